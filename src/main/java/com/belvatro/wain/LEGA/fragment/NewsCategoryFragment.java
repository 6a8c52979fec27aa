/*
 * Shows news categories as swipeable pages with a tab strip. onCreateView binds an adapter over
 * empty title and fragment lists, then requests the category list from the server, passing itself
 * to NewsTypeResponseListener and NewsTypeErrorListener. applyCategories builds one title and one
 * child page per entry in categories. It pushes them into the existing adapter, so the adapter
 * must exist and categories must be filled before it runs. A single instance is kept in a static
 * field and handed out by getInstance.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.fragment.adapter.NewsPagerAdapter;
import com.belvatro.wain.LEGA.model.NewsType;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewsCategoryFragment extends BaseFragment2 {
	/**
	 * Created lazily on the first getInstance call and returned on every later call; the
	 * check-then-create has no locking.
	 */
	private static NewsCategoryFragment instance;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private NewsPagerAdapter pagerAdapter;
	ArrayList<NewsType.BaseType> categories;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles  = {};
	private RelativeLayout indicatorLayout;
	Button refreshButton;
	boolean initialized = false;

	public static NewsCategoryFragment getInstance() {
		if(instance == null){
			instance = new NewsCategoryFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categories = new ArrayList<NewsType.BaseType>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list_layout, container,false); 
		viewPager = (ViewPager) view.findViewById(R.id.news_view_vp);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.news_indicator);
		indicatorLayout = (RelativeLayout) view.findViewById(R.id.news_indicator_rl);
		refreshButton = (Button) view.findViewById(R.id.img_refresh);
		refreshButton.setVisibility(View.GONE);
		// Keeps one page on each side of the current one alive while swiping.
		viewPager.setOffscreenPageLimit(1);
		setupPager();
		loadCategories(true);
		return view;
	}

	/**
	 * Runs before any categories exist, so the tab indicator starts attached to an empty adapter;
	 * applyCategories later swaps the content into this same adapter instead of creating a new
	 * one.
	 */
	private void setupPager(){
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * Sets the support Fragment's private mChildFragmentManager field to null through reflection
	 * after detaching. If that field is not found or cannot be written, the failure is rethrown as
	 * a RuntimeException.
	 */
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


	/**
	 * Only the first load shows the dialog; the same dialog object is also handed to RequestHelper
	 * along with the listeners that receive the result.
	 */
	final void loadCategories(boolean showProgress){
		if(showProgress) loadingDialog.show();
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetAllNewsCategories");

		RequestHelper.getGameRequest(2,activity,url,null, 
				new NewsTypeResponseListener(this),
				new NewsTypeErrorListener(this), 
				NewsType.class, loadingDialog);
	}

	/**
	 * Builds titles in the same order as categories, so index i of titles, categories and the new
	 * fragments all describe one category; for example, three categories give three titles and
	 * three pages. Both the adapter and the tab indicator must be notified, or the tabs keep
	 * showing the old titles.
	 */
	final void applyCategories(){
		titles = new String[categories.size()];
		for(int i = 0; i < categories.size();i++){
			NewsType.BaseType type = categories.get(i);
			titles[i] = type.Name;
		}
		//add the fragments array
		fragments = buildFragments();
		pagerAdapter.setTitles(titles);
		pagerAdapter.setFragments(fragments);
		pagerAdapter.notifyDataSetChanged();
		tabIndicator.notifyDataSetChanged();
	}

	/**
	 * Type 3 becomes a grid page and every other type becomes a list page. A list page always
	 * receives an arguments Bundle, which NewsListFragment.onCreateView reads without a null
	 * check. Only type 5582 gets showAdvertise set to true.
	 */
	private ArrayList<Fragment> buildFragments(){
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		for(int i = 0;i<titles.length;i++){
			if(categories.get(i).Type == 3){
				fragmentList.add(NewsGridFragment.newInstance(categories.get(i).Type));
			}else{
				NewsListFragment newsFrag = NewsListFragment.newInstance(categories.get(i).Type,categories.get(i).Name);
				Bundle bundle = new Bundle();
				if(categories.get(i).Type == 5582){
					bundle.putBoolean("showAdvertise", true);
				}else{
					bundle.putBoolean("showAdvertise", false);
				}
				newsFrag.setArguments(bundle);
				fragmentList.add(newsFrag);
			}
		}
		return fragmentList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When NewsActivity3.isActive is set, the page currently on screen is cast to
		// NewsListFragment and asked to refresh; refreshOnShow in that class has an empty body.
		if(NewsActivity3.isActive){
			((NewsListFragment)fragments.get(viewPager.getCurrentItem())).refreshOnShow();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(getView() != null){
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}
}
