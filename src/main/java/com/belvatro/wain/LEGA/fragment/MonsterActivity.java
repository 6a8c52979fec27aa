/*
 * Lists the monsters of one map, passed in the starting intent, in a grid that requests 24 items
 * per page from the server. loadNextPage advances pageIndex, clamps it to maxPage and sends the
 * request with a MonsterListResponseListener that is given this activity. PullRefreshListener and
 * MonsterItemClickListener are also given this activity and call back into resetPageIndex,
 * loadNextPage and openDetail. selectedMap must be read first, because the title and every request
 * use it.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterList;
import com.belvatro.wain.LEGA.model.MonsterMaps;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MonsterActivity extends com.belvatro.wain.LEGA.BaseActivity3 {

    PullToRefreshGridView gridView;
    com.belvatro.wain.LEGA.dynamic.adapter.MonsterListAdapter adapter;
    /**
     * Starts at 1, so the first load requests page 1 and further loads keep requesting page 1
     * until maxPage is raised.
     */
    int maxPage = 1;
    int pageIndex = 0;
    int spareCounter;
    List<MonsterList.Monster.MonsterBase> monsters = new ArrayList<MonsterList.Monster.MonsterBase>();
    private MonsterMaps.MonsterMap.MonsterMapBase selectedMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_gridview);
        readMapFromIntent();
        initActionBar();
        setupTitle();
        setupGrid();
        loadNextPage();
    }

    /**
     * selectedMap stays null if the intent lacks the extra, and setupTitle and loadNextPage both
     * dereference it.
     */
    private void readMapFromIntent() {
        final Intent intent = getIntent();
        selectedMap = (MonsterMaps.MonsterMap.MonsterMapBase) intent.getSerializableExtra(IntentKeys.map);
    }

    /**
     * After a reset, the next loadNextPage requests page 1.
     */
    final void resetPageIndex() {
        pageIndex = 0;
    }

    private void setupGrid() {
        adapter = new com.belvatro.wain.LEGA.dynamic.adapter.MonsterListAdapter(activity, monsters);
        gridView = (PullToRefreshGridView) findViewById(R.id.global_grid);
        gridView.setAdapter(adapter);
        // Only the end loading layout gets the release label.
        ILoadingLayout proxy = gridView.getLoadingLayoutProxy(false, true);
        proxy.setReleaseLabel("放开加载更多");
        gridView.setOnRefreshListener(new PullRefreshListener(this));
        gridView.setOnItemClickListener(new MonsterItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridView.setClickable(true);
    }

    /**
     * position must index monsters. The item is passed as a Serializable extra under
     * IntentKeys.monster, which MonsterDetailActivity reads back.
     */
    final void openDetail(int position) {
        Intent intent = new Intent(activity, MonsterDetailActivity.class);
        intent.putExtra(IntentKeys.monster, monsters.get(position));
        startActivity(intent);
    }

    private void setupTitle() {
        titleView.setText(selectedMap.MapName);
    }

    final void loadNextPage() {
        // Clamped increment: with pageIndex 1 and maxPage 1, it becomes 2 and then drops back to
        // 1. With maxPage 3, it becomes 2.
        pageIndex++;
        pageIndex = pageIndex > maxPage ? maxPage : pageIndex;
        StringBuilder requestString = new StringBuilder("/api/Baike/GetMonsterListByMap?");
        requestString.append("mapId=").append(selectedMap.MapId);
        // For example, for map 7 this builds
        // "/api/Baike/GetMonsterListByMap?mapId=7&page=1&pageSize=24".
        requestString.append("&page=").append(pageIndex).append("&pageSize=24");

        RequestHelper.getAppRequest(activity, requestString.toString(), null, new MonsterListResponseListener(this),
                null, MonsterList.class, loadingDialog);
    }
}
