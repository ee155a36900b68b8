/*
 * Shared folder and file names, bundle tags and a font asset path, plus two static fields that are
 * not final, so any code can change them at run time and every reader sees the change.
 */
package com.talronia.edittextonimage.utilAndHelper;

public class AppConstant {

    /**
     * Not final and given no value here, so it stays null until other code assigns it.
     */
    public static String PHOTO_FOLDER_NAME;
    public static final String TEMP_FOLDER_NAME = "Temp";
    public static final String TEMP_CAMERA_PICTURE_NAME = "temp.jpg";
    public static final String PHOTO_FOLDER_PICTURE_PREFIX = "Photo_";

    public static final String GALLERY_BUNDLE_ACTIVITY_TAG_MAIN = "main";
    public static final String GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED = "finished";
    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY = "gallery";
    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE = "selected_image";
    public static final String BUNDLE_ACTIVITY_TAG = "activity";
    public static final String APP_FONT = "fonts/GOTHICI.TTF";

    /**
     * Starts false; one process-wide value that outlives any single screen.
     */
    public static boolean FROM_GALLERY = false;

}
