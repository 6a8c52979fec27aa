/*
 * Lays out a character screen in which a scroll view, watched by ScrollStateListener, holds a
 * translucent container whose padding is computed from the screen, status bar and action bar
 * heights. The intent must carry a character extra, whose name becomes the title.
 */
package com.belvatro.wain.LEGA.discover;

import android.os.Bundle;
import android.view.View;

import com.belvatro.wain.LEGA.BaseActivityBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.utils.StatusBarUtils;
import com.belvatro.wain.LEGA.widgets.ScrollListenerView;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ScreenUtils;

/**
 * 角色详情界面
 */
public class CharacterDetailActivity4 extends BaseActivityBl {
	public static final String TAG = CharacterDetailActivity4.class.getSimpleName();
	ScrollListenerView scrollView;
	View pagerContainer;
	
	private View placeholderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_detail_layout4);
		initActionBar();
		initViews();
	}

	private void initViews() {
		showActionBar(true);
		actionBarTitle.setVisibility(View.VISIBLE);
		actionBarTitle.setText(((BaseCharacter) getIntent().getSerializableExtra("character")).CharacterName);
		
		pagerContainer=findViewById(R.id.pager2_rl);
		pagerContainer.setBackgroundColor(activity.getResources().getColor(R.color.translucent2));
		int paddingLeft=DisplayUtils.dpToPx(activity, 20);
		// 状态栏高度
		int statusBarHeight=StatusBarUtils.getStatusBarHeight(activity);
		// 去掉标题栏高度
		int actionBarHeight=activity.getResources().getDimensionPixelSize(R.dimen.custom_actionbar_height);
		// Example: if 160dp is 320px, the status bar is 50px and the action bar 96px, the bottom
		// padding is 320-50-96 = 174px.
		int paddingBottom=DisplayUtils.dpToPx(activity, 160)-statusBarHeight-actionBarHeight;
		// On a 1920px screen the same 160dp gives a top padding of 1920-320 = 1600px, so the first
		// content sits 1600px below the container's top.
		int paddingTop=ScreenUtils.getScreenHeight(activity)-DisplayUtils.dpToPx(activity, 160);
		pagerContainer.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
		
		scrollView=(ScrollListenerView) findViewById(R.id.pager2_sv);
		scrollView.setOnScrollListener(new ScrollStateListener(this));
	}
	
}
