/*
 * Turns a news-list reply into banner content. It copies the list into the banner, builds a
 * parallel array holding each item's home image path at the same index, and then asks the banner
 * to display.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.NewsList;
import com.quararex.dna.utils.ToastUtils;

class NewsListResponseListener implements Response.Listener<NewsList> {

  final AdvertiseBanner banner;

  NewsListResponseListener(AdvertiseBanner banner) {
    this.banner = banner;
  }

  @Override public void onResponse(NewsList response) {
    handleNewsList(response);
  }

  /**
   * 根据网络请求的结果,更新广告栏
   */
  public void handleNewsList(NewsList news) {
    banner.loadingDialog.dismiss();
    // A null reply shows the toast text stored under "toast_message" in the banner's preferences.
    if (news == null) {
      ToastUtils.showShort(banner.context, banner.preferences.getString("toast_message"));
      return;
    }
    // A nonzero code or an empty list leaves the banner's existing data and display untouched.
    if (news.ReturnCode == 0 && news.ReturnObject.NewsList.size() > 0) {
      banner.newsList = news.ReturnObject.NewsList;
      banner.imageUrls = new String[banner.newsList.size()];
      for (int i = 0; i < banner.newsList.size(); i++) {
        String url = news.ReturnObject.NewsList.get(i).HomeImagePath;
        banner.imageUrls[i] = url;
      }
      banner.showBanner();
    }
  }
}
