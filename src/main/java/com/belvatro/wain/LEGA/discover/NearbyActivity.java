/*
 * Lists nearby users. On create it sets up a list with refresh disabled and distances shown, reads
 * the last known network location and, if there is one, requests users near those coordinates. The
 * response appends the returned friends to the list that backs the adapter. Without a known
 * location it shows a message and sends no request.
 */
package com.belvatro.wain.LEGA.discover;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.adapter.NearbyFriendAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.belvatro.wain.LEGA.dynamic.model.FriendListModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class NearbyActivity extends BaseActivity3 implements Response.Listener<FriendListModel> {
	/**
	 * The same list instance is handed to NearbyFriendAdapter, so adding to it and notifying the
	 * adapter updates the screen.
	 */
	List<BaseFriend> friends = new ArrayList<BaseFriend>();
	NearbyFriendAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		titleView.setText(getString(R.string.disc_nearby_label));
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new NearbyFriendAdapter(activity, friends);
		adapter.setShowDistance(true);
		listView.setAdapter(adapter);

		// Uses only the cached network-provider fix and requests no new location; null means no
		// cached fix is available.
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			ToastUtils.showShort(activity, "无法获取您的位置");
			return;
		}
		// Coordinates go into the query string in Java's default double format, for example
		// latitude=31.2&longitude=121.5.
		String url = UrlBuilder.identityUrl(activity, "/api/User/GetNearbyUsers") + "?latitude="
				+ location.getLatitude() + "&longitude=" + location.getLongitude();
		loadingDialog.show();
		RequestHelper.getRequest(activity, url, null, this, null, FriendListModel.class, loadingDialog);
	}

	@Override
	public void onResponse(FriendListModel model) {
		loadingDialog.dismiss();
		// Any nonzero code shows the server message. On success, a null ReturnObject leaves the
		// list unchanged.
		if (model.ReturnCode != 0) {
			ToastUtils.showShort(activity, model.Message);
		} else if (model.ReturnObject != null) {
			friends.addAll(model.ReturnObject);
			adapter.notifyDataSetChanged();
		}
	}
}
