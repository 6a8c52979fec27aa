/*
 * Auto-rotating banner: a full-width ViewPager with a row of dots overlaid at its bottom centre.
 * Construction builds the views and at once requests the category's ad news, showing the loading
 * dialog, with listener objects built around this banner taking the result. showBanner turns
 * imageUrls into one page and one dot per URL and starts rotation; page changes keep currentIndex
 * and the dots in step, and resume and pause start and stop the 3-second timer.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.NewsList;
import com.belvatro.wain.LEGA.utils.DisplayUtils;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 新闻列表顶部的自动轮播广告栏
 */
public class AdvertiseBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
  Context context;
  ViewPager viewPager;
  LinearLayout indicatorLayout;
  int currentIndex;
  String[] imageUrls;
  ArrayList<BaseNews> newsList;
  /**
   * Created at field initialisation, before the constructor body runs; pause clears its queued
   * messages with code 16.
   */
  Handler handler = new BannerMessageHandler(this);
  LoadingDialog loadingDialog;
  PreferenceHelper preferences;
  private final int categoryCode;
  /**
   * Null while rotation is stopped; resume and pause use that as the running flag.
   */
  private Timer timer;

  public AdvertiseBanner(Context context, int categoryCode) {
    super(context);
    this.context = context;
    this.categoryCode = categoryCode;
    loadingDialog = new LoadingDialog(context);
    preferences = PreferenceHelper.getInstance(context);
    initViews();
    loadNews();
  }

  private void initViews() {
    // The pager is full width, with its height from DisplayUtils.scaleToScreenWidth for
    // IntentKeys.imageWidth and imageHeight.
    int height = DisplayUtils.scaleToScreenWidth(context, IntentKeys.imageWidth, IntentKeys.imageHeight);
    viewPager = new ViewPager(context);
    viewPager.setOnPageChangeListener(this);
    addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, height));

    indicatorLayout = new LinearLayout(context);
    LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    // The same dimen sets the dot row's lift from the bottom and each dot's side margins.
    indicatorParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.lega_banner_dot_margin);
    addView(indicatorLayout, indicatorParams);
  }

  private void loadNews() {
    loadingDialog.show();
    // For category 3 the URL is identityUrl(newsAdImagesPath) + "?categoryCode=3"; the dialog
    // shown above goes with the request.
    String url = UrlBuilder.identityUrl(context, IntentKeys.newsAdImagesPath) + "?categoryCode=" + categoryCode;
    RequestHelper.getGameRequest(2, context, url, null, new NewsListResponseListener(this),
        new NewsErrorToastListener(this), NewsList.class, loadingDialog);
  }

  /**
   * 按imageUrls生成轮播图和指示点,并开始自动轮播
   */
  void showBanner() {
    ArrayList<View> views = new ArrayList<View>();
    // Clearing old dots first keeps repeated calls from stacking indicators; the pages come from a
    // fresh list each time.
    indicatorLayout.removeAllViews();
    int dotMargin = getResources().getDimensionPixelSize(R.dimen.lega_banner_dot_margin);
    for (String url : imageUrls) {
      ImageView imageView = new ImageView(context);
      ImageLoader.getInstance().displayImage(url, imageView, new BannerImageLoadListener(this));
      views.add(imageView);

      ImageView dot = new ImageView(context);
      dot.setImageResource(R.drawable.lega_banner_dot);
      LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      dotParams.leftMargin = dotMargin;
      dotParams.rightMargin = dotMargin;
      indicatorLayout.addView(dot, dotParams);
    }
    // A single image shows no dots, and resume starts no timer for it either.
    indicatorLayout.setVisibility(views.size() > 1 ? View.VISIBLE : View.GONE);
    viewPager.setAdapter(new BannerAdapter(views));
    // A new adapter starts on page 0, so the index and dots are reset to match.
    currentIndex = 0;
    updateIndicator();
    resume();
  }

  void updateIndicator() {
    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
      indicatorLayout.getChildAt(i).setSelected(i == currentIndex);
    }
  }

  /** 开始自动轮播 */
  public void resume() {
    // The timer == null guard keeps a second resume from starting a second timer; first tick after
    // 3000 ms, then every 3000 ms, on Timer's own background thread.
    if (timer == null && imageUrls != null && imageUrls.length > 1) {
      timer = new Timer();
      timer.schedule(new BannerTimerTask(this), 3000, 3000);
    }
  }

  /** 停止自动轮播 */
  public void pause() {
    if (timer != null) {
      timer.cancel();
      // A cancelled Timer cannot schedule again, so it is dropped and resume makes a new one.
      timer = null;
    }
    // Drops any message with code 16 still queued, so nothing queued before pause is handled after
    // it.
    handler.removeMessages(16);
  }

  @Override public void onPageSelected(int position) {
    currentIndex = position;
    updateIndicator();
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  /**
   * Pages are the prebuilt ImageViews: each is added on instantiate, returned as its own key,
   * matched by identity and removed on destroy, never recreated.
   */
  private static class BannerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    BannerAdapter(ArrayList<View> views) {
      this.views = views;
    }

    @Override public int getCount() {
      return views.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(views.get(position));
      return views.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(views.get(position));
    }
  }
}
