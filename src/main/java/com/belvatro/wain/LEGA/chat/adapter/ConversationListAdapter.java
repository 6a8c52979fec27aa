/*
 * Shows conversations as list rows from a snapshot of a TreeSet of rooms. Each row shows the
 * relative time, room name, last message, a capped unread badge and the room logo, parsed from the
 * room's JSON. Rows are bound only while editMode is non-zero. The logo view's tag records the
 * last requested URL, so recycled rows skip repeat loads. Tapping a logo runs
 * ConversationClickListener, which calls openPartnerProfile; that method starts a ChatDataTask
 * member lookup with a RoomMemberClickListener callback.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.TreeSet;

public class ConversationListAdapter extends BaseAdapter {
	private ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Gson gson;
	/**
	 * Read by ConversationClickListener. Zero leaves rows unbound and makes avatar clicks do
	 * nothing.
	 */
	int editMode;
	/**
	 * Pixel size from R.dimen.default_avatar_big, package-private so other classes here can read
	 * it.
	 */
	int avatarSize;

	public ConversationListAdapter(Context context, int editMode,
			TreeSet<ChatRoom> roomsSet) {
		super();
		this.context = context;
		this.rooms = toRoomList(roomsSet);
		this.gson = new Gson();
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = DisplayOptionsFactory.avatarOptions();
		this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		this.editMode = editMode;
	}

	/**
	 * A snapshot copy in the set's sorted order; changes to the set are not seen until
	 * updateRooms.
	 */
	private ArrayList<ChatRoom> toRoomList(TreeSet<ChatRoom> roomsSet) {
		ArrayList<ChatRoom> roomList = new ArrayList<ChatRoom>();
		roomList.addAll(roomsSet);
		return roomList;
	}

	/**
	 * Replaces the snapshot without notifying the list view, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void updateRooms(TreeSet<ChatRoom> roomsSet) {
		this.rooms = toRoomList(roomsSet);
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	/**
	 * Caches the child views of one conversation_list_item, so recycled rows skip findViewById.
	 */
	class ConversationViewHolder {
		public TextView updateTimeView;
		public TextView nameView;
		public ImageView avatar;
		public TextView lastMessageView;
		public TextView unreadCountView;
		public TextView unreadCountView2;

		public ConversationViewHolder(View view) {
			this.updateTimeView = (TextView) view
					.findViewById(R.id.update_time_tv);
			this.nameView = (TextView) view
					.findViewById(R.id.collect_nickname_tv);
			this.avatar = (ImageView) view.findViewById(R.id.avatar);
			this.lastMessageView = (TextView) view
					.findViewById(R.id.last_message_tv);
			this.unreadCountView = (TextView) view
					.findViewById(R.id.offline_msg_count_tv);
			this.unreadCountView2 = (TextView) view
					.findViewById(R.id.offline_msg_count2_tv);
		}
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return getRoom(position);
	}

	public ChatRoom getRoom(int i) {
		return rooms.get(i);
	}

	@Override
	public long getItemId(int p) {
		// Ids are row positions, so they change when updateRooms reorders the rooms.
		return p;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ConversationViewHolder chatRoomViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.conversation_list_item, null);
			chatRoomViewHolder = new ConversationViewHolder(convertView);
			convertView.setTag(chatRoomViewHolder);
		} else {
			chatRoomViewHolder = (ConversationViewHolder) convertView.getTag();
		}

		final ChatRoom room = getRoom(i);
		// With editMode zero, the row is returned unbound and keeps the recycled view's contents.
		if (room != null && editMode != 0) {
			chatRoomViewHolder.updateTimeView.setText(DateUtils
					.formatRelativeTime(room.LastChatDate));
			ChatRoomEntry roomEntry = null;
			try {
				roomEntry = gson.fromJson(room.getJsonContent(),
						ChatRoomEntry.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Set before the JSON check, so a room whose content fails to parse can still be
			// tapped.
			chatRoomViewHolder.avatar.setOnClickListener(new ConversationClickListener(this, room));
			if (roomEntry != null) {
				chatRoomViewHolder.nameView.setText(roomEntry.RoomName);
				chatRoomViewHolder.lastMessageView
						.setText(roomEntry.LastChatMessage);
				// The badge caps at two digits: a Count of 150 shows "99+", 42 shows "42", and 0
				// or less hides it.
				if (room.Count > 0) {
					chatRoomViewHolder.unreadCountView.setVisibility(View.VISIBLE);
					if (room.Count > 99) {
						chatRoomViewHolder.unreadCountView.setText("99+");
					} else {
						chatRoomViewHolder.unreadCountView
								.setText(room.Count + "");
					}

				} else {
					chatRoomViewHolder.unreadCountView
							.setVisibility(View.GONE);
				}
				
				// Skips the load when this view last requested the same logo. A null logo never
				// matches, so it is requested on every bind.
				String imageTag = (String) chatRoomViewHolder.avatar.getTag();
				if(imageTag == null || !imageTag.equals(roomEntry.RoomLogo)) {
					chatRoomViewHolder.avatar.setTag(roomEntry.RoomLogo);
					imageLoader.displayImage(FileNameUtils.addIndexSuffix(roomEntry.RoomLogo, 1),
							chatRoomViewHolder.avatar, this.displayOptions,
							new ImageFitListener(this));
				}
			}
		}

		return convertView;
	}
	
	/**
	 * Starts an asynchronous member lookup for the room and delivers the result to
	 * RoomMemberClickListener.
	 */
	void openPartnerProfile(String roomId) {
		// open user profile
		new ChatDataTask(context, ChatDataTask.MEMBERS_BY_ROOM, new RoomMemberClickListener(this)).execute(roomId);
	}
}
