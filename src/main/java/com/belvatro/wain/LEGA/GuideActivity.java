/*
 * Shows a swipeable onboarding guide of four full-width images, with a row of page-indicator dots,
 * and leads to the main screen from the last page. onCreate builds the views through initViews and
 * queues a delayed MSG_AUTO_JUMP message on jumpHandler, which onDestroy withdraws. As the pager
 * changes page, onPageSelected records currentPage, repaints the dots and shows the start button
 * only on the last page. A single tap handled by onSingleTouch on that last page saves the
 * has_show_guide flag, starts MainActivity and finishes this activity.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.ChildViewPager;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 文件描述：启动前的引导页
 * 
 */
public class GuideActivity extends BaseActivityBl implements ViewPager.OnPageChangeListener, ChildViewPager.OnSingleTouchListener{

	public static final String TAG = GuideActivity.class.getName();
	private static final int DOT_PADDING = 16; 
	ChildViewPager viewPager;
	public LinearLayout dotContainer;
	private ArrayList<View> pageViews;
	private ImageView tempDot;
	private ImageView[] dotViews;
	private Button gotoMainButton;
	/**
	 * Each entry becomes one page and one dot, and the last index decides when the start button
	 * appears and when a tap leaves the guide.
	 */
	private int[] guideImages =  new int[] {
			R.drawable.job_0, R.drawable.job_1,
			R.drawable.job_2, R.drawable.job_3
	};
	private int dotMargin = 10;
	Activity activity2;
	/**
	 * Selected page index: initViews sets it to 0 and only onPageSelected changes it afterwards.
	 */
	int currentPage;
	long lastSwitchTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		activity2 = this;
		initViews();
		// The message is sent after 1000 ms. jumpHandler is a field initializer, so it already
		// exists before onCreate runs.
		jumpHandler.sendEmptyMessageDelayed(MSG_AUTO_JUMP, 1000);
	}
	
	private void initViews() {
		currentPage = 0;
		
		gotoMainButton = (Button) findViewById(R.id.goto_main_btn);
		gotoMainButton.setOnClickListener(new GuideStartClickListener(this));
		
		viewPager = (ChildViewPager) findViewById(R.id.advertise_view_pager);
		viewPager.setOnSingleTouchListener(this);
		
		int width = ScreenUtils.getScreenWidth(activity2);
		int bmpWidth = 750;
		int bmpHeight = 1334;
		int height = 0;
		// If the screen is wider than the 750-pixel image, the helper computes the height.
		// Otherwise the 750x1334 ratio is applied directly: a width of 720 gives 720*1334/750 =
		// 1280 after integer division.
		if (bmpWidth < width) {
			height = ScreenUtils.scaleToScreenWidth(activity2, 750, 1334);
		} else {
			height = width * bmpHeight / bmpWidth;
		}
		
		ToastUtils.log(TAG,"width:" + width + ", height:" + height + " | bmpWidth:" + bmpWidth + "," + "bmpHeight:" + bmpHeight);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		viewPager.setLayoutParams(layoutParams);
		
		pageViews = createPageViews();
		pagerAdapter = new ImagePagerAdapter();
		
		dotContainer = (LinearLayout) findViewById(R.id.dot_view);
		dotContainer.setVisibility(View.VISIBLE);
		dotContainer.removeAllViews();
        // The array is sized by guideImages.length, which matches pageViews.size() because
        // createPageViews makes one view per image.
        dotViews = new ImageView[guideImages.length];
		for(int i = 0; i < pageViews.size(); i++) {
			tempDot = new ImageView(activity2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = dotMargin;
			params.rightMargin = dotMargin;
			tempDot.setLayoutParams(params);
			dotViews[i] = tempDot;
			// dot2_2 marks the selected page, which is page 0 at startup.
			if (i == currentPage) {
				dotViews[i].setBackgroundResource(R.drawable.dot2_2);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.dot2);
			}
			// With a single page no dots are added to the container, though dotViews is still
			// filled.
			if (pageViews.size() > 1) {
				dotContainer.addView(dotViews[i]);
			}
		}
		
		viewPager.setAdapter(pagerAdapter);
		// The listener is registered only after dotViews is filled, because onPageSelected indexes
		// into it.
		viewPager.setOnPageChangeListener(this);
	}
	
	private void loadImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, new GuideImageLoadListener(this));
	}
	
	private ArrayList<View> createPageViews() {
		final ArrayList<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++){
			ImageView impage = new ImageView(activity2);
			impage.setScaleType(ImageView.ScaleType.FIT_XY);
			impage.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			String imageUrl = "drawable://" + guideImages[i];
			loadImage(impage, imageUrl);
			pageViews.add(impage);
		}
		return pageViews;
	}
	
	private ImagePagerAdapter pagerAdapter;
	private static final int MSG_AUTO_JUMP = 1111;
	private static final boolean AUTO_PLAY = true;
	public Timer autoPlayTimer;
	public Handler jumpHandler = new GuideHandler(this);

	
	/** Pager适配器 */
	class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return v == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		
		currentPage = position;
		lastSwitchTime = 0;
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setBackgroundResource(R.drawable.dot2_2);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.dot2);
			}
		}
		
		// The button is shown only on the final index; with four images that is position 3.
		if (currentPage == guideImages.length - 1) {
			gotoMainButton.setVisibility(View.VISIBLE);
		} else {
			gotoMainButton.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onSingleTouch() {
		// Taps on any earlier page are ignored.
		if (currentPage == guideImages.length - 1) {
			// The flag is stored before MainActivity starts, and finish removes the guide so Back
			// does not return to it.
			appConfig.putBoolean3("has_show_guide", true);
			startActivity(new Intent(activity2, MainActivity.class));
			finish();
		}
	}
	
	/**
	 * Disables every dot, then enables the one at currentPage. The null check covers an index that
	 * has no child, as when no dots were added.
	 */
	void updateDots(){
		int childCount = dotContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			dotContainer.getChildAt(i).setEnabled(false);
		}
		if (dotContainer.getChildAt(currentPage) != null) {			
			dotContainer.getChildAt(currentPage).setEnabled(true);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Withdraws a still-pending jump message so it is not handled after the activity is
		// destroyed.
		jumpHandler.removeMessages(MSG_AUTO_JUMP);
	}
	
}
