/*
 * Turns each FontViewItem into a list row by loading the item's font from the assets' "fonts/"
 * folder and passing it to fontRow. fontRow styles a reused or new TextView. The caller marks the
 * highlighted row through setSelectedIndex. getView reads that index only when a row is built, so
 * the mark shows only on rows built after the call. fontRow is static so that the adapter for font
 * files can draw its rows the same way.
 */
package com.talronia.edittextonimage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.model.FontViewItem;

import java.util.List;

/**
 * Lists the asset fonts, each row showing the sample text in its font; the selected row is set
 * apart from the others.
 */
public class FontAdapter extends ArrayAdapter<FontViewItem> {

    /**
     * When empty, each row shows the font's own file name instead of a sample.
     */
    private String textSample;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public FontAdapter(Context context, int resource, List<FontViewItem> items, String textSample) {
        super(context, resource, items);
        this.textSample = textSample;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String font = getItem(position).getFont();
        // The typeface is loaded again on every call, recycled rows included.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
        return fontRow(getContext(), convertView, typeface, textSample.isEmpty() ? font : textSample, position == selectedIndex);
    }

    /**
     * A row of a font list: the text in the font, white when selected, dimmed otherwise.
     */
    static TextView fontRow(Context context, View convertView, Typeface typeface, String text, boolean selected) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels: at a density of 2.0 this gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(22);
        row.setTypeface(typeface);
        row.setText(text);
        // Both colours are set on every call because a recycled row still carries the colours of
        // the row it last showed.
        row.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.whiteUnpressed));
        row.setBackgroundColor(context.getResources().getColor(selected ? R.color.colorAccent : android.R.color.transparent));
        return row;
    }
}
