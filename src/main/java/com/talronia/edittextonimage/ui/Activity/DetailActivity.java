/*
 * Full-screen editing screen that shows one page fragment, chosen by the "pageStatus" intent
 * extra, above a banner ad. onCreateOptionsMenu reads the extras, inflates the matching menu and
 * records it in resMenu. It then calls changeView, which picks the fragment and toolbar header.
 * changeFragment places the fragment in main_fragment. When the banner loads, the main layout is
 * moved above it.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.ui.Fragment.PageAlignmentFragment;
import com.talronia.edittextonimage.ui.Fragment.PageColorFragment;
import com.talronia.edittextonimage.ui.Fragment.PageEditTextFragment;
import com.talronia.edittextonimage.ui.Fragment.PageFontFragment;
import com.talronia.edittextonimage.ui.Fragment.PageRotateFragment;
import com.talronia.edittextonimage.ui.Fragment.PageRotateImageFragment;
import com.talronia.edittextonimage.ui.Fragment.PageShadowFragment;
import com.talronia.edittextonimage.ui.Fragment.PageSizeFragment;
import com.talronia.edittextonimage.ui.Fragment.PageStrokeFragment;

import id.zelory.benih.ui.BenihActivity;

public class DetailActivity extends BenihActivity {
    AdView adView;
    AdRequest adRequest;
    /**
     * Filled by DetailActivity$$ViewBinder and later made the support action bar in onViewReady.
     */
    Toolbar toolbar;
    /**
     * Menu resource inflated for the current page, or 0 when the page has none. It must be set
     * before changeView runs, because changeFragment reads it.
     */
    private int resMenu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags come before super.onCreate, since window
        // features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // ADMOB BANNER
        adView = (AdView) findViewById(R.id.activity_main_adView);

        // Create an ad request.
        adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Once loaded, place the main layout above the banner
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_relative_layout);
                RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // A rule value of 0 removes ALIGN_PARENT_BOTTOM, and ABOVE then places the content
                // on top of the banner so the ad covers none of it.
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                relativeParam.addRule(RelativeLayout.ABOVE, R.id.activity_main_adView);
                relativeLayout.setLayoutParams(relativeParam);
                super.onAdLoaded();
            }
        });
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
    }

    /**
     * Edit pages need all four of pageStatus, path, text and properties. Otherwise, only "Tap To
     * Rotate" with a path is handled, taking the "imagerotate" float, which is 0 when absent.
     * Statuses matched by no case, such as "Gallery", get no fragment here.
     */
    private void changeView(Bundle bundle, Menu menu) {
        if (bundle != null) {
            String pageStatus = bundle.getString("pageStatus");
            String path = bundle.getString("path");
            String text = bundle.getString("text");
            Bundle bundleProperties = bundle.getBundle("properties");
            if (pageStatus != null && path != null && text!=null && bundleProperties!=null) {
                toolbar.setTitle("");
                switch (pageStatus) {
                    case "Add Text":
                        // Only the Add Text page hides the banner. It and the Font page are the
                        // only ones given the menu.
                        changeFragment(PageEditTextFragment.newInstance(path, text, menu, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.add_text_header);
                        adView.setVisibility(View.GONE);
                        break;
                    case "Size":
                        changeFragment(PageSizeFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.size_header);
                        break;

                    case "Font":
                        changeFragment(PageFontFragment.newInstance(path, text, menu, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.font_header);
                        break;
                    case "Align":
                        changeFragment(PageAlignmentFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.align_header);
                        break;
                    case "Color":
                        changeFragment(PageColorFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.color_header);
                        break;
                    case "Shadow":
                        changeFragment(PageShadowFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.shadow_header);
                        break;
                    case "Rotate":
                        changeFragment(PageRotateFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.rotate_header);
                        break;


                    case "Stroke":
                        changeFragment(PageStrokeFragment.newInstance(path, text, bundleProperties));
                        toolbar.setBackgroundResource(R.drawable.stroke_header);
                        break;
                }
            }
            else {
                if (pageStatus != null && path != null && pageStatus.equals("Tap To Rotate")) {
                    changeFragment(PageRotateImageFragment.newInstance(path, bundle.getFloat("imagerotate"), menu));
                }

            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        Bundle extras = getIntent().getExtras();
        // The page is chosen while the options menu is being built, because the menu-bound pages
        // need the inflated Menu.
        if (extras.getString("pageStatus")!=null) {
            String currentPageStatus = extras.getString("pageStatus");
            if (currentPageStatus.equals("Add Text")){
                resMenu = R.menu.menu_add_text;
                getMenuInflater().inflate(resMenu, menu);
            }
            else if (currentPageStatus.equals("Gallery")){
                resMenu = R.menu.menu_gallery;
                getMenuInflater().inflate(resMenu, menu);
            }
            else if (currentPageStatus.equals("Tap To Rotate")){
                resMenu = R.menu.menu_done;
                getMenuInflater().inflate(resMenu, menu);
            }
            else resMenu = 0;
            changeView(extras, menu);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A page restored with the activity keeps the user's edits. Pages with a menu are made
        // anew, as they bind its Done item when their view is made.
        if (resMenu == 0 && fragmentManager.findFragmentById(R.id.main_fragment) != null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_page_main_detail;
    }
}
