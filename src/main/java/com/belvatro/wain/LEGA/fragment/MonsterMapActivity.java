/*
 * Shows a three-column grid of monster maps fetched in one request, with pull gestures disabled. A
 * map tap goes through MonsterMapItemClickListener to openMonsterList, which starts
 * MonsterActivity with the chosen map as its intent extra.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterMaps;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MonsterMapActivity extends com.belvatro.wain.LEGA.BaseActivity3 {

    PullToRefreshGridView gridView;
    com.belvatro.wain.LEGA.dynamic.adapter.MonsterMapAdapter adapter;
    List<MonsterMaps.MonsterMap.MonsterMapBase> maps = new ArrayList<MonsterMaps.MonsterMap.MonsterMapBase>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_gridview);
        initActionBar();
        setupTitle();

        setupGrid();
        loadMaps();
    }

    private void setupGrid() {
        gridView = (PullToRefreshGridView) findViewById(R.id.global_grid);
        adapter = new com.belvatro.wain.LEGA.dynamic.adapter.MonsterMapAdapter(activity, maps);
        gridView.setAdapter(adapter);
        GridView gridView1 = gridView.getRefreshableView();
        // Three columns with no horizontal gap and 10 px between rows.
        gridView1.setNumColumns(3);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView1.setHorizontalSpacing(0);
        gridView1.setVerticalSpacing(10);
        gridView.setOnItemClickListener(new MonsterMapItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridView.setClickable(true);
    }

    /**
     * The map is passed under IntentKeys.map, the key MonsterActivity reads in readMapFromIntent,
     * and position must index maps.
     */
    final void openMonsterList(int position) {
        Intent intent = new Intent(activity, MonsterActivity.class);
        intent.putExtra(IntentKeys.map, maps.get(position));
        startActivity(intent);
    }

    private void setupTitle() {
        titleView.setText(R.string.monster_map);
    }

    private void loadMaps() {
        // One request with no parameters loads every map, parsed as MonsterMaps.
        RequestHelper.getAppRequest(activity, "/api/Baike/GetMapList", null, new MonsterMapsResponseListener(this),
                null, MonsterMaps.class, loadingDialog);
    }
}
