/*
 * Shows the picture files from one folder on external storage in a grid, newest name first.
 * Tapping a picture opens SliderActivity at that position, and a long press offers delete or
 * share. A banner ad sits below the grid. Leaving through the home button or back goes through
 * AdsManager's gallery-exit interstitial before navigating. IronSource is set up here with a
 * listener that finishes the activity when its interstitial closes.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talronia.ads.InterstitialAdsListener;
import com.talronia.ads.manager.AdsManager;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.adapter.GalleryAdapter;
import com.talronia.edittextonimage.utilAndHelper.Global;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity{

    Context m_context;
    GridView gridView;
    File imageDir;
    File[] mediaFiles;
    ArrayList<String> pathArray = new ArrayList<>();
    GalleryAdapter adapter;
    AdView adView;
    AdRequest adRequest;
    ImageButton btn_home;
    boolean isDeleted;
    Global m_global;

    boolean isNeedToShowAds = true;

    /**
     * Sets IronSource's interstitial listener. A failed load is logged with its message and code,
     * and closing an interstitial finishes this activity. The other callbacks do nothing.
     */
    private void loadIronSourceEntranceInterstitials() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("IronSource",  ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() { isNeedToShowAds = true; finish();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The folder is the external storage root plus "/" and the result_photo_dir string.
        imageDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + this.getString(R.string.result_photo_dir));
        m_context = this;
        m_global = ((Global)getApplication());

        //IRONSOURCE LOADING
        IronSource.init(this,getResources().getString(R.string.IronSource_app_key));
        // The SDK is initialised with the app key before an interstitial load is requested; the
        // listener is set right after.
        IronSource.loadInterstitial();

        loadIronSourceEntranceInterstitials();

        // ADMOB BANNER on gallery page
        adView = (AdView) findViewById(R.id.activity_gallery_adView);

        // Create an ad request.
        adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.gallery_relative_layout);
                RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Same relayout as the editor screen: content stops aligning to the bottom and
                // sits above the loaded banner.
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                relativeParam.addRule(RelativeLayout.ABOVE, R.id.activity_gallery_adView);
                relativeLayout.setLayoutParams(relativeParam);
                super.onAdLoaded();
            }
         });

        //HOME
        btn_home = (ImageButton) findViewById(R.id.gallery_btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_global.setFromMainToGallery(false);
                // An ad error falls through to onAdsEnd, so the home navigation runs the same way
                // after an error as after a finished ad.
                AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
                    @Override
                    public void onAdsEnd() {
                        Intent intent = new Intent(GalleryActivity.this, StartActivity.class);
                        // The new task is cleared, so StartActivity becomes the only activity and
                        // the gallery cannot be reached with back.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdsStart() {}

                    @Override
                    public void onAdsError(String error, String description) { onAdsEnd(); }
                }, GalleryActivity.this);
            }
        });

        // With no directory, no listing or an empty one, onCreate returns early: gridView is not set
        // up and the context menu is not registered.
        if (!(imageDir.exists()) || imageDir.list() == null || imageDir.list().length == 0)
        {
            Toast.makeText(m_context, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
            return;

        }
        else if (imageDir.exists() && imageDir.list() != null){


            mediaFiles = imageDir.listFiles();
            for (File file : mediaFiles) {
                // Only regular files are listed; subfolders are skipped.
                if (file.isFile())
                    pathArray.add("file://"+file.getPath());
            }
            // Sorts by the whole string in descending order. All entries share the folder prefix,
            // so this is by file name: "b.jpg" comes before "a.jpg".
            Collections.sort(pathArray,Collections.reverseOrder());
            gridView = (GridView) findViewById(R.id.gallery_grid_view);
            adapter = new GalleryAdapter(m_context,pathArray);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,final int position, long id) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    Intent intent = new Intent(m_context,SliderActivity.class);
                    // The grid position is passed on, together with "activity" set to "gallery".
                    intent.putExtra("position",position);
                    intent.putExtra("activity","gallery");
                    startActivity(intent);

                }
            });
            registerForContextMenu(gridView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit-ad flow as the home button, but finishes this activity instead
        // of restarting the task.
        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsEnd() {
                GalleryActivity.this.finish();
            }

            @Override
            public void onAdsStart() {}

            @Override
            public void onAdsError(String error, String description) { onAdsEnd(); }
        }, GalleryActivity.this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
            // All three items take the grid's view id as their item id, so selection is told apart
            // by title.
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Delete");
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Share Picture");
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Cancel");

    }




    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getTitle()=="Delete"){
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // The position comes from the long-pressed grid cell and indexes pathArray, which
            // backs the adapter.
            String urlString = pathArray.get(info.position);
            URI uri = null;
            try {
                //solve the problem with space characters
                Uri.parse (new URL(urlString).toString());
                uri = URI.create(urlString.replace(" ", "%20"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // File(URI) takes a decoded file-scheme path, so %20 turns back into a space.
            File file = new File(uri);
            String fileName =  file.getPath();
            if (file.delete()){
                // The entry leaves the list the grid shows only when its file is gone, so the
                // positions keep pointing at the pictures on screen.
                pathArray.remove(info.position);
                // Removes the MediaStore row whose DATA column equals the deleted path, so the
                // media index drops the picture too.
                this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{fileName});


                // A new adapter is built from the shortened list so the grid and pathArray stay in
                // step.
                gridView.setAdapter(new GalleryAdapter(m_context,pathArray));
            }
            else{
                Toast.makeText(GalleryActivity.this,"Remove unsuccessful.",Toast.LENGTH_SHORT).show();}
            isDeleted = true;
        }else if(item.getTitle()=="Share Picture") {
            String text  = getResources().getString(R.string.body_share);
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

                Uri uri = Uri.parse("file://"+pathArray.get(info.position));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Share the file through the FileProvider

                File file = new File(uri.getPath());
                // FileProvider turns the file into a content URI. The authority, package name plus
                // ".provider", must match a provider declared in the manifest, or getUriForFile
                // throws.
                Uri uriFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                shareIntent.setDataAndType(uriFile,"image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
                startActivity(shareIntent);

        }
        else if(item.getTitle()=="Cancel"){
        }
        else {
            // Titles other than the three listed return false, so the event goes on to other
            // handlers.
            return false;
        }
        return true;
    }


    /**
     * Returns true when PackageManager knows the package; NameNotFoundException means it is not
     * installed.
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

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about resume and pause so the SDK follows this activity's lifecycle.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
