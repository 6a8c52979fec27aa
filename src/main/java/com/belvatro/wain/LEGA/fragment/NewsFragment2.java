/*
 * Tabbed news screen: a ViewPager holds three WebFragment pages, with a TabPageIndicator strip
 * above them. onCreateView inflates the layout, and setupTabs builds the pages, gives them to a
 * NewsPagerAdapter on the child fragment manager and binds the indicator. canGoBack later asks the
 * current page whether it can go back. Three lifecycle overrides only log their call.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.fragment.adapter.NewsPagerAdapter;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewsFragment2 extends BaseFragment {
	
	private static NewsFragment2 instance;
	/**
	 * Tab titles, matched by position to the pages added in setupTabs.
	 */
	private String[] pageTitles = new String[]{"官方微博","官方贴吧","官方微信"};
	
	private ViewPager viewPager;
	private RelativeLayout indicatorLayout;
	private TabPageIndicator tabIndicator;
	private NewsPagerAdapter pagerAdapter;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();
	
	/**
	 * Builds a new fragment on every call and stores it in the static field, overwriting any
	 * earlier one.
	 */
	public static NewsFragment2 getInstance() {
		instance = new NewsFragment2();
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.news_list_layout, container, false);
		
		viewPager = (ViewPager) rootView.findViewById(R.id.news_view_vp);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.news_indicator);
		indicatorLayout = (RelativeLayout) rootView.findViewById(R.id.news_indicator_rl);
		
		setupTabs();
		return rootView;
	}

	private void setupTabs() {
		// Clearing first keeps a recreated view from piling extra pages onto the list.
		pages.clear();
		WebFragment page1 = WebFragment.newInstance("http://m.weibo.cn/u/5158666279?");
		WebFragment page2 = WebFragment.newInstance("http://tieba.baidu.com/f?kw=%B4%AB%C6%E6%D3%C0%BA%E3%B9%D9%B7%BD&pn=0&");
		WebFragment page3 = WebFragment.newInstance(null);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(),pages,pageTitles);
		viewPager.setAdapter(pagerAdapter);
		// TabPageIndicator reads its tabs from the pager's adapter, so the adapter must be set on
		// the ViewPager before this call.
		tabIndicator.setViewPager(viewPager);
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtils.log("", "NewsMainFragment ondestory");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log("", "NewsMainFragment onResume");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ToastUtils.log("", "NewsMainFragment onStop");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView()==null) {
			return;
		}
		getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}


	/**
	 * Only the first two pages are checked, each cast to WebFragment. The third page and a missing
	 * pager both give false.
	 */
	public boolean canGoBack() {
		if (viewPager != null ) {
			if (viewPager.getCurrentItem() == 0) {
				if (((WebFragment)pages.get(0)).canGoBack()) {
					return true;
				}
			}else if (viewPager.getCurrentItem() == 1) {
				if (((WebFragment)pages.get(1)).canGoBack()) {
					return true;
				}
			}
		}
		return false;
	}
	
}
