/*
 * Shows the chosen pictures in a swipeable pager, opening at the position passed in the intent.
 * Each page is a new ImageView loaded from its URL and removed again when the pager drops it.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送动态时预览已选的图片
 */
public class PicPreviewActivity extends BaseSherlockActivity {

	private List<DynamicSendActivity.PicItem> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dyn_pic_preview_layout);

		// Expects the list under "items" and a start index under "currentPosition", which defaults
		// to 0.
		items = (ArrayList<DynamicSendActivity.PicItem>) getIntent().getSerializableExtra("items");
		int currentPosition = getIntent().getIntExtra("currentPosition", 0);

		ViewPager viewPager = (ViewPager) findViewById(R.id.pic_preview_vp);
		viewPager.setAdapter(new PicPagerAdapter());
		viewPager.setCurrentItem(currentPosition);
	}

	class PicPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the ImageView it
			// adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is added to the container before it is returned, as PagerAdapter requires
			// of instantiateItem.
			ImageView imageView = new ImageView(activity);
			ImageLoader.getInstance().displayImage(items.get(position).url, imageView, DisplayOptionsFactory.defaultOptions());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
