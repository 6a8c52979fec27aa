/*
 * Lists NPCs in a paged grid, requesting 24 per page from the NPC list endpoint. loadNextPage
 * advances and clamps pageIndex, then sends the request with an NPCListResponseListener that is
 * given this activity. NPCRefreshListener and NPCItemClickListener are also given this activity
 * and call back into resetPageIndex, loadNextPage and openNpcDetail.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NPCList;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class NPCActivity extends com.belvatro.wain.LEGA.BaseActivity3 {
    int pageIndex;
    int spareCounter;
    /**
     * A boxed Boolean that stays null until the first loadNextPage sets it to false.
     */
    Boolean isLoading;
    List<NPCList.NPC.NPCBase> npcs = new ArrayList<NPCList.NPC.NPCBase>();
    com.belvatro.wain.LEGA.dynamic.adapter.NpcListAdapter adapter;
    /**
     * With maxPage at 1, every load requests page 1.
     */
    int maxPage = 1;
    PullToRefreshGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_gridview);
        initActionBar();
        setupTitle();
        setupGrid();
        loadNextPage();
    }

    private void setupTitle() {
        titleView.setText(R.string.npc_list);
    }

    final void resetPageIndex() {
        pageIndex = 0;
    }

    private void setupGrid() {
        gridView = (PullToRefreshGridView) findViewById(R.id.global_grid);
        adapter = new com.belvatro.wain.LEGA.dynamic.adapter.NpcListAdapter(activity, npcs);
        gridView.setAdapter(adapter);
        // Over-scroll does not trigger the pull-to-refresh animation.
        gridView.setPullToRefreshOverScrollEnabled(false);
        ILoadingLayout proxy = gridView.getLoadingLayoutProxy(false, true);
        proxy.setReleaseLabel("放开加载更多");
        gridView.setOnRefreshListener(new NPCRefreshListener(this));
        gridView.setOnItemClickListener(new NPCItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridView.setClickable(true);
    }

    /**
     * The NPC goes under IntentKeys.detail, the key NPCDetailActivity reads, and position must
     * index npcs.
     */
    final void openNpcDetail(int position) {
        Intent intent = new Intent(activity, NPCDetailActivity.class);
        intent.putExtra(IntentKeys.detail, npcs.get(position));
        startActivity(intent);
    }

    final void loadNextPage() {
        isLoading = false;
        pageIndex++;
        pageIndex = pageIndex > maxPage ? maxPage : pageIndex;
        // The endpoint path is passed through UrlBuilder.identityUrl, and the query is then
        // appended after "?", giving "<built url>?page=1&pageSize=24" for the first page.
        StringBuilder requestString = new StringBuilder(String.valueOf(UrlBuilder.identityUrl(activity, "/api/Baike/GetNpcList")));
        requestString.append("?");
        requestString.append("page=").append(pageIndex).append("&pageSize=24");

        RequestHelper.getAppRequest(activity, requestString.toString(), null, new NPCListResponseListener(this),
                null, NPCList.class, loadingDialog);
    }
}
