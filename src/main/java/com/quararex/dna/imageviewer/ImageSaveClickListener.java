/*
 * Handles clicks on the zoom dialog's save button. For a remote or null image URL, it writes the
 * dialog's current bitmap to a file, has the media scanner index it and toasts the path. Any other
 * URL is treated as already stored, and only that URL is reported.
 */
package com.quararex.dna.imageviewer;

import android.annotation.SuppressLint;
import android.view.View;

import com.quararex.dna.R;
import com.quararex.dna.utils.FileHelper;
import com.quararex.dna.utils.ToastUtils;

import java.io.File;

class ImageSaveClickListener implements View.OnClickListener {
    final ImageZoomDialog dialog;

    ImageSaveClickListener(final ImageZoomDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(final View v) {
        // A null URL takes the same path as a remote one, so the in-memory bitmap is saved.
        if (null == dialog.imgUrl || dialog.imgUrl.startsWith("http://") || dialog.imgUrl.startsWith("https://")) {
            // The name is generated once and kept on the dialog, so repeated clicks pass the same
            // file name to saveBitmap.
            if (null == dialog.fileName) {
                dialog.fileName = FileHelper.generateFileName() + ".jpg";
            }

            final File file = FileHelper.saveBitmap(dialog.bitmap, dialog.fileName);
            // The scan and the success toast happen only if the file exists after saving;
            // otherwise the click gives no feedback.
            if (file.exists()) {
                FileHelper.scanFile(dialog.activity3, file.getAbsolutePath());
                ToastUtils.showShort(dialog.activity3, dialog.activity3.getString(R.string.picture_save_successfully_label) + file.getAbsolutePath());
            }
        } else {
            // local image: already on disk, only report its path
            ToastUtils.showShort(dialog.activity3, dialog.activity3.getString(R.string.picture_save_successfully_label) + dialog.imgUrl);
        }
    }
}
