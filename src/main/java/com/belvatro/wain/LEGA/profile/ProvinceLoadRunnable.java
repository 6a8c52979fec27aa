/*
 * Loads the province list from AssetDataLoader into the activity's provinces and the parallel
 * provinceNames array, sets provinceIndex to the position of the current province, and posts
 * ProvinceListUpdateRunnable to the UI thread, passing showDialog on to decide whether a picker
 * opens.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.utils.AssetDataLoader;
import com.quararex.dna.model.ProvinceModel;

class ProvinceLoadRunnable implements Runnable {
    final PersonalSettingActivity activity;
    private final boolean showDialog;

    ProvinceLoadRunnable(PersonalSettingActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        activity.provinces = AssetDataLoader.getProvinceList(activity.activity);
        if (activity.provinces != null) {
            activity.provinces.size();
        }
        activity.provinceNames = new String[activity.provinces.size()];
        boolean locationFound = false;
        for (int i = 0; i < activity.provinces.size(); i++) {
            activity.provinceNames[i] = ((ProvinceModel.BaseProvince) activity.provinces.get(i)).name;
            // The last match wins and no match leaves provinceIndex at 0, so the picker opens on
            // the first province when the saved one is absent.
            if (activity.provinceNames[i].equals(activity.province)) {
                activity.provinceIndex = i;
                locationFound = true;
            }
        }
        if (!locationFound) {
            activity.provinceIndex = 0;
        }
        activity.activity.runOnUiThread(new ProvinceListUpdateRunnable(this, showDialog));
    }
}
