/*
 * Provides an abstract ad banner: a FrameLayout holding a swipeable ChildViewPager of ad images
 * with a row of indicator dots, advanced by a timer. On construction it inflates its layout, shows
 * any ads cached under "key_header_imgs", then requests fresh ads from the subclass's URL.
 * AdResponseListener stores a good reply and rebuilds the pages through loadCachedAds. Each page
 * loads its saved local file when one is recorded, otherwise the network image, which a background
 * task then saves and re-caches. Subclasses supply the URL, the indicator drawables and what a tap
 * on an ad does.
 */
package com.quararex.dna.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.R;
import com.quararex.dna.model.AdImgModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.FileHelper;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.ChildViewPager;
import com.quararex.dna.widgets.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 广告板块
 */
@SuppressLint("HandlerLeak")
public abstract class AdBannerView extends FrameLayout implements ViewPager.OnPageChangeListener, ChildViewPager.OnSingleTouchListener {

	static final String TAG = AdBannerView.class.getName();
	ChildViewPager viewPager;
	private ArrayList<View> views;
	private AdPagerAdapter adapter;
	/**
	 * Created while the view is constructed, so it runs on that thread's looper; AutoScrollTask
	 * posts page-switch messages to it from the timer thread.
	 */
	public Handler handler = new SwitchPageHandler(this);
	/**
	 * AutoScrollTask and SwitchPageHandler use the literal 16, so this value must stay 16 for
	 * stopTimer to remove their messages.
	 */
	private final static int MSG_SWITCH_PAGE = 16;
	/**
	 * The page shown: AutoScrollTask advances it before posting a switch, and onPageSelected
	 * overwrites it after a swipe.
	 */
	int currentIndex;
	public ViewGroup dotContainer;
	public Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	LoadingDialog loadingDialog;
	private int version;
	protected Context context;
	/**
	 * Set once a failed image load has re-requested the ads; getViews clears it, so each page
	 * rebuild allows one re-request.
	 */
	boolean retried;

	/**
	 * initView runs straight away, so cached ads are shown and the network request is started as
	 * soon as the view is built.
	 */
	public AdBannerView(final Context context, int defaultResId) {
		super(context);
		initView();
	}

