/*
 * Reports a failed news request as a short toast, showing the error's own message when there is
 * one.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class NewsErrorToastListener implements ErrorCallback {
  final AdvertiseBanner banner;

  NewsErrorToastListener(AdvertiseBanner banner) {
    this.banner = banner;
  }

  @Override public void onError(VolleyError error) {
    // Falls back to a fixed text when either the error or its message is null.
    if (error != null && error.getMessage() != null) {
      ToastUtils.showShort(banner.context, error.getMessage());
    } else {
      ToastUtils.showShort(banner.context, "请求失败");
    }
  }
}
