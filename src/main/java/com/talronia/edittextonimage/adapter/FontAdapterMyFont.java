package com.talronia.edittextonimage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the user's font files, each row showing the sample text in its font; the selected row is
 * set apart from the others.
 */
public class FontAdapterMyFont extends ArrayAdapter<File> {

    private String textSample;
    /**
     * -1 matches no position, so no row is selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public FontAdapterMyFont(Context context, int resource, ArrayList<File> items, String textSample) {
        super(context, resource, items);
        this.textSample = textSample;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File font = getItem(position);
        // The font is loaded from the file itself. Rows look like the asset list's because both
        // use FontAdapter.fontRow.
        return FontAdapter.fontRow(getContext(), convertView, Typeface.createFromFile(font), textSample.isEmpty() ? font.getName() : textSample, position == selectedIndex);
    }
}
