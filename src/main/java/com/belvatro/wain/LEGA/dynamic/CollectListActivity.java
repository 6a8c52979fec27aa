/*
 * Shows the user's favorited news as a paged list, opens an item on tap, and lets the user mark
 * items and delete them in one request. onCreate builds the views, hands listener objects this
 * activity, and requests page 1. Each page request goes through loadFavorites, which clears
 * canLoadMore so that shouldLoadMore refuses to page again until it is set back. Selection flags
 * live on the BaseNews items in news, and deleteSelected reads them back through each collect's
 * NewsInfo to build the id list.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.NewsListAdapter;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.NewsCollect;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utility.BuilderIntent;
import com.belvatro.wain.LEGA.widgets.SearchBarView;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseActivity3 {
    private ListView listView;
    PullToRefreshListView refreshListView;
    View loadingFooter;
    NewsListAdapter adapter;
    /**
     * Next page number to request; shouldLoadMore compares it with the size of collects to detect
     * the end of the list.
     */
    int page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Collect records that back list positions for openNews and deleteSelected, as opposed to
     * news, which holds only their NewsInfo items.
     */
    ArrayList<NewsCollect.BaseCollect> collects = new ArrayList<NewsCollect.BaseCollect>();
    /**
     * BaseNews items whose select flags enterSelectMode, exitSelectMode and toggleSelect change;
     * addCollects fills it from each collect's NewsInfo.
     */
    ArrayList<BaseNews> news = new ArrayList<BaseNews>();
    /**
     * Cleared by loadFavorites while a request is out, so shouldLoadMore refuses to start an
     * overlapping load.
     */
    boolean canLoadMore = true;
    boolean isLoadingMore;
    /**
     * Keeps the end-of-list toast to at most one showing per activity instance.
     */
    private boolean hasShownEndToast = false;
    boolean isAllLoaded = false;
    private SearchBarView searchBar;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;

    int tabType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_list_layout);
        ids = new ArrayList<Integer>();

        initViews();
        initDeleteButton();
        adapter = new NewsListAdapter(activity);
        refreshListView.setAdapter(adapter);

        // TYPE_6 is requested with type 8; any other tab type is passed through unchanged.
        if (tabType == TYPE_6) {
            loadFavorites(8, 1, true);
        } else {
            loadFavorites(tabType, 1, true);
        }
    }

    private void initDeleteButton() {
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getString(R.string.del_label));
        rightTitle.setOnClickListener(new CollectEditToggleListener(this));
    }

    List<Integer> ids;

    /**
     * Gathers the NewsId of every item that is both in select mode and selected, e.g. ids 5 and 9
     * give "5,9". With nothing selected, no request is sent.
     */
    final void deleteSelected() {
        StringBuilder sb = new StringBuilder();
        for (NewsCollect.BaseCollect sc : collects) {
            if (sc.NewsInfo.isSelectMode && sc.NewsInfo.isSelected) {
                sb.append(sc.NewsInfo.NewsId + ",");
            }
        }
        if (sb.length() != 0) {
            // drop the trailing comma
            sb.deleteCharAt(sb.length() - 1);
            String newsIds = sb.toString();
            deleteFavoriteNews(newsIds);
        }
    }

    private void deleteFavoriteNews(String newsIds) {
        // The comma-separated ids go into the query string exactly as built.
        String url = "/api/news/DeleteFavoriteByNewsIds?newsIds=" + newsIds;
        RequestHelper.getGameRequest(0, activity, url, null,
                new CollectDeleteResponseListener(this), null,
                ReturnModel.class, loadingDialog);
    }

    final void enterSelectMode() {
        for (BaseNews s : news) {
            s.isSelectMode = true;
        }
        adapter.notifyDataSetChanged();
    }

    final void exitSelectMode() {
        for (BaseNews s : news) {
            s.isSelectMode = false;
            s.isSelected = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * List positions are one higher than indexes into news, so position 1 maps to news.get(0);
     * positions past the end of news are ignored.
     */
    final void toggleSelect(int position) {
        if (position - 1 >= news.size()) {
            return;
        }
        BaseNews s = news.get(position - 1);
        s.isSelected = !s.isSelected;
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.collect_label);
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
        // Pull gestures are disabled, so extra rows come only through the last-item-visible
        // listener.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();

        // The footer is shown while more pages may follow and hidden by shouldLoadMore once the
        // end is reached.
        loadingFooter = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);

        listView.addFooterView(loadingFooter);

        listView.setOnItemClickListener(new CollectItemClickListener(this));
        refreshListView.setOnRefreshListener(new CollectListRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new CollectListLoadMoreListener(this));

        searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
        // The search bar is shown only for TYPE_1 and TYPE_6 tabs.
        if (tabType == TYPE_1 || tabType == TYPE_6) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
        searchBar.setSearchListener(new CollectListSearchListener(this));
    }

    final void openNews(int position) {
        // Uses the same one-position offset as toggleSelect, but indexes collects instead of news.
        if (position - 1 >= collects.size()) {
            return;
        }
        NewsCollect.BaseCollect sc = collects.get(position - 1);
        BaseNews s = sc.NewsInfo;
        new BuilderIntent(activity, NewsActivity3.class)
                .putExtra("news_id", s.NewsId)
                .putExtra("type", s.Type)
                .putExtra("title", s.Title)
                .start();
    }

    public void loadFavorites(int type, int page, boolean showLoadingDialog) {
        String url = "/api/news/UserFavoriteNews?page=" + page + "&pageSize=" + PAGE_SIZE;
        // Page 1 starts fresh by clearing news; collects is not cleared here.
        if (page == 1) {
            news.clear();
        }
        // Stays false after this call, so any load-more check fails until it is set true again.
        canLoadMore = false;
        if (loadingDialog != null && showLoadingDialog) {
            loadingDialog.show();
        }
        RequestHelper.getRequest(activity, url, null,
                new CollectListResponseListener(this, page), null,
                NewsCollect.class, loadingDialog);
    }

    /**
     * The parameter shadows the collects field; only its NewsInfo items are appended to news.
     */
    final void addCollects(ArrayList<NewsCollect.BaseCollect> collects) {
        for (NewsCollect.BaseCollect sc : collects) {
            news.add(sc.NewsInfo);
        }
    }

    final boolean shouldLoadMore() {
        if (!canLoadMore) {
            return false;
        }

        // The end is reached when fewer collects exist than a full set of earlier pages would
        // hold, e.g. page 3 needs 20, so 15 stops paging while 20 goes on.
        if (collects == null || collects.size() < (page - 1) * PAGE_SIZE || isAllLoaded) {
            loadingFooter.setVisibility(View.GONE);
            if (!hasShownEndToast) {
                ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
                hasShownEndToast = true;
            }
            return false;
        }

        return true;
    }
}
