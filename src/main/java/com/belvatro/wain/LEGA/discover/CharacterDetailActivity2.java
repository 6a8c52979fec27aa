/*
 * Shows a character's name in the action bar and attaches a DrawerStateListener to the layout's
 * drawer. The launching intent must carry a character extra, because initViews casts it and reads
 * its name without a null check.
 */
package com.belvatro.wain.LEGA.discover;

import android.os.Bundle;

import com.belvatro.wain.LEGA.BaseActivityBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.widgets.DrawerLayout;

public class CharacterDetailActivity2 extends BaseActivityBl {
	private DrawerLayout drawerLayout;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_detail_layout2);
		initActionBar();
		initViews();
	}
	
	private void initViews() {
		showActionBar(true);
		actionBarTitle.setText(((BaseCharacter) getIntent().getSerializableExtra("character")).CharacterName);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		findViewById(R.id.drawer_content2);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
	}

}
