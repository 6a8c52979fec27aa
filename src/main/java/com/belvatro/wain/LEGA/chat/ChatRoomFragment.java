/*
 * Shows the signed-in user's chat rooms in a pull-to-refresh list, kept in a sorted TreeSet that
 * is handed to the adapter. Every load and delete runs through a ChatDataTask with this fragment
 * as its callback. onResult refills the set when a room list arrives and asks for the list again
 * after a delete. newInstance keeps one shared instance, and a broadcast receiver listens for two
 * actions from onCreate to onDestroy.
 */
package com.belvatro.wain.LEGA.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseFragmentBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.adapter.ChatRoomListAdapter;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import java.util.TreeSet;

public class ChatRoomFragment extends BaseFragmentBl implements ChatDataTask.ResultCallback {

	private User.UserInfo currentUser;

	private static ChatRoomFragment instance;
	PullToRefreshListView listView;

	ChatRoomListAdapter adapter;
	private TreeSet<ChatRoom> rooms;
	private a.a.a.a_2 cache;
	private Gson gson = new Gson();

	/**
	 * Only the first call creates the fragment and stores position; later calls ignore their
	 * argument and return the same object.
	 */
	public static ChatRoomFragment newInstance(int position) {
		if (instance == null) {
			instance = new ChatRoomFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			instance.setArguments(bundle);
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered for the fragment's whole lifetime, not just while it is
		// visible, and is removed in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		activity.unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.global_list_layout, container,
				false);
		// A new set is made each time the view is built. With no comparator, the TreeSet sorts by
		// ChatRoom's natural ordering and keeps only one of any rooms that compare equal.
		rooms = new TreeSet<ChatRoom>();
		listView = (PullToRefreshListView) root.findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new ChatRoomListAdapter(activity, 0, rooms);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(
				new ChatRoomItemLongClickListener(this));
		listView.setOnRefreshListener(new ChatRoomRefreshListener(this));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume reloads quietly: passing false keeps the no-network toast from showing.
		refresh(false);
	}

	/**
	 * The user info is re-read on each call. If a user is present, the list loads asynchronously
	 * and onResult finishes it; otherwise the list is emptied and the pull indicator is stopped
	 * here. force only controls the toast.
	 */
	public void refresh(boolean force) {
		currentUser = User.getUserInfo(activity);
		if (currentUser != null) {
			requestRoomList();
		} else {
			if (force)
				ToastUtils.showShort(activity, activity.getResources()
						.getText(R.string.no_net_work2));
			rooms.clear();
			adapter.updateRooms(rooms);
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	void showRoomOptions(int pos) {
		ChatRoom room = adapter.getRoom(pos);
		if (room != null) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					activity);
			// The dialog title is the RoomName parsed from the room's JSON; if parsing fails, the
			// dialog simply has no title.
			ChatRoomEntry entry = null;
			try {
				entry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
			} catch (Exception e) {
				e.printStackTrace();

			}
			if (entry != null) {
				String fromUserName = entry.RoomName;
				alertDialog.setTitle(fromUserName);
			}

			final String selectedRoomId = room.RoomId;

			String[] options = new String[] { activity.getResources()
					.getString(R.string.delete_room_label) };
			alertDialog.setItems(options, new ChatRoomDialogListener(this,
					selectedRoomId));

			alertDialog.show();
		}
	}

	/**
	 * On success, onResult's DELETE_ROOM case reloads the list.
	 */
	void deleteRoom(String selectedRoomId) {
		if (currentUser != null) {
			ChatDataTask task = new ChatDataTask(activity, ChatDataTask.DELETE_ROOM, this);
			task.execute(selectedRoomId);
		} else {
			ToastUtils.showShort(activity, activity.getResources().getText(R.string.no_net_work2));
		}
	}

	final void requestRoomList() {
		if (currentUser != null) {
			ChatDataTask task = new ChatDataTask(activity, ChatDataTask.ROOM_LIST, this);
			task.execute();
		} else {
			// This branch runs only when currentUser is null; the runnable is posted to the UI
			// thread.
			activity.runOnUiThread(new NoNetworkRunnable(this));
		}
	}

	BroadcastReceiver receiver = new ChatRoomReceiver(this);

	@Override
	public void onResult(ResultObject ro) {

		if (ro != null) {
			switch (ro.getAction()) {
			case ChatDataTask.ROOM_LIST:
				List<ChatRoom> list = (List<ChatRoom>) ro.getData();

				// A null list leaves the previous rooms in place, but the adapter is still updated
				// and the refresh indicator still stops.
				if (list != null) {
					rooms.clear();
					rooms.addAll(list);
				}
				if (currentUser != null) {
					// Edit mode takes the current user's id.
					adapter.setEditMode(currentUser.UserId);
				}
				adapter.updateRooms(rooms);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;
			case ChatDataTask.DELETE_ROOM:
				requestRoomList();
				break;
			}
		}
	}
}
