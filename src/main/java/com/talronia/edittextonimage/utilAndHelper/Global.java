/*
 * Application subclass that holds navigation and picture-selection state as plain fields, so a
 * single process-wide instance carries paths, flags and a gallery position between screens.
 * Callers read and write through getters and setters, which neither check nor persist values.
 * Everything resets when the process restarts: paths start empty, the position starts at -1 and
 * the flags start false.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.app.Application;

import java.util.ArrayList;

public class Global extends Application {

    /**
     * Package-private with no initializer, so it starts false, and classes in this package can
     * change it without the setter.
     */
    boolean fromMainToGallery;
    private int selected_img_id;
    /**
     * These flags are boxed, so a setter will store null, and a caller that unboxes a null result
     * into a boolean throws NullPointerException.
     */
    private Boolean isSelectedModeLandscape = false;
    private Boolean isSelectedPictureModified = false;

    private String gallery_picture_path = "";
    /**
     * Starts at -1 rather than 0, so an unset position is not confused with index 0.
     */
    private int galleryPicturePathPosition = -1;

    private String FinishedPicturePath = "";

    private Boolean isSelectedPictureFromFragment = false;

    private String selected_picture_path = "";
    private String modified_picture_path = "";

    boolean isFromDailyPage;


    public boolean isFromMainToGallery() {
        return fromMainToGallery;
    }

    public void setFromMainToGallery(boolean fromMainToGallery) {
        this.fromMainToGallery = fromMainToGallery;
    }


    /**
     * No getter or remove method exists here, so each add makes the list longer for the life of
     * the process.
     */
    ArrayList<String> pathArrayGallery = new ArrayList<String>();

    public Boolean getSelectedPictureFromFragment() {
        return isSelectedPictureFromFragment;
    }

    public String getFinishedPicturePath() {
        return FinishedPicturePath;
    }

    public void setFinishedPicturePath(String finishedPicturePath) {
        FinishedPicturePath = finishedPicturePath;
    }


    public String getGalleryPicturePath() {
        return gallery_picture_path;
    }

    public void setGalleryPicturePath(String gallery_picture_path) {
        this.gallery_picture_path = gallery_picture_path;
    }

    public void setSelectedPictureFromFragment(Boolean isSelectedPictureFromFragment) {
        this.isSelectedPictureFromFragment = isSelectedPictureFromFragment;
    }

    public int getGalleryPicturePathPosition() {
        return galleryPicturePathPosition;
    }

    public void setGalleryPicturePathPosition(int galleryPicturePathPosition) {
        this.galleryPicturePathPosition = galleryPicturePathPosition;
    }

    public void addImagePathToPathArrayGallery(String path) {
        // Inserting at index 0 puts the newest path first and shifts the others back. Adding "a"
        // then "b" gives ["b", "a"], so a position saved before an add then refers to a different
        // entry.
        this.pathArrayGallery.add(0, path);
    }


    public Boolean getSelectedModeLandscape() {
        return isSelectedModeLandscape;
    }

    public void setSelectedModeLandscape(Boolean isSelectedModeLandscape) {
        this.isSelectedModeLandscape = isSelectedModeLandscape;
    }

    public int getSelected_img_id() {
        return selected_img_id;
    }

    public void setSelected_img_id(int selected_img_id) {
        this.selected_img_id = selected_img_id;
    }

    public Boolean getIsSelectedPictureModified() {
        return isSelectedPictureModified;
    }

    public void setIsSelectedPictureModified(Boolean isSelectedPictureModified) {
        this.isSelectedPictureModified = isSelectedPictureModified;
    }

    public String getSelectedPicturePath() {
        return selected_picture_path;
    }

    public void setSelectedPicturePath(String selected_picture_path) {
        this.selected_picture_path = selected_picture_path;
    }

    public String getModifiedPicturePath() {
        return modified_picture_path;
    }

    public void setModifiedPicturePath(String modified_picture_path) {
        this.modified_picture_path = modified_picture_path;
    }

    public boolean isFromDailyPage() {
        return isFromDailyPage;
    }

    public void setFromDailyPage(boolean fromDaily) {
       this.isFromDailyPage = fromDaily;
    }
}
