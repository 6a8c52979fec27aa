/*
 * Runs on the UI thread after ProvinceLoadRunnable: closes the loading dialog if present, and
 * opens the province picker at provinceIndex only when names were built and showDialog is true.
 */
package com.belvatro.wain.LEGA.profile;

class ProvinceListUpdateRunnable implements Runnable {
    final ProvinceLoadRunnable activity;
    private final boolean showDialog;

    ProvinceListUpdateRunnable(ProvinceLoadRunnable activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        if (activity.activity.loadingDialog != null) {
            activity.activity.loadingDialog.dismiss();
        }
        // With showDialog false, only the data load and dialog dismissal take effect and no picker
        // opens.
        if (activity.activity.provinceNames != null && showDialog) {
            activity.activity.showProvincePicker(activity.activity.provinceText, activity.activity.provinceNames, activity.activity.provinceIndex);
        }
    }
}
