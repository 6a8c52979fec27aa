/*
 * Hosts a swipeable pager with one ZoomedImageFragment per url from the img_urls extra, opened at
 * the index extra. Paging and the page counter are enabled only when more than one url is given;
 * with no url list the pager gets no adapter and stays locked. The offscreen limit keeps every
 * page created, and the page-change and save-button listeners receive this activity.
 */
package com.quararex.dna.imageviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.quararex.dna.R;
import com.quararex.dna.main.BaseActivity;
import com.quararex.dna.main.FragmentTabAdapter;
import com.quararex.dna.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZoomedImageActivity extends BaseActivity implements View.OnClickListener {
	List<String> urls;
	List<ZoomedImageFragment> fragments = new ArrayList<ZoomedImageFragment>();
	NoScrollViewPager viewPager;
	TextView pageNumText;
	private Button saveButton;
	private FragmentTabAdapter adapter;
	private List<String> titles;
	private int index;
	private boolean showDownload;

	@Override
	public void setupActionBar(ActionBar bar) {
	    if (null != bar) {
            bar.hide();
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoomed_image_layout);
		urls = getIntent().getStringArrayListExtra("img_urls");
		titles = getIntent().getStringArrayListExtra("img_titles");
		index = getIntent().getIntExtra("index", 0);
		// Defaults to showing download when the extra is absent; it must be read before initViews,
		// which sets the save button's visibility from it.
		showDownload = getIntent().getBooleanExtra("show_download", true);
		initViews();

		if (urls != null) {
			for (int i = 0; i < urls.size(); i++) {
				fragments.add(ZoomedImageFragment.newInstance(i, urls.get(i), showDownload));
			}

			if (urls.size() > 1) {
				viewPager.setCanScroll(true);
				pageNumText.setVisibility(View.VISIBLE);
			} else {
				viewPager.setCanScroll(false);
				pageNumText.setVisibility(View.GONE);
			}
			adapter = new FragmentTabAdapter(
					getSupportFragmentManager(), fragments, titles);
			// A limit equal to the url count covers every other page from any position, so no
			// page's fragment is torn down when swiped away.
			viewPager.setOffscreenPageLimit(urls.size());
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(index);
			// For index 0 setCurrentItem selects no new page, so the counter is written here, e.g.
			// 1/3 for three urls.
			if (index==0) {
				pageNumText.setText((index + 1) + "/" + urls.size());
			}
		} else {
			viewPager.setCanScroll(false);
			pageNumText.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		pageNumText = (TextView) findViewById(R.id.page_num_tv);
		saveButton = (Button) findViewById(R.id.image_save_btn);
		viewPager = (NoScrollViewPager) findViewById(R.id.global_viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		if (showDownload) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}
		saveButton.setOnClickListener(new NextPageClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