	private void initView() {
		currentIndex = 0;
		context = this.getContext();
		loadingDialog = new LoadingDialog(context);
		// The cast requires the view to be created with an Activity context.
		activity = (Activity) context;
		imageLoader = ImageLoader.getInstance();
		// Replaces the field default of 10 with 5dp on each side of every dot.
		dotSpacing = DisplayUtils.dpToPx(context, 5.0F);
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.advertise_banner, null));
		viewPager = (ChildViewPager) findViewById(R.id.advertise_view_pager);
		viewPager.setOnSingleTouchListener(this);
		// Cached ads are shown first so the banner has content before the reply; a valid reply
		// then rebuilds the pages.
		loadCachedAds();
		getPhotos();
	}

	private ImageView dotView;
	private int dotSpacing = 10;
	private ImageView[] dotViews;

	/**
	 * Rebuilds the pages, the adapter and the dot row from adImages. A dot is made for every page
	 * but added only when there are two or more pages, so a single ad shows no indicator.
	 */
	private void initDots() {
		if (adImages != null) {
			views = getViews();
			adapter = new AdPagerAdapter();
			dotContainer = (ViewGroup) findViewById(R.id.dot_view);
			dotContainer.removeAllViews();
			// getViews makes one view per image, so this array has one slot per page.
			dotViews = new ImageView[adImages.size()];
	
			for (int i = 0; i < views.size(); i++) {
				dotView = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = dotSpacing;
				lp.rightMargin = dotSpacing;
				dotView.setLayoutParams(lp);
				dotViews[i] = dotView;
				if (i == currentIndex) {
					dotViews[i].setImageResource(getIndicatorOn());
				} else {
					dotViews[i].setImageResource(getIndicatorOff());
				}
				if (views.size() > 1) {
					dotContainer.addView(dotViews[i]);
				}
			}
			// The pager height comes from ScreenUtils.scaleToScreenWidth with a 640 by 290
			// reference size.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreenWidth(context, 640, 290));
			viewPager.setLayoutParams(lp);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Inflates one page per ad with its title hidden and starts an asynchronous load into it. Page
	 * i, its listener and adImages index i all match.
	 */
	private ArrayList<View> getViews() {
		ArrayList<View> gridViews = new ArrayList<View>();
		retried = false;
		for (int i = 0; i < adImages.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.advertise_banner_item, null);
			ImageView targetView = (ImageView) view.findViewById(R.id.thumb_photo);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setVisibility(View.GONE);

			// A saved localPic wins over the remote Pic, so ads downloaded before display from
			// disk.
			String displayUrl = adImages.get(i).Pic;
			if (adImages.get(i).localPic != null) {
				displayUrl = adImages.get(i).localPic;
			}
            imageLoader.displayImage(displayUrl, targetView, displayOptions, new AdImageLoadListener(this, i));
			gridViews.add(view);
		}
		return gridViews;
	}

	/**
	 * Pages are prebuilt views: instantiateItem adds the listed view and returns it as the page
	 * key, which isViewFromObject compares by identity.
	 */
	class AdPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(final View arg0, final Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * 显示对应的position位置的数据
		 */
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(final ViewGroup arg0) {
			super.finishUpdate(arg0);
		}

		@Override
		public int getItemPosition(final Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			return super.getPageTitle(position);
		}

	}

	public void saveImage(final Bitmap bitmap, final AdImgModel.BaseAdImg image) {
		if (null != image) {
			BufferedOutputStream outputStream = null;
			try {
				final String fileName = image.Pic.substring(image.Pic.lastIndexOf("/"));
				final File file = new File(FileHelper.getSaveDir() + File.separator + fileName);
				outputStream = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				image.localPic = "file://" + file.getAbsolutePath();
				AdImgModel.setBaseAd(activity, adData, "key_header_imgs");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the file even when compression or writing throws.
				try {
					if (null != outputStream) {
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	public abstract void onAdSizeChanged(int w, int h);

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	/**
	 * Records the swiped-to page so the timer continues from it, and leaves only the selected dot
	 * with the on drawable.
	 */
	@Override
	public void onPageSelected(final int position) {
		currentIndex = position;
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[position].setImageResource(getIndicatorOn());
			if (position != i) {
				dotViews[i].setImageResource(getIndicatorOff());
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	public abstract int getIndicatorOn();

	public abstract int getIndicatorOff();

	public abstract String getUrl();

	/**
	 * Opens the Url of the shown ad; taps with no ads or an out-of-range index are ignored.
	 */
	@Override
	public void onSingleTouch() {
		if (null != adImages && adImages.size() > currentIndex) {
			openAdUrl(adImages.get(currentIndex).Url);
		}
	}

	public abstract void openAdUrl(String adUrl);

	public Timer timer;

	public abstract String[] getDefaultImageUrls();

	/**
	 * Cancelling the timer alone could leave a switch message already queued, so pending switches
	 * are removed too. Without a running timer this only logs.
	 */
	public void stopTimer() {
		ToastUtils.log(TAG, "timer stoped");
		if (null != timer) {
			timer.cancel();
			timer = null;
			handler.removeMessages(MSG_SWITCH_PAGE);
		}
	}

	/**
	 * Does nothing while a timer exists; otherwise the first switch comes 3 seconds after starting
	 * and then every 3 seconds.
	 */
	public void startTimer() {
		if (null == timer) {
			timer = new Timer();
			timer.schedule(new AutoScrollTask(this), 3000, 3000);
		}
	}

	/**
	 * Enables only the dot at currentIndex. With a single ad no dots are added, and the null check
	 * covers the missing child.
	 */
	void updateDots() {
		int childCount = dotContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			dotContainer.getChildAt(i).setEnabled(false);
		}
		if (null != dotContainer.getChildAt(currentIndex)) {
			dotContainer.getChildAt(currentIndex).setEnabled(true);
		}
	}

	/**
	 * Shows the loading dialog and sends the ad request; AdResponseListener dismisses the dialog.
	 * AdImageLoadListener also calls this for its retry.
	 */
	final void getPhotos() {
		loadingDialog.show();
		RequestHelper.getRequest(activity, UrlBuilder.identityUrl(activity, getUrl()), null, new AdResponseListener(this),
				new AdErrorListener(this), AdImgModel.class, loadingDialog);
	}

	ArrayList<AdImgModel.BaseAdImg> adImages;
	AdImgModel.BaseAd adData;

	/**
	 * Reads the persisted ads only while adData is null; after a reply adData is already set, so
	 * this just rebuilds pages from it. A missing or empty image list rebuilds nothing.
	 */
	final void loadCachedAds() {
		if (null == adData) {
			adData = AdImgModel.getBaseAd(context, "key_header_imgs");
		}
		if (adData != null) {
			adImages = adData.AdImgs;
			version = adData.Version;
			if (adImages != null && adImages.size() > 0) {
				initDots();
			}
		}
	}

}
