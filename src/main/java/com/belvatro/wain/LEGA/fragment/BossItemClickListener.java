/*
 * Opens a web page for a tapped boss row: it reads the URL and name of the matching boss entry
 * from the owning BossListActivity and starts BaseWebViewActivity with them as "web_url" and
 * "web_name" extras.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.model.BossList;
import com.quararex.dna.utility.BuilderIntent;

class BossItemClickListener implements
android.widget.AdapterView.OnItemClickListener {

	final BossListActivity bossListActivity;

	BossItemClickListener(BossListActivity activity) {
		bossListActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is made unclickable before the next screen starts, so quick repeated taps
		// cannot launch it twice; nothing in this class turns clicking back on.
		bossListActivity.listView.setClickable(false);
		// The adapter position is shifted down by one before indexing bosses, so row 1 reads
		// bosses element 0 and row 3 reads element 2.
		String url = ((BossList.Boss.BossBase) bossListActivity.bosses.get(position-1)).BossAppUrl;
		BuilderIntent intent = new BuilderIntent(bossListActivity.activity, BaseWebViewActivity.class)
		.putExtra("web_url", url)
		.putExtra("web_name", ((BossList.Boss.BossBase) bossListActivity.bosses.get(position-1)).BossName);
		bossListActivity.startActivity(intent);
	}
}
