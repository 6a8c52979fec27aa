/*
 * Shows five bundled feature images as swipeable pages in a ViewPager, with a bottom tab group
 * kept in step with the pager. Pages are built once, in order, from featureImages into pageViews,
 * and the adapter only adds and removes those prebuilt views. TabPageChangeListener and
 * TabCheckedChangeListener are each given this activity. They are registered only after the pager,
 * its adapter and the tab views exist.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.NestRadioGroup;

import java.util.ArrayList;

public class GameFeatureActivity extends com.belvatro.wain.LEGA.BaseSherlockActivity {
    NestRadioGroup tabGroup;
    private RelativeLayout newsTab;
    private RelativeLayout bookTab;
    private RelativeLayout squareTab;
    private RelativeLayout giftTab;
    private RelativeLayout moreTab;

    private ArrayList<LinearLayout> pageViews;
    ViewPager    pager;
    private Integer[] featureImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_feature_layout);
        // The array's order sets the page order; its length sets the page count through
        // buildPages.
        featureImages = new Integer[]{
                R.drawable.img_con1,
                R.drawable.img_con2,
                R.drawable.img_con3,
                R.drawable.img_con4,
                R.drawable.img_con5
        };
        setupTitleBar();
        pager = (ViewPager) findViewById(R.id.viewPager);
        // pageViews must be filled before the adapter is attached, because getCount and
        // instantiateItem read it directly.
        pageViews = buildPages();
        FeaturePagerAdapter pagerAdapter = new FeaturePagerAdapter();
        pager.setAdapter(pagerAdapter);

        tabGroup = (NestRadioGroup) findViewById(R.id.tab_bottom_rg);
        newsTab = (RelativeLayout) findViewById(R.id.rel_tab_news_rb);
        bookTab = (RelativeLayout) findViewById(R.id.rel_tab_book_rb);
        squareTab = (RelativeLayout) findViewById(R.id.rel_tab_square_rb);
        giftTab = (RelativeLayout) findViewById(R.id.rel_tab_gift_rb);

        moreTab = (RelativeLayout) findViewById(R.id.rel_tab_more_rb);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
    }

    private void setupTitleBar() {
        initActionBar();
        actionBarRoot.setBackgroundColor(getResources().getColor(R.color.title_bar));
        titleView.setText(R.string.game_feature);
    }

    /**
     * Builds one full-size LinearLayout per image, holding an ImageView whose background is that
     * drawable. For five drawables this returns five pages, indexed like featureImages.
     */
    private ArrayList<LinearLayout> buildPages() {
        ArrayList<LinearLayout> result = new ArrayList<LinearLayout>();

        for (int i = 0; i < featureImages.length; i++) {
            LinearLayout test = new LinearLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            test.setLayoutParams(params);
            test.setGravity(Gravity.TOP);

            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams paramImage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(paramImage);
            image.setBackgroundDrawable(getResources().getDrawable(featureImages[i]));
            test.addView(image);
            result.add(test);
        }
        return result;
    }

    /**
     * Loads an image from a URL through the shared ImageLoader and reports progress to
     * FeatureImageLoadingListener.
     */
    private void loadImage(ImageView image, String url) {
        ImageLoader.getInstance().displayImage(url, image, new FeatureImageLoadingListener(this));
    }

    /**
     * Pages are never recreated. instantiateItem attaches the stored view for a position, and
     * destroyItem detaches that same view, so it can be attached again later.
     */
    class FeaturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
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
            // The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does
            // not rebuild existing pages.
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

}
