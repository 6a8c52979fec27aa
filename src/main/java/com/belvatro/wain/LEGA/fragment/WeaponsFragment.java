/*
 * Shows a paged grid of equipment items for one category, loading further pages when the user
 * pulls up from the end. newInstance maps the fragment type to a starting categoryId, and types 1
 * and 2 show a tab row whose buttons switch categories, clear the items and reload from page 1.
 * Requests go out through loadData; WeaponsResponseListener appends results to items, advances
 * pageNumber and sets hasMore, which WeaponsRefreshListener checks before asking for the next
 * page.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.WeaponsAdapter;
import com.belvatro.wain.LEGA.model.WeaponsModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;

public class WeaponsFragment extends BaseFragment2 implements View.OnClickListener {

	PullToRefreshGridView gridView;
	WeaponsAdapter adapter;

	private LinearLayout headLayout;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private Button tabButton4;
	private Button[] tabButtons;

	private int page = 1;
	private static final int DEFAULT_PAGE_SIZE = 10;

	boolean pullEnabled = true;
	TextView emptyView;
	private boolean loading = false;
	boolean hasMore = false;
	int categoryId;

	/**
	 * Items of all pages loaded so far for the current category, handed to the adapter after each
	 * change and kept across view recreation.
	 */
	ArrayList<WeaponsModel.Data> items = new ArrayList<WeaponsModel.Data>();
	LinearLayout footLoadingLayout;

	/**
	 * Next page to request; reset to 1 on a tab change and advanced only by a non-empty successful
	 * response.
	 */
	int pageNumber = 1;
	int pageCount = 0;
	private int type;
	
	/**
	 * Instance flag, so a recreated view reuses the loaded items instead of requesting again.
	 */
	private boolean firstLoad = true; 

	public static WeaponsFragment newInstance(int fragmentType) {
		WeaponsFragment fragment = new WeaponsFragment();
		// Types 0, 1 and 2 start on categories 1, 2 and 7; the starts for 1 and 2 equal their
		// first tab's category, matching selectTab(0). Other types keep categoryId 0.
		switch (fragmentType) {
		case 0:
			fragment.categoryId = 1;
			break;
		case 1:
			fragment.categoryId = 2;
			break;
		case 2:
			fragment.categoryId = 7;// 服饰，
			break;
		default:
			break;
		}
		fragment.type = fragmentType;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weapons_fragment_layout, null);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.news_lv);
		footLoadingLayout = (LinearLayout) view.findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);
		emptyView = (TextView) view.findViewById(R.id.news_empty_tv);

		gridView.setEmptyView(emptyView);
		gridView.setPullToRefreshEnabled(true);
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		headLayout = (LinearLayout) view.findViewById(R.id.lin_head);
		tabButton1 = (Button) view.findViewById(R.id.btn_1);
		tabButton2 = (Button) view.findViewById(R.id.btn_2);
		tabButton3 = (Button) view.findViewById(R.id.btn_3);
		tabButton4 = (Button) view.findViewById(R.id.btn_4);
		tabButtons = new Button[] { tabButton1, tabButton2, tabButton3, tabButton4 };

		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		tabButton4.setOnClickListener(this);

		// Only types 1 and 2 get the tab row; type 0 hides it.
		if (type == 1 || type == 2) {
			headLayout.setVisibility(View.VISIBLE);
			setupTabs(type);
		} else {
			headLayout.setVisibility(View.GONE);
		}
		setupList();
		return view;
	}

	/**
	 * Sets tab labels, visibility and listeners per type: type 1 hides the fourth tab and detaches
	 * its listener, type 2 shows all four, and both start on the first tab.
	 */
	private void setupTabs(int fragmentType) {
		if (fragmentType == 1) {
			tabButton4.setVisibility(View.GONE);
			selectTab(0);
			tabButton1.setText("项链");
			tabButton2.setText("戒指");
			tabButton3.setText("手镯");
			tabButton1.setOnClickListener(this);
			tabButton2.setOnClickListener(this);
			tabButton3.setOnClickListener(this);
			tabButton4.setOnClickListener(null);
		} else if (fragmentType == 2) {
			tabButton4.setVisibility(View.VISIBLE);
			selectTab(0);
			tabButton1.setText("服饰");
			tabButton2.setText("头盔");
			tabButton3.setText("腰带");
			tabButton4.setText("鞋子");
			tabButton1.setOnClickListener(this);
			tabButton2.setOnClickListener(this);
			tabButton3.setOnClickListener(this);
			tabButton4.setOnClickListener(this);
		} else {
			tabButton1.setOnClickListener(null);
			tabButton2.setOnClickListener(null);
			tabButton3.setOnClickListener(null);
			tabButton4.setOnClickListener(null);
		}
	}

	/**
	 * Highlights the tab at index with inverted colours and resets the others; an index outside 0
	 * to 3 leaves every tab unhighlighted.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < tabButtons.length; i++) {
			if (index == i) {
				tabButtons[i].setBackgroundColor(getResources().getColor(R.color.title_bar));
				tabButtons[i].setTextColor(getResources().getColor(R.color.white));
			} else {
				tabButtons[i].setBackgroundColor(getResources().getColor(R.color.white));
				tabButtons[i].setTextColor(getResources().getColor(R.color.title_bar));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	final void loadData(int categoryId) {
		String url = UrlBuilder.identityUrl(activity, "/api/Baike/GetEquipListByType?");
		// Page size is fixed at 20 in the query, e.g. category 7 page 1 gives
		// typeId=7&page=1&pageSize=20.
		String pageInfo = new StringBuilder().append("typeId=").append(categoryId).append("&").append("page=")
				.append(pageNumber).append("&").append("pageSize=").append(20).toString();
		url = url + pageInfo;
		RequestHelper.getServerRequest(2, activity, url, null, new WeaponsResponseListener(this),
				new WeaponsErrorListener(this), WeaponsModel.class, loadingDialog);
	}

	private void setupList() {
		gridView.setOnRefreshListener(new WeaponsRefreshListener(this));
		gridView.setOnItemClickListener(new WeaponsItemClickListener(this));

		adapter = new WeaponsAdapter(items, activity);
		gridView.setAdapter(adapter);
		// The first view load fetches page 1; later views only rebind the items already held.
		if(firstLoad){
			firstLoad = false;
			loadData(categoryId);
		}else{
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Any tab tap restarts paging: page 1 and an emptied list before the new category is
		// requested.
		pageNumber = 1;
		items.clear();
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		switch (v.getId()) {
		// Tab categories: type 1 uses 2, 3, 4; type 2 uses 7, 6, 8, 9.
		case R.id.btn_1:
			if (type == 1) {
				categoryId = 2;
				loadData(2);
			} else if (type == 2) {
				categoryId = 7;
				loadData(7);
			}
			selectTab(0);

			break;
		case R.id.btn_2:
			if (type == 1) {
				categoryId = 3;
				loadData(3);
			} else if (type == 2) {
				categoryId = 6;
				loadData(6);
			}
			selectTab(1);
			break;
		case R.id.btn_3:
			if (type == 1) {
				categoryId = 4;
				loadData(4);
			} else if (type == 2) {
				categoryId = 8;
				loadData(8);
			}
			selectTab(2);
			break;
		case R.id.btn_4:
			// The fourth tab is hidden for type 1, so a tap there is ignored.
			if (type != 1) {
				if (type == 2) {
					categoryId = 9;
					loadData(9);
				}
				selectTab(3);
			}
			break;
		default:
			break;
		}
	}

}
