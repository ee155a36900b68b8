package com.talronia.edittextonimage.ui.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.adapter.FontAdapter;
import com.talronia.edittextonimage.adapter.FontAdapterMyFont;
import com.talronia.edittextonimage.model.FontViewItem;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for choosing the typeface of the sample text, from bundled asset fonts or from font files
 * under the external Fonts folder, and returning the choice to the calling activity.
 */
public class PageFontFragment extends BenihFragment {

    ImageView imageDetail;
    ListView listFont;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;
    AppCompatButton buttonAll;
    AppCompatButton buttonMyFont;
    AppCompatButton addFontButton;

    private List<FontViewItem> rowItems;
    private String statusFont;
    private String keyStatus;
    private Bitmap bmThumb;
    private String textSample;
    private File fontFolder;
    /**
     * Static, so the last newInstance call sets it for every instance of this fragment and it
     * outlives any single fragment.
     */
    private static Menu menu;

    ArrayList<File> MyFont = new ArrayList<>();


    /**
     * {@inheritDoc}
     */
    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_font;
    }


    /**
     * @param path is a filepath to selected image
     * @param text is a text to be displayed inside image
     * @param properties is a object of bundle
     * @return a basic fragment.
     */
    public static Fragment newInstance(String path, String text, Menu menu, Bundle properties){
        Fragment fragment = new PageFontFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("text", text);
        args.putBundle("properties", properties);
        fragment.setArguments(args);
        // Stored in a static field rather than in the arguments bundle, so it is not restored when
        // the fragment is recreated from saved state.
        PageFontFragment.menu = menu;
        return fragment;
    }

    /**
     * @param listView is a reference to listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED lets each row report its natural height; the list's current width is passed
        // through as the spec size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is fed back as the convert view, so the adapter may measure
            // every row on one recycled view.
            listItem = listAdapter.getView(i, listItem, listView);

            if (i == 0){
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ListView.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus one divider between each pair; three rows of 40 with a divider of 2 give 120 +
        // 2 * 2 = 124. An empty adapter gives 0 + divider * -1.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle b = getArguments();
        String data = b.getString("path");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, a quarter of the pixels, since the image is only a
        // preview.
        options.inSampleSize = 2;

        setUpView(b, data, options);

        setUpAssetFont();
        setUpListener();

        Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/hemi head bd it.ttf");
        buttonMyFont.setTypeface(mTypeface);
        // getDimension returns pixels, so the size is set in pixels.
        buttonMyFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_in_fragment_font));
        buttonAll.setTypeface(mTypeface);
        buttonAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_in_fragment_font));

    }

    /**
     * @param b bundle object
     * @param data is a filepath to image
     * @param options is a object of BitmapFactory
     */
    private void setUpView(Bundle b, String data, BitmapFactory.Options options) {
        // decodeFile returns null if the path cannot be decoded, and the image view is then left
        // empty.
        bmThumb = BitmapFactory.decodeFile(data, options);
        imageDetail.setImageBitmap(bmThumb);

        textSample = b.getString("text");
        textMiddle.setText(textSample);

        fontFolder = new File(Environment.getExternalStorageDirectory(), getResources().
                getString(R.string.result_photo_dir)+"/"+"Fonts/");

        // Must run after the text is set so the restored typeface, size and shadow apply to it.
        setUpProperties(b.getBundle("properties"));
        // Sizes the list to its full content height so it can sit inside a scrolling parent
        // without its own scrolling.
        setListViewHeightBasedOnChildren(listFont);
    }

    /**
     * @param bundle is a bundle object.
     */
    private void setUpProperties(Bundle bundle) {
        // A missing size falls back to 30, and 0 leaves the layout default untouched.
        int size = bundle.getInt("size", 30);
        int align = bundle.getInt("align", 0);
        Bundle color = bundle.getBundle("color");
        Bundle shadow = bundle.getBundle("shadow");
        Bundle stroke = bundle.getBundle("stroke");
        // getFloat gives 0 when the key is missing, which the rotation check below treats as "no
        // rotation".
        Float rotation = bundle.getFloat("rotate");
        Bundle typeface = bundle.getBundle("typeface");


        if (typeface != null) {
            String fontpath = typeface.getString("fontpath");
            String fontstatus = typeface.getString("fontstatus");
            if (fontstatus != null) {
                // "sdcard" means fontpath is an absolute file path; any other status is read as a
                // path inside assets.
                if (fontstatus.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontpath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontpath));
                }
            }
        }

        if (size != 0) {
            textMiddle.setTextSize(size);
        }

        if (align != 0) {
            textMiddle.setGravity(align);
        }

        if (color != null) {
            int colorText = color.getInt("color");
            textMiddle.setTextColor(colorText);
        }

        if (shadow != null) {
            Float posx = shadow.getFloat("posx");
            Float posy = shadow.getFloat("posy");
            Float posradius = shadow.getFloat("posradius");
            Integer shadowColor = shadow.getInt("color");

            textMiddle.setShadowLayer(posradius, posx, posy, shadowColor);
        }

        if (rotation != 0) {
            textMiddle.setRotation(rotation);
        }

        if (stroke != null) {
            int strokeColor = stroke.getInt("color");
            int newStroke = stroke.getInt("stroke");

            textMiddle.setOutlineColor(strokeColor);
            textMiddle.setOutlineSize(newStroke);
        }
    }

    /**
     * set up view where all user default font located
     */
    private void setUpAssetFont() {
        // Clearing here is redundant when a fresh list follows, but it also empties any adapter
        // still holding the old list.
        if (rowItems != null && rowItems.size() > 0){
            rowItems.clear();
        }



        AssetManager mgr = getActivity().getAssets();
        try {
            String[] list = mgr.list("fonts");
            rowItems = new ArrayList<>();


            FontViewItem item;
            for (String aList : list) {
                item = new FontViewItem(aList);
                rowItems.add(item);
            }
            // Preselects the first asset font until a font is tapped, so a tapped font keeps its
            // path beside its status. An empty fonts folder makes get(0) throw, and that
            // exception is not an IOException.
            if (keyStatus == null) statusFont = "fonts/" + rowItems.get(0).getFont();
        } catch (IOException e) {
            e.printStackTrace();
        }

        setUpFontList(rowItems);
    }

    /**
     * @param fontItem a list object of font file.
     */
    private void setUpFontList(final List<FontViewItem> fontItem) {
        final FontAdapter adapter = new FontAdapter(getActivity(),
                R.layout.dp_preview_font, fontItem, textSample);

        listFont.setAdapter(adapter);
        listFont.setOnItemClickListener((adapterView, view, i, l) -> {
            FontViewItem Item = fontItem.get(i);
            Typeface mTypeface = Typeface
                    .createFromAsset(getActivity().getAssets(), "fonts/" + Item.getFont());
            textMiddle.setTypeface(mTypeface);

            statusFont = "fonts/" + Item.getFont();
            // keyStatus must match statusFont: "assets" tells the reader that fontpath is relative
            // to assets.
            keyStatus = "assets";

            adapter.setSelectedIndex(i);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * @param model is user font file list.
     */
    private void setUpFontListMyFont(final ArrayList<File> model){
        final FontAdapterMyFont adapter = new FontAdapterMyFont(getActivity(),
                R.layout.dp_preview_font, model, textSample);

        listFont.setAdapter(adapter);
        listFont.setOnItemClickListener((adapterView, view, i, l) -> {
            Typeface mTypeface = Typeface
                    .createFromFile(model.get(i));
            textMiddle.setTypeface(mTypeface);

            statusFont = model.get(i).getPath();
            // "sdcard" marks statusFont as an absolute file path, which setUpProperties loads with
            // createFromFile.
            keyStatus = "sdcard";

            adapter.setSelectedIndex(i);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Set up all listener.
     */
    private void setUpListener() {
        listFont.setOnTouchListener((v, event) -> {
            // Keeps the parent from taking over the scroll while the finger is on the list.
            v.getParent().requestDisallowInterceptTouchEvent(true);

            return false;
        });

        actionApply.setOnClickListener(view-> applyFont());

        actionCancel.setOnClickListener(view-> closeView());

        buttonAll.setOnClickListener(view-> {
            addFontButton.setVisibility(View.GONE);
            setUpTabAll();
        });

        buttonMyFont.setOnClickListener(view -> {
            addFontButton.setVisibility(View.VISIBLE);
            setUpTabMyFont();
        });

        addFontButton.setOnClickListener(view-> addNewFont());
    }

    /**
     * Add user defined font.
     */
    private boolean addNewFont(){
        openFile("*/*");

        return true;
    }

    /**
     * Set up TextView if all font are pressed.
     */
    private void setUpTabAll() {
        buttonAll.setTextColor(getResources().getColor(R.color.white));
        buttonMyFont.setTextColor(getResources().getColor(R.color.whiteUnpressed));

        setUpAssetFont();
    }

    /**
     * Set up TextView if user font are pressed.
     */
    private void setUpTabMyFont(){
        buttonAll.setTextColor(getResources().getColor(R.color.whiteUnpressed));
        buttonMyFont.setTextColor(getResources().getColor(R.color.white));

        setUpMyFont(fontFolder);
    }

    /**
     * Terminate current activity.
     */
    private void closeView() {
        // The preview leaves the view before its bitmap is recycled, so the exit animation
        // draws no recycled bitmap; a picture that failed to decode has no bitmap.
        imageDetail.setImageDrawable(null);
        if (bmThumb != null) bmThumb.recycle();

        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
    }

    /**
     * Apply user changes and close activity
     */
    private void applyFont() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // keyStatus stays null until a font is tapped, so the receiver gets a null fontstatus and
        // setUpProperties ignores it.
        bundle.putString("fontstatus", keyStatus);
        bundle.putString("fontpath", statusFont);

        intent.putExtra("text", bundle);

        // The font page's result code, 0, equals RESULT_CANCELED; the caller has to check the
        // extras instead of relying on RESULT_OK.
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_FONT, intent);
        closeView();
    }

    /**
     * Set up MyFont View
     * @param fontFolder where user file saved.
     */
    private void setUpMyFont(File fontFolder) {
        // The size check runs before the null check, so a null list would throw before that test.
        // Only the Fonts folder itself starts the list afresh; its sub-folders add to it.
        if (MyFont.size() > 0 && MyFont != null && fontFolder.equals(this.fontFolder)) {
            MyFont.clear();
        }

        if (fontFolder.exists()) {

            for(File fontFile : fontFolder.listFiles()) {
                if (fontFile.isFile()) {
                    if (isFont(fontFile)) {
                        MyFont.add(fontFile);
                        Log.i("font", fontFile.getName());
                    }
                } else if (fontFile.isDirectory()) {
                    // The recursion adds into the shared list and also rebinds the adapter. The
                    // caller then rebinds once more with all files found.
                    setUpMyFont(fontFile.getAbsoluteFile());
                }

            }

            if (MyFont.size() != 0 && keyStatus == null){
                // Preselects the first user font when any exist and no font was tapped yet;
                // keyStatus is left unchanged until a tap.
                statusFont = MyFont.get(0).getPath();
            }

            setUpFontListMyFont(MyFont);

        } else if (fontFolder.mkdirs()){
            for(File fontFile : fontFolder.listFiles()) {
                if (fontFile.isFile()) {
                    if (isFont(fontFile)) {
                        MyFont.add(fontFile);
                        Log.i("font", fontFile.getName());
                    }
                } else if (fontFile.isDirectory()) {
                    setUpMyFont(fontFile.getAbsoluteFile());
                }
            }

            if (MyFont.size() != 0 && keyStatus == null){
                statusFont = MyFont.get(0).getPath();
            }

            setUpFontListMyFont(MyFont);
        }
    }

    /**
     * @param file is a file need to check.
     * @return true of font file
     */
    private boolean isFont(File file){
        // Only all-lowercase or all-uppercase extensions match, so a name like "a.Ttf" is skipped.
        return file.getName().endsWith(".ttf")
                || file.getName().endsWith(".otf")
                || file.getName().endsWith(".TTF")
                || file.getName().endsWith(".OTF");
    }

    /**
     * @param type mime type of file
     */
    public void openFile(String type) {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType(type);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        // If that file manager's pick action resolves, it is offered first, with the generic
        // picker added as an extra choice.
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        intent.putExtra("CONTENT_TYPE", type);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        if (getActivity().getPackageManager().resolveActivity(intent, 0) != null)
        {
            chooserIntent = Intent.createChooser(intent, "Open file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { target });
        } else

        {
            chooserIntent = Intent.createChooser(target, "Open file");
        }

        try {
            startActivityForResult(chooserIntent, StaticClass.ADD_FONT_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code matches the picker started in openFile.
        if (data != null && requestCode == StaticClass.ADD_FONT_REQUEST && resultCode == Activity.RESULT_OK){
            Uri uri = Uri.parse(data.getDataString());
            // The URI path gives the file name; the content is read through the content resolver,
            // which serves both file and content URIs.
            File file = new File(uri.getPath());
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

            // Success is told only for a font file that was copied.
            if (isFont(file) && StaticClass.copyFile(getActivity().getContentResolver(), uri,
                        Environment.getExternalStorageDirectory() + "/"
                        + getResources().getString(R.string.result_photo_dir)+"/Fonts/",
                        "MyFonts"+"_"+simpleDateFormat.format(date) + "-" + file.getName())){

                Toast.makeText(getActivity(), "Font successfully added", Toast.LENGTH_LONG).show();

                // Rescans the folder so the new file shows up in the list.
                setUpMyFont(fontFolder);
            } else {
                Toast.makeText(getActivity(), "File not supported", Toast.LENGTH_LONG).show();
            }
        }
    }

}
