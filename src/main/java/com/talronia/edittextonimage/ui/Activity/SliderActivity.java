package com.talronia.edittextonimage.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.adapter.FullScreenImageAdapter;
import com.talronia.edittextonimage.utilAndHelper.Global;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class SliderActivity extends AppCompatActivity {

    private ViewPager viewPager;
    ImageButton btn_back, btn_share, btn_instagram, btn_facebook;
    FullScreenImageAdapter adapter;
    File imageDir;
    File[] mediaFiles;
    Global m_global;
    Context m_context;
    Uri myUri;
    Bitmap bitmap;
    String bitmapPath;
    ArrayList<String> pathArray = new ArrayList<>();
    URL url;
    Uri uri;
    String previous_activity;
    boolean isDeleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        Intent intent = getIntent();
        int pos = intent.getIntExtra("position", 0);

        viewPager = (ViewPager) findViewById(R.id.slider_pager);
        btn_back = (ImageButton) findViewById(R.id.slider_btn_back);
        btn_share = (ImageButton) findViewById(R.id.slider_btn_share);
        m_global = (Global) getApplicationContext();
        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.result_photo_dir));
        m_context = this;
        previous_activity = intent.getStringExtra("activity");
        bitmapPath = "";
        // The "activity" extra must be present, because a missing one comes back null and equals
        // would throw. Values other than "gallery" and "selected_image" leave bitmapPath empty.
        if (previous_activity.equals("gallery")) {
            // The gallery's own path wins, and the finished picture path is the fallback when it
            // is null.
            if (m_global.getGalleryPicturePath() != null) {
                bitmapPath = m_global.getGalleryPicturePath();
            } else {
                bitmapPath = m_global.getFinishedPicturePath();
            }
        } else if (previous_activity.equals("selected_image")) {
            bitmapPath = m_global.getFinishedPicturePath();
        }

        try {
            url = new URL(bitmapPath);
            uri = Uri.parse(url.toURI().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // list() returns null when the path is not a readable directory, so listFiles below is
        // only reached for a directory.
        if (imageDir.exists() && imageDir.list() != null) {

            mediaFiles = imageDir.listFiles();
            for (File f : mediaFiles) {
                if (f.isFile()) {

                    pathArray.add("file://" + f.getPath());
                }

            }
            // Reverse order compares paths character by character: img_2.jpg comes before
            // img_10.jpg, since '2' is greater than '1'.
            Collections.sort(pathArray,  Collections.reverseOrder());
            adapter = new FullScreenImageAdapter(SliderActivity.this,
                    pathArray);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(pos);

        } else if (!imageDir.exists() || imageDir.list() == null) {
            Toast.makeText(m_context, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
            // Returning here leaves both buttons without click listeners.
            return;
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A folder with no pictures leaves nothing to share
                if (pathArray.isEmpty()) return;
                String pathWall = pathArray.get(viewPager.getCurrentItem());
                Uri media = Uri.parse(pathWall);

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);

                File imageFile = new File(media.getPath());

                // The authority must match a FileProvider declared for this package, and the
                // file's folder must be among its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(SliderActivity.this, getApplicationContext().getPackageName() + ".provider", imageFile);
                i.setDataAndType(photoUri, "image/*");
                i.putExtra(Intent.EXTRA_STREAM, photoUri);
                startActivity(i);
            }
        });
    }

    /**
     * Treats a successful package lookup as installed and NameNotFoundException as not installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
