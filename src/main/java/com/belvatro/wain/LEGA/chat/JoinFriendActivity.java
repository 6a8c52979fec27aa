/*
 * Lets the user pick people from a paged, searchable list of followed users, then start a chat
 * with them or add them to an existing room. The intent extras ignore_ids, ignore_names, room_id
 * and room_type decide which path submit takes. Server calls go through RequestHelper with
 * listener objects that are given this activity. Local saving goes through ChatDataTask, and
 * onResult ends the activity with operate_type 12 after members are saved, or 13 after a saved
 * room is opened in ChatMainActivity. The paging fields are shared with the scroll listeners
 * through canLoadMore.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.chat.model.RoomInfoModel;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.dynamic.adapter.FriendAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.belvatro.wain.LEGA.dynamic.model.FriendListModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.StringUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinFriendActivity extends BaseActivity3 implements ChatDataTask.ResultCallback {

	private static final int PAGE_SIZE = 10;

	/**
	 * This is null when the ignore_ids extra is absent, and submit treats that as a chat with no
	 * existing members.
	 */
	ArrayList<Integer> ignoredIds;
	private ArrayList<String> ignoredNames;
	private String roomId;
	private int roomType;

	View footerView;

	PullToRefreshListView listView;
	FriendAdapter adapter;
	List<BaseFriend> friends = new ArrayList<BaseFriend>();
	/**
	 * These are positions in friends, not user ids: submit reads friends.get(selectedIds.get(i)).
	 * The adapter is given this same list as its selection.
	 */
	List<Integer> selectedIds;

	private TextView emptyView;

	int page = 1;

	private User.UserInfo currentUser;
	/**
	 * loadFriends clears hasMore before each request, so canLoadMore refuses until something sets
	 * it true again.
	 */
	boolean hasMore = true;
	boolean allLoaded = false;
	private String keyword;

	/**
	 * This is sent as the "room" extra when a saved room is opened in ChatMainActivity.
	 */
	ChatRoom room;

	/**
	 * It makes the end-of-list toast appear at most once per activity.
	 */
	private boolean bottomTipShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.join_friend_list_layout);
		selectedIds = new ArrayList<Integer>();

		ignoredIds = getIntent().getIntegerArrayListExtra("ignore_ids");
		ignoredNames = getIntent().getStringArrayListExtra("ignore_names");
		roomId = getIntent().getStringExtra("room_id");
		// room_type defaults to 0. Type 1 adds the picks to room_id; type 0 starts a chat.
		roomType = getIntent().getIntExtra("room_type", 0);

		// Without a signed-in user, the screen shows a toast and closes at once.
		currentUser = User.getUserInfo(activity);
		if (currentUser != null) {
			titleView.setText(getString(R.string.start_chat_label));
			rightTitle.setVisibility(View.VISIBLE);
			rightTitle.setText(getString(R.string.ensure));
			rightTitle.setOnClickListener(new JoinFriendClickListener(this));

			listView = (PullToRefreshListView) findViewById(R.id.base_lv);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ListView realListView = listView.getRefreshableView();
			adapter = new FriendAdapter(activity, friends);
			adapter.setSelection(selectedIds, true);
			listView.setAdapter(adapter);
			emptyView = (TextView) findViewById(R.id.empty_tv);
			realListView.setEmptyView(emptyView);
			footerView = LayoutInflater.from(activity).inflate(
					R.layout.global_list_footer_layout, null);
			realListView.addFooterView(footerView);

			// The first page loads right away, with the loading dialog shown.
			loadFriends(1, true);

			realListView
					.setOnItemClickListener(new JoinFriendItemClickListener(
							this));
			listView.setOnRefreshListener(new JoinFriendRefreshListener(this));
			listView.setOnLastItemVisibleListener(new JoinFriendLastItemListener(
					this));
		} else {
			ToastUtils.showShort(activity, activity.getResources().getText(
					R.string.no_net_work2));
			finish();
		}
	}

	/**
	 * With roomType 0 and no ignoredIds, one pick fetches the room with that user, while picks A
	 * and B create a room named "A、B、" followed by the current user's name. With ignored [X] and
	 * pick [A], it creates ids [A, X] named "A、X". More than two ignored ids joins roomId instead.
	 * An empty selection returns RESULT_OK, and a roomType other than 0 or 1 does nothing.
	 */
	final void submit() {
		List<Integer> toUserIds = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		if (friends != null && friends.size() > 0) {
			for (int i = 0; i < selectedIds.size(); i++) {
				toUserIds.add(friends.get(selectedIds.get(i)).UserId);
				names.add(friends.get(selectedIds.get(i)).UserName);
			}
		}
		if (toUserIds.size() > 0) {
			if (roomType == 1) {
				joinRoom(roomId, toUserIds);
			} else if (roomType == 0) {
				if (ignoredIds == null) {
					if (toUserIds.size() == 1) {
						loadRoomByUser(toUserIds.get(0));
					} else {
						StringBuffer sb = new StringBuffer();
						for (String name : names) {
							sb.append(name).append("、");
						}
						sb.append(currentUser.UserName);
						createRoom(toUserIds, sb.toString());
					}
				} else if (ignoredIds.size() <= 2) {
					if (ignoredIds != null) {
						toUserIds.addAll(ignoredIds);
					}
					StringBuffer sb = new StringBuffer();
					if (ignoredNames != null) {
						names.addAll(ignoredNames);
					}
					for (String name : names) {
						sb.append(name).append("、");
					}
					int n = sb.length();
					// This drops the trailing separator. names is never empty here, because every
					// selected id added a name.
					sb.delete(n - 1, n);

					createRoom(toUserIds, sb.toString());
				} else {
					joinRoom(roomId, toUserIds);
				}
			}
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void loadRoomByUser(int userId) {
		ToastUtils.log("MyTest", "获取Room及Members");

		// The response goes to JoinFriendRoomInfoListener, and loadingDialog is passed along with
		// the request.
		String url = UrlBuilder.identityUrl(activity, "/api/Chat/GetRoom");
		url += "?userId=" + userId;
		RequestHelper.getRequest(activity, url, null,
				new JoinFriendRoomInfoListener(this), null, RoomInfoModel.class,
				loadingDialog);
	}

	/**
	 * 创建群聊
	 */
	private void createRoom(List<Integer> userIds, String name) {
		ToastUtils.log("MyTest", "获取chatroom");

		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identityUrl(activity,
				RequestHelper.buildGameUrl("/api/Chat/CreateChatRoom"));
		// The body is {"toUserIds":[...],"name":...}. A JSONException is only printed, and the
		// request is sent with whatever fields were put.
		JSONObject json = new JSONObject();
		try {
			json.put("toUserIds", new JSONArray(userIds));
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.postBodyRequest(activity, url, json.toString(),
				RoomInfoModel.class, new CreateChatRoomResponseListener(this),
				null, loadingDialog);
	}

	private void joinRoom(String roomId, List<Integer> userIds) {
		ToastUtils.log("MyTest", "Join chatroom");
		// If roomId is empty, a failure toast is shown and no request is sent.
		if (StringUtils.isEmpty(roomId)) {
			ToastUtils.showShort(activity,
					activity.getResources().getString(R.string.get_room_fail));
		} else {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			JSONObject json = new JSONObject();
			try {
				json.put("joinUserIds", new JSONArray(userIds));
				json.put("roomId", roomId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String url = UrlBuilder.identityUrl(activity, RequestHelper.buildGameUrl("/api/Chat/JoinRoom"));
			RequestHelper.postBodyRequest(activity, url, json.toString(), RoomMemberInfoModel.class,
					new JoinChatRoomResponseListener(this), null, loadingDialog);
		}
	}

	/**
	 * Saves the single room together with its members. onResult then opens ChatMainActivity and
	 * finishes with operate_type 13.
	 */
	void openRoom(ChatRoom room) {
		ChatDataTask task = new ChatDataTask(activity, ChatDataTask.SAVE_ROOM_WITH_MEMBERS, this);
		List<ChatRoom> rooms = new ArrayList<ChatRoom>();
		rooms.add(room);
		task.execute(rooms);
	}

	/**
	 * Once saved, onResult finishes with operate_type 12.
	 */
	void addMembers(List<ChatRoomMember> newMembers) {
		ChatDataTask task = new ChatDataTask(activity, ChatDataTask.SAVE_MEMBERS, this);
		task.execute(newMembers);
	}

	/**
	 * 加载好友列表
	 */
	public void loadFriends(int page, boolean showWaiting) {
		String url = UrlBuilder.identityUrl(activity, "/api/User/GetAttentionList");
		// For example, page 2 with keyword "tom" gives ?pageSize=10&page=2&key=tom. A blank
		// keyword still sends an empty key=, and a non-blank keyword is escaped with Uri.encode.
		String params = "?pageSize=" + PAGE_SIZE + "&page=" + page;
		if (keyword != null && !"".equals(keyword.trim())) {
			params += "&key=" + Uri.encode(keyword);
		} else {
			params += "&key=";
		}
		url += params;
		hasMore = false;
		if (loadingDialog != null && showWaiting) {
			loadingDialog.show();
		}
		RequestHelper.getRequest(activity, url, null,
				new FriendListResponseListener(this, page), null, FriendListModel.class,
				this.loadingDialog);
	}

	/**
	 * Returns true only when hasMore is set and allLoaded is not. When everything is loaded, it
	 * hides the footer and shows the end-of-list toast once.
	 */
	final boolean canLoadMore() {
		if (hasMore) {
			if (allLoaded) {
				footerView.setVisibility(View.GONE);
				if (!bottomTipShown) {
					ToastUtils.showShort(activity,
							getResources().getString(R.string.to_bottom));
					bottomTipShown = true;
				}
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResult(ResultObject ro) {
		// A null result, or any other action, leaves the activity open.
		if (ro != null) {
			switch (ro.getAction()) {
			case ChatDataTask.SAVE_MEMBERS:
				Intent intent = new Intent();
				intent.putExtra("operate_type", 12);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case ChatDataTask.SAVE_ROOM_WITH_MEMBERS:
				BuilderIntent iii = new BuilderIntent(activity,
						ChatMainActivity.class).putExtra("room", room);
				activity.startActivity(iii);

				intent = new Intent();
				intent.putExtra("operate_type", 13);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}
}
