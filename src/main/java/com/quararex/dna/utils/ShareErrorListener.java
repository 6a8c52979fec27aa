/*
 * Error callback for the request made by reportShare; onError has an empty body, so a failure
 * changes no state.
 */
package com.quararex.dna.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class ShareErrorListener implements ErrorCallback {
	final ShareController owner;

    ShareErrorListener(ShareController shareController) {
        owner = shareController;
    }

    @Override
    public void onError(VolleyError volleyerror) {
    }
}
