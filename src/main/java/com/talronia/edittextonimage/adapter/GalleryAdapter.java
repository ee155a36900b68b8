package com.talronia.edittextonimage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talronia.edittextonimage.utilAndHelper.SquareImageView;

import java.util.ArrayList;

/**
 * Grid of saved pictures given as "file://" paths, each in a square cell.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is dropped and a new SquareImageView is made.
        ImageView cell = convertView instanceof SquareImageView ? (ImageView) convertView : new SquareImageView(context);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Thumbnails only: a quarter of the width and height
        options.inSampleSize = 4;
        // With inSampleSize 4, a 4000 x 3000 picture decodes to 1000 x 750. The bitmap is decoded
        // anew every time a cell is bound, even for a cell that is reused.
        cell.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(paths.get(position)).getPath(), options));
        return cell;
    }
}
