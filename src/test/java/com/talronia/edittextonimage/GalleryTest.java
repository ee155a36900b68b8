/*
 * Robolectric tests drive the gallery and slider screens against small JPEG files written into the
 * app's result folder under external storage. They check listing order, the empty-folder toast,
 * tap-to-slider navigation, the long-press menu (delete, share, cancel) and slider paging and
 * sharing. setUp clears FileProvider's root cache and resolves the folder, and savePictures must
 * run before gallery(), because the activity reads the folder while it is being set up. Each
 * picture's bitmap width is 10 plus its index in NAMES, so pageWidth can tell which file a slider
 * page shows. MediaRows is registered under the media store authority and keeps the arguments of
 * the delete it receives.
 */
package com.talronia.edittextonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.talronia.edittextonimage.ui.Activity.GalleryActivity;
import com.talronia.edittextonimage.ui.Activity.SliderActivity;
import com.talronia.edittextonimage.ui.Activity.StartActivity;
import com.talronia.edittextonimage.utilAndHelper.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Compared literally with the latest toast, so it must match the text the gallery shows for a
     * missing or empty folder.
     */
    private static final String NO_PICTURES = "You don't have any pictures.";
    // Newest first; each picture is written with its own width so a page shows which file it is.
    private static final String[] NAMES = {
            "Photo_20240105_101500.jpg", "Photo_20240105_093000.jpg", "Photo_20231231_235959.jpg"};

    /**
     * The result folder under this test's external storage, built in setUp from the
     * result_photo_dir string that the activities also use.
     */
    private File dir;

    /** The media store: records the row Delete asks it to remove. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so the test can read it after the activity's delete call. Nothing resets it
         * between tests, so only a test that registers the provider and deletes a file should read
         * it.
         */
        static String[] deleted;
        /**
         * Reports one row removed whatever the where clause is, so the activity sees the media
         * store update succeed.
         */
        @Override public int delete(Uri uri, String where, String[] args) { deleted = args; return 1; }
        @Override public boolean onCreate() { return true; }
        /**
         * Only delete is checked here; the other calls return null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically, but each test has its own external storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is reached by reflection; get(null) reads the
        // static value.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Global app = (Global) RuntimeEnvironment.getApplication();
        // The path is the external storage root plus the app's folder name.
        // assertSharesThroughProvider relies on the folder sitting directly under that root.
        dir = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.result_photo_dir));
    }

    /** Writes the pictures oldest first, plus a sub-folder that must not be listed. */
    private List<String> savePictures() throws Exception {
        // mkdirs also creates dir itself and returns false if it already exists, so this also
        // proves that each test starts with no folder.
        assertTrue(new File(dir, "Temp").mkdirs());
        // Counting down writes NAMES[2] first and NAMES[0] last. Creation order and name order
        // then both make NAMES[0] the newest file.
        for (int i = NAMES.length - 1; i >= 0; i--) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, NAMES[i]))) {
                // Width 10 + i gives NAMES[0] 10 px, NAMES[1] 11 px and NAMES[2] 12 px; the height
                // is a fixed 8 px, and JPEG quality 90 is enough to keep the dimensions.
                Bitmap.createBitmap(10 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        String[] paths = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) paths[i] = "file://" + new File(dir, NAMES[i]).getPath();
        return Arrays.asList(paths);
    }

    private GalleryActivity gallery() {
        // setup() runs create, start and resume. Idling the main looper then runs work posted
        // during setup, such as the toast or grid population, before any assertion.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GridView grid(GalleryActivity activity) {
        return activity.findViewById(R.id.gallery_grid_view);
    }

    private static List<Object> items(GridView grid) {
        // Copies each adapter item into a List so it can be compared with the expected paths by
        // list equality.
        Object[] items = new Object[grid.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = grid.getAdapter().getItem(i);
        return Arrays.asList(items);
    }

    /** Long-presses the grid cell and picks the context menu entry at index (Delete, Share Picture, Cancel). */
    private static void longPressAndChoose(GalleryActivity activity, int position, int index) {
        // showContextMenu on the grid child returns true only if a menu was built for it. The menu
        // then shows as the latest dialog, and the entry at index is clicked.
        assertTrue(grid(activity).getChildAt(position).showContextMenu());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(index);
        // Idling lets the click's posted work, such as toasts and grid refreshes, finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Width of the picture the slider's adapter shows on page i. */
    private static int pageWidth(SliderActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.slider_pager);
        // instantiateItem with a throwaway FrameLayout builds page i's ImageView without scrolling
        // the pager. For example, page 1 should decode to 11 px, which is NAMES[1].
        ImageView page = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(activity), i);
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth();
    }

    /** ACTION_SEND with the picture's content uri from the FileProvider (external-path "external_files"). */
    private void assertSharesThroughProvider(Intent share, String name) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected URI is the provider authority, then the external_files root name, then the
        // folder name and the file name.
        assertEquals(Uri.parse("content://com.talronia.edittextonimage.provider/external_files/" + dir.getName() + "/" + name),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void galleryListsFilesNewestFirstWithoutSubFolders() throws Exception {
        List<String> paths = savePictures();
        // Three files and the Temp sub-folder exist, but only the three file paths may be listed,
        // newest first.
        assertEquals(paths, items(grid(gallery())));
    }

    @Test
    public void missingOrEmptyFolderToastsAndHasNoGrid() {
        // No savePictures call here, so the folder does not exist yet; a null adapter shows the
        // grid was never filled.
        GalleryActivity missing = gallery();
        assertEquals(NO_PICTURES, ShadowToast.getTextOfLatestToast());
        assertNull(grid(missing).getAdapter());

        // The folder now exists but is empty. Resetting ShadowToast makes the next assertion see a
        // fresh toast, not the one left from the first activity.
        assertTrue(dir.mkdirs());
        ShadowToast.reset();
        GalleryActivity empty = gallery();
        assertEquals(NO_PICTURES, ShadowToast.getTextOfLatestToast());
        assertNull(grid(empty).getAdapter());
    }

    @Test
    public void tapOnPictureOpensSliderAtThatPosition() throws Exception {
        savePictures();
        GalleryActivity activity = gallery();
        GridView grid = grid(activity);
        // Position 2 is the oldest picture. The slider intent must carry that same index and
        // "gallery" as its origin.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        assertEquals("gallery", next.getStringExtra("activity"));
    }

    @Test
    public void contextMenuCancelKeepsFileAndShareSendsProviderUri() throws Exception {
        List<String> paths = savePictures();
        GalleryActivity activity = gallery();
        // Menu index 2 is Cancel: the file must survive and no activity may start.
        longPressAndChoose(activity, 1, 2);
        assertTrue(new File(dir, NAMES[1]).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Cancel must not change the listing either.
        assertEquals(paths, items(grid(activity)));

        // Menu index 1 is Share, applied to the same cell, so NAMES[1] must be the one shared.
        longPressAndChoose(activity, 1, 1);
        assertSharesThroughProvider(shadowOf(activity).getNextStartedActivity(), NAMES[1]);
    }

    @Test
    public void contextMenuDeleteRemovesFileAndRefreshesGrid() throws Exception {
        List<String> paths = savePictures();
        // Registered before the activity is built so that its media store delete reaches
        // MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        GalleryActivity activity = gallery();
        longPressAndChoose(activity, 1, 0);
        assertFalse(new File(dir, NAMES[1]).exists());
        assertEquals(new File(dir, NAMES[1]).getPath(), MediaRows.deleted[0]);
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), items(grid(activity)));
        // Two child views show that the grid's views were rebuilt, not just its adapter data.
        assertEquals(2, grid(activity).getChildCount());
    }

    @Test
    public void failedDeleteKeepsTheGridPositionsOnTheirPictures() throws Exception {
        savePictures();
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        GalleryActivity activity = gallery();
        // Another app removed the first picture, so its delete fails.
        assertTrue(new File(dir, NAMES[0]).delete());
        // The file at position 0 is already gone, so its delete fails and the activity shows the
        // failure toast.
        longPressAndChoose(activity, 0, 0);
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());

        // After the failed delete, position 1 must still mean NAMES[1]. If the entry had been
        // dropped from the list, position 1 would point at NAMES[2] and delete the wrong file.
        longPressAndChoose(activity, 1, 0);
        assertFalse(new File(dir, NAMES[1]).exists());
        assertTrue(new File(dir, NAMES[2]).exists());
    }

    @Test
    public void homeOpensStartAndBackFinishes() throws Exception {
        savePictures();
        GalleryActivity activity = gallery();
        // Home starts the start screen but leaves the gallery running; only back finishes it.
        activity.findViewById(R.id.gallery_btn_home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sliderFromGalleryShowsSameOrderAtPositionSharesAndGoesBack() throws Exception {
        savePictures();
        // The "gallery" origin makes the slider list the result folder, and position 1 selects its
        // starting page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class)
                .putExtra("position", 1).putExtra("activity", "gallery");
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
        ViewPager pager = slider.findViewById(R.id.slider_pager);
        assertEquals(NAMES.length, pager.getAdapter().getCount());
        // Widths 10, 11 and 12 on pages 0 to 2 prove the slider uses the same newest-first order
        // as the gallery.
        for (int i = 0; i < NAMES.length; i++) assertEquals(10 + i, pageWidth(slider, i));
        assertEquals(1, pager.getCurrentItem());

        // Share acts on the current page, which is 1, so NAMES[1] is sent.
        slider.findViewById(R.id.slider_btn_share).performClick();
        assertSharesThroughProvider(shadowOf(slider).getNextStartedActivity(), NAMES[1]);

        slider.findViewById(R.id.slider_btn_back).performClick();
        assertTrue(slider.isFinishing());
    }

    @Test
    public void sliderShareWithNoPicturesDoesNothing() {
        // The folder holds only a sub-folder, so the slider has no pictures; no position extra is
        // given, and share must start nothing.
        assertTrue(new File(dir, "Temp").mkdirs());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class).putExtra("activity", "gallery");
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
        slider.findViewById(R.id.slider_btn_share).performClick();
        assertNull(shadowOf(slider).getNextStartedActivity());
    }

    @Test
    public void sliderAfterSaveShowsNewestFirst() throws Exception {
        List<String> paths = savePictures();
        ((Global) RuntimeEnvironment.getApplication()).setFinishedPicturePath(paths.get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class)
                .putExtra("activity", "selected_image");
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
        // The slider opens on page 0, and page 0's 10 px width shows it is the newest file,
        // NAMES[0].
        assertEquals(0, ((ViewPager) slider.findViewById(R.id.slider_pager)).getCurrentItem());
        assertEquals(10, pageWidth(slider, 0));
    }
}
