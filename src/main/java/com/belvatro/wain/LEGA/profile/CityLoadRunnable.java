/*
 * Builds the city list for one province from AssetDataLoader, fills the activity's cities list and
 * the parallel cityNames array, picks the index of the current city, then hands off to
 * CityListUpdateRunnable on the UI thread to show the picker.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.utils.AssetDataLoader;
import com.quararex.dna.model.CityModel;

class CityLoadRunnable implements Runnable {
    final PersonalSettingActivity activity;
    private final int provinceId;

    CityLoadRunnable(PersonalSettingActivity activity, int provinceId) {
        this.activity = activity;
        this.provinceId = provinceId;
    }

    @Override
    public void run() {
        activity.cities = AssetDataLoader.getCitiesByProvince(activity.activity, provinceId);
        activity.cityNames = new String[activity.cities.size()];
        boolean locationFound = false;
        for (int i = 0; i < activity.cities.size(); i++) {
            activity.cityNames[i] = ((CityModel.BaseCity) activity.cities.get(i)).name;
            // If the current city appears more than once the last match wins; city B in [A, B, C]
            // gives cityIndex 1, and no match falls back to 0.
            if (activity.cityNames[i].equals(activity.city)) {
                activity.cityIndex = i;
                locationFound = true;
            }
        }
        if (!locationFound) {
            activity.cityIndex = 0;
        }

        activity.activity.runOnUiThread(new CityListUpdateRunnable(this));
    }
}
