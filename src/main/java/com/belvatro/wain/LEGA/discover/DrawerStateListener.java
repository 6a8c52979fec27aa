/*
 * Logs each event of CharacterDetailActivity2's DrawerLayout under the tag "drawer": state changes
 * with the new state code, every slide step with its offset, and full opening and closing. It
 * changes no state.
 */
package com.belvatro.wain.LEGA.discover;

import android.util.Log;
import android.view.View;

import com.belvatro.wain.LEGA.widgets.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener{

	DrawerStateListener(CharacterDetailActivity2 activity2){
		
		this.activity = activity2;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		Log.i("drawer", "drawer的状态：" + newState);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// Called repeatedly while the drawer moves, once for each offset reported.
		Log.i("drawer", slideOffset + "");
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		Log.i("drawer", "抽屉被完全打开了！");
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		Log.i("drawer", "抽屉被完全关闭了！");
	}
	
	final CharacterDetailActivity2 activity;

}
