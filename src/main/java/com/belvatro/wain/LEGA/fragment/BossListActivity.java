/*
 * Shows a list of bosses fetched once from the server in a pull-to-refresh list with pulling
 * turned off. onCreate builds the list and adapter first, then sends the request with a
 * BossListResponseListener that is given this activity, and then sets up the action bar and title.
 * Item taps go to BossItemClickListener, which is also given this activity.
 */
package com.belvatro.wain.LEGA.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BossList;
import com.quararex.dna.net.RequestHelper;

import java.util.ArrayList;

public class BossListActivity extends com.belvatro.wain.LEGA.BaseActivity3 {
    com.belvatro.wain.LEGA.dynamic.adapter.BossListAdapter adapter;
    ArrayList<BossList.Boss.BossBase> bosses = new ArrayList<BossList.Boss.BossBase>();
    PullToRefreshListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        // The adapter and list view are created before the request is sent, so they exist whenever
        // the response listener runs.
        setupList();
        loadBosses();
        initActionBar();
        setupTitle();
    }

    private void setupTitle() {
        titleView.setText(getResources().getString(R.string.boss_list));
    }

    private void setupList() {
        adapter = new com.belvatro.wain.LEGA.dynamic.adapter.BossListAdapter(activity);
        listView = (PullToRefreshListView) findViewById(R.id.base_lv);
        listView.setBackgroundColor(Color.WHITE);
        // DISABLED turns off both pull gestures, so the list never refreshes or loads more by
        // pulling.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(adapter);
        listView.setScrollingWhileRefreshingEnabled(true);
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setAlwaysDrawnWithCacheEnabled(true);
        listView.setOnItemClickListener(new BossItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clickable is set back to true on every resume.
        listView.setClickable(true);
    }

    private void loadBosses() {
        // No request parameters are passed. The response is parsed as BossList, and the request
        // uses this activity's loading dialog.
        RequestHelper.getAppRequest(activity, "/api/Baike/GetBossList", null, new BossListResponseListener(this), null,
                BossList.class, loadingDialog);
    }
}
