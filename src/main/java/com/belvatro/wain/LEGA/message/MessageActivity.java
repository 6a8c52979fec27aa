package com.belvatro.wain.LEGA.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.message.count.MessageCountUtils;
import com.belvatro.wain.LEGA.message.model.BaseBroadcast;
import com.belvatro.wain.LEGA.message.model.BroadcastListModel;
import com.belvatro.wain.LEGA.message.reply.BroadcastAdapter;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: entries to the replies and praises of the user with their unread counts, then the system messages.
 * A long press on a system message offers to delete it.
 */
public class MessageActivity extends BaseActivity3 implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	PullToRefreshListView refreshListView;
	TextView replyCountText, praiseCountText;
	BroadcastAdapter adapter;
	List<BaseBroadcast> broadcasts = new ArrayList<BaseBroadcast>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout);

		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.prof_message_label));
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Pull from start only, because the system message list is loaded whole, without paging.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView listView = refreshListView.getRefreshableView();
		View header = LayoutInflater.from(activity).inflate(R.layout.prof_message_header_layout, null);
		header.findViewById(R.id.reply_me_rl).setOnClickListener(this);
		header.findViewById(R.id.praise_me_rl).setOnClickListener(this);
		replyCountText = (TextView) header.findViewById(R.id.reply_count_tv);
		praiseCountText = (TextView) header.findViewById(R.id.praise_count_tv);
		// The header is added before setAdapter, as older ListViews require.
		listView.addHeaderView(header);
		listView.setOnItemLongClickListener(this);

		adapter = new BroadcastAdapter(activity, broadcasts);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MessageRefreshListener(this));

		// The first load shows the loading dialog; later reloads do not.
		loadBroadcasts(true);
	}

	@Override
	protected void onResume() {
		// Counts are read again on every resume, so changes made on other screens show up.
		super.onResume();
		showCount(replyCountText, MessageCountUtils.MODULE_REPLY);
		showCount(praiseCountText, MessageCountUtils.MODULE_PRAISE);
	}

	private void showCount(TextView countText, String module) {
		int count = MessageCountUtils.getMessageCount(activity, module);
		countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// A count of zero hides the badge, and counts above 99 show as "99+".
		countText.setText(count > 99 ? "99+" : String.valueOf(count));
	}

	/**
	 * 打开列表, 清除它的消息数量, 侧边栏的消息数量随之更新
	 */
	private void openList(Class<?> list, TextView countText, String module) {
		// The count is cleared before the list opens. The broadcast lets other screens update
		// their totals.
		MessageCountUtils.clearMessageCount(activity, module);
		countText.setVisibility(View.GONE);
		activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
		new BuilderIntent(activity, list).start();
	}

	/**
	 * Called after a successful delete. Without a network it only ends the refresh state.
	 */
	final void refreshData() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// the list only leaves the refreshing state after this call returns
			refreshListView.post(new NoNetworkRunnable(this));
			return;
		}
		loadBroadcasts(false);
	}

	private void loadBroadcasts(boolean showLoading) {
		if (showLoading) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identityUrl(activity, IntentKeys.messageBoxListPath);
		RequestHelper.getRequest(activity, url, null, new BroadcastListResponseListener(this), null,
				BroadcastListModel.class, loadingDialog);
	}

	/**
	 * 删除一条系统消息
	 */
	final void handleDialogOption(String target) {
		loadingDialog.show();
		// The id goes into the query string as is; onItemLongClick passes the decimal form of an
		// int.
		String url = UrlBuilder.identityUrl(activity, IntentKeys.deleteMessagePath) + "?id=" + target;
		RequestHelper.getRequest(activity, url, null, new MessageDeleteListener(this), null,
				ReturnModel.class, loadingDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_me_rl:
			openList(ReplyDynamicListActivity.class, replyCountText, MessageCountUtils.MODULE_REPLY);
			break;
		case R.id.praise_me_rl:
			openList(PraiseDynamicListActivity.class, praiseCountText, MessageCountUtils.MODULE_PRAISE);
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts header rows, which yield no BaseBroadcast, so the header gets no
		// menu.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BaseBroadcast)) {
			return false;
		}
		String[] options = new String[] { activity.getString(R.string.del_label),
				activity.getString(R.string.cancel) };
		new AlertDialog.Builder(activity).setItems(options,
				new ConfirmClickListener(this, String.valueOf(((BaseBroadcast) item).Id))).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
