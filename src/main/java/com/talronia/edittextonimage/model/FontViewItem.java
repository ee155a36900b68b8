package com.talronia.edittextonimage.model;

/**
 * One row of the font list: the file name of a font in the assets' fonts folder.
 */
public class FontViewItem {

    private String font;

    public FontViewItem(String font) {
        // Only the name; FontAdapter adds the "fonts/" folder before loading it.
        this.font = font;
    }

    public String getFont() {
        return font;
    }
}
