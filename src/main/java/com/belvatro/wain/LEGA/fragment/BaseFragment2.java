/*
 * An abstract support Fragment base that, in onCreate, caches its host activity, a LoadingDialog
 * for it and the PreferenceHelper for it, for subclasses to use. The lifecycle overrides other
 * than onCreate only delegate to super.
 */
package com.belvatro.wain.LEGA.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

public abstract class BaseFragment2 extends Fragment {
    /**
     * Static, so it holds the class name of whichever subclass instance most recently ran
     * onCreate.
     */
    public static String fragmentName;
    public Activity activity;
    public PreferenceHelper prefs;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields stay null until onCreate runs, so subclasses must not read them earlier.
        activity = getActivity();
        fragmentName = getClass().getName();
        loadingDialog = new LoadingDialog(activity);
        prefs = PreferenceHelper.getInstance(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
