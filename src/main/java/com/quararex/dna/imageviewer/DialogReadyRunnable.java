/*
 * Runs the delayed last setup step of an ImageZoomDialog: turns its root background black, shows
 * the save button only when a bitmap has loaded, then sets ready.
 */
package com.quararex.dna.imageviewer;

import android.view.View;

import com.quararex.dna.R;

class DialogReadyRunnable implements Runnable {

    final ImageZoomDialog dialog;

    DialogReadyRunnable(ImageZoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.rootView.setBackgroundColor(dialog.activity3.getResources().getColor(R.color.black));

        if (dialog.bitmap != null) {
            dialog.btnSave.setVisibility(View.VISIBLE);
        } else {
            dialog.btnSave.setVisibility(View.GONE);
        }
        dialog.ready = true;
    }
}
