/*
 * Builds the settings screen from an XML resource, then fills in its two list preferences and the
 * app version summary when it is created. Both lists use this fragment as their change listener,
 * which accepts changes only for those two keys.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.talronia.edittextonimage.R;

public class PageSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);


        ListPreference gridPrefs = (ListPreference) getPreferenceScreen().findPreference("pref_image_size");
        // Stored values stay fixed English keys while the shown entries come from localized
        // strings; the two arrays pair up by index, so their order must match.
        CharSequence[] mode = {"small", "medium", "large", "original"};
        gridPrefs.setEntries(new CharSequence[]{
                getString(R.string.small),
                getString(R.string.medium),
                getString(R.string.large),
                getString(R.string.original)
        });
        gridPrefs.setEntryValues(mode);
        gridPrefs.setDefaultValue("large");
        gridPrefs.setOnPreferenceChangeListener(this);

        ListPreference listCompress = (ListPreference) getPreferenceScreen().findPreference("pref_image_compress");
        CharSequence[] modeCompress = {"JPEG", "PNG"};
        listCompress.setEntries(new CharSequence[]{
                "JPEG",
                "PNG"
        });
        listCompress.setEntryValues(modeCompress);
        listCompress.setDefaultValue("JPEG");
        listCompress.setOnPreferenceChangeListener(this);

        try {
            // The installed version name becomes the summary of the version row; if the package
            // lookup fails, the error is only logged and the row keeps its default summary.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
            getPreferenceScreen().findPreference("pref_version").setSummary(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("err", e.toString());
        }

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        String key = preference.getKey();
        // Returning true lets the list save the picked value; false discards the change for any
        // other key.
        if(key.equals("pref_image_size") || key.equals("pref_image_compress")){
            return true;
        }
        return false;
    }
}
