/*
 * Runs on the UI thread after CityLoadRunnable finishes: closes the loading dialog and, when city
 * names were built, opens the city picker at the preselected cityIndex.
 */
package com.belvatro.wain.LEGA.profile;

class CityListUpdateRunnable implements Runnable {
    final CityLoadRunnable activity;

    CityListUpdateRunnable(CityLoadRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.activity.loadingDialog != null) {
            activity.activity.loadingDialog.dismiss();
        }
        if (activity.activity.cityNames != null) {
            activity.activity.showCityPicker(activity.activity.cityText, activity.activity.cityNames, activity.activity.cityIndex);
        }
    }
}
