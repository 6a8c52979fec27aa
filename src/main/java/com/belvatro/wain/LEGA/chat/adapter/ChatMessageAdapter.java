/*
 * Binds a list of chat messages to list rows, reading the list back to front so row 0 shows its
 * last element. For each row it parses the message's JSON content with Gson and decides whether to
 * show a time divider by comparing the row's date with the row above. It then picks one of three
 * layouts: a centered notice for type codes 2 to 5, an outgoing bubble when the sender is the
 * current user, or an incoming bubble otherwise. Images load through the shared ImageLoader, and
 * the click and long-click listeners built per row hold the adapter so they can reach its context,
 * user id and avatar size.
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
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.belvatro.wain.LEGA.chat.model.ChatMessageEntry;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMemberEntry;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Gap above which a time divider is shown: 1 × 60 × 1000 = 60000 ms, one minute.
	 */
	private static final int TIME_GROUP_INTERVAL_MS = 1 * 60 * 1000;
	/**
	 * The constructor and updateData store the caller's list itself, not a copy, so later changes
	 * to that list are read by the next getView.
	 */
	private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	/**
	 * Maps a sender's user id to a member record; it is read only for incoming messages, to
	 * override the name and avatar carried inside the message.
	 */
	private Map<Integer, ChatRoomMember> members = new HashMap<Integer, ChatRoomMember>();
	/**
	 * Package-private and read directly by the click listeners in this package to start
	 * activities.
	 */
	Context context;
	/**
	 * Messages whose UserId equals this value are drawn as outgoing, and
	 * OutgoingAvatarClickListener opens this user's profile.
	 */
	int currentUserId;
	/**
	 * Read once in the constructor; when its HeadImage is non-null, it replaces the avatar URL of
	 * every outgoing message.
	 */
	private User.UserInfo userInfo;
	private Gson gson = new Gson();
	private ImageLoader imageLoader;
	private DisplayImageOptions picOptions;
	private DisplayImageOptions avatarOptions;
	/**
	 * Avatar edge in pixels from R.dimen.default_avatar_small; the avatar load listeners read it
	 * to size the image views.
	 */
	int avatarSize;
	/**
	 * Non-zero shows the sender's nickname above incoming messages; zero, the default, hides it.
	 */
	private int groupMode;

	/**
	 * Caches the user info, the ImageLoader singleton, both display options and the avatar size
	 * once, so getView does not look them up per row.
	 */
	public ChatMessageAdapter(Context context, int currentUserId,
			ArrayList<ChatMessage> messages,
			Map<Integer, ChatRoomMember> members) {
		super();
		this.context = context;
		this.messages = messages;
		this.members = members;
		this.currentUserId = currentUserId;
		userInfo = User.getUserInfo(this.context);
		imageLoader = ImageLoader.getInstance();
		picOptions = DisplayOptionsFactory.pictureOptions();
		avatarOptions = DisplayOptionsFactory.avatarOptions();
		avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
	}

	/**
	 * Replaces both references without notifying the list view, so the caller must call
	 * notifyDataSetChanged for the rows to be redrawn.
	 */
	public void updateData(ArrayList<ChatMessage> messages,
			Map<Integer, ChatRoomMember> members) {
		this.messages = messages;
		this.members = members;
	}
	
	public void setGroupMode(int groupMode) {
		this.groupMode = groupMode;
	}

	/**
	 * Caches the child views of one inflated chat_list_item, so a recycled row is rebound without
	 * repeated findViewById calls. Every row holds both bubbles and the notice text, and getView
	 * switches their visibility.
	 */
	class ChatMessageViewHolder {
		public View ingoingLayout;
		public View outgoingLayout;
		public TextView updateTimeView;

		public ImageView ingoingAvatar;
		public TextView ingoingNickname;
		public TextView ingoingMessage;
		public ImageView ingoingPic;

		// own messages
		public ImageView outgoingAvatar;
		public TextView outgoingNickname;
		public TextView outgoingMessage;
		public ImageView outgoingPic;

		public TextView commonMessage;

		public ChatMessageViewHolder(View view) {
			ingoingLayout = view.findViewById(R.id.ingoing_ll);
			outgoingLayout = view.findViewById(R.id.outgoing_ll);
			updateTimeView = (TextView) view.findViewById(R.id.update_time_tv);
			ingoingAvatar = (ImageView) view
					.findViewById(R.id.ingoing_avatar_iv);
			ingoingNickname = (TextView) view
					.findViewById(R.id.ingoing_nickname_tv);
			ingoingMessage = (TextView) view
					.findViewById(R.id.ingoing_message_tv);
			ingoingPic = (ImageView) view.findViewById(R.id.ingoing_pic_iv);
			outgoingAvatar = (ImageView) view
					.findViewById(R.id.outgoing_avatar_iv);
			outgoingNickname = (TextView) view
					.findViewById(R.id.outgoing_nickname_tv);
			outgoingMessage = (TextView) view
					.findViewById(R.id.outgoing_message_tv);
			outgoingPic = (ImageView) view.findViewById(R.id.outgoing_pic_iv);
			commonMessage = (TextView) view.findViewById(R.id.common_msg_tv);
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * Reads from the end: with 5 messages, row 0 reads index 4 and row 4 reads index 0. A position
	 * outside 0 to size − 1 throws IndexOutOfBoundsException.
	 */
	public ChatMessage getMessage(int position) {
		return messages.get(messages.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the same reversed index that getMessage reads, so the id names the element in
		// the stored list rather than the row.
		return messages.size() - 1 - position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageViewHolder viewHolder;
		// Every branch below sets visibility explicitly, because a recycled row keeps the state of
		// the message it last showed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_list_item, null);
			viewHolder = new ChatMessageViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatMessageViewHolder) convertView.getTag();
		}

		final ChatMessage message = getMessage(position);
		if (message != null) {
			// Stays null when the JSON cannot be parsed; the notice then shows an empty string and
			// the bubble branches skip all content binding.
			ChatMessageEntry chatMessageEntry = null;
			try {
				chatMessageEntry = gson.fromJson(message.getJsonContent(),
						ChatMessageEntry.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Row position − 1 holds the list element after this one. If the dates are 10:00:00
			// and 10:01:30, they differ by 90000 ms, which is more than 60000, so the divider
			// shows; at 30 seconds apart it is hidden. Math.abs makes the order of the two dates
			// irrelevant.
			if (position > 0) {
				Date currentDate = DateUtils.parseDate(message.CreateDate,
						"yyyy-MM-dd'T'HH:mm:ssZ");
				Date previousDate = DateUtils.parseDate(getMessage(position - 1).CreateDate,
						"yyyy-MM-dd'T'HH:mm:ssZ");
				if (currentDate != null && previousDate != null) {
					long diff = Math.abs(currentDate.getTime() - previousDate
							.getTime());
					if (diff > TIME_GROUP_INTERVAL_MS) {
						viewHolder.updateTimeView.setVisibility(View.VISIBLE);
						viewHolder.updateTimeView.setText(DateUtils
								.formatRelativeTime(message.CreateDate));
					} else {
						viewHolder.updateTimeView.setVisibility(View.GONE);
					}
				}else {
					// If either date fails to parse, the divider is shown.
					viewHolder.updateTimeView.setVisibility(View.VISIBLE);
					viewHolder.updateTimeView.setText(DateUtils.formatRelativeTime(message.CreateDate));
				}
			} else {
				// The first row always shows its time.
				viewHolder.updateTimeView.setVisibility(View.VISIBLE);
				viewHolder.updateTimeView.setText(DateUtils
						.formatRelativeTime(message.CreateDate));
			}

			// Type codes 2 to 5 render as a centered notice with both bubbles hidden. Every other
			// code, including 1 for pictures, gets a sender bubble.
			switch (message.ChatMessageTypeCode) {
			case 2:
			case 3:
			case 4:
			case 5:
				viewHolder.ingoingLayout.setVisibility(View.GONE);
				viewHolder.outgoingLayout.setVisibility(View.GONE);
				viewHolder.commonMessage.setVisibility(View.VISIBLE);
				viewHolder.commonMessage.setText(chatMessageEntry != null ? chatMessageEntry.Message : "");
				break;
			default:
				// The notice is hidden here because a recycled row may have shown one.
				viewHolder.commonMessage.setVisibility(View.GONE);
				// own message
				if (message.UserId == currentUserId) {
					viewHolder.ingoingLayout.setVisibility(View.GONE);
					viewHolder.outgoingLayout.setVisibility(View.VISIBLE);
					if (chatMessageEntry != null) {
						String avatarUrl = chatMessageEntry.HeadImg;
						// The signed-in user's stored head image wins over the URL inside the
						// message, so outgoing rows all show the same current avatar.
						if (userInfo != null && userInfo.HeadImage != null) {
							avatarUrl = userInfo.HeadImage;
						}
						// The view tag records the last URL requested for this view, so a recycled
						// row already showing the same URL skips the reload. A null URL never
						// matches, so it is requested on every bind.
						String imageTag = (String) viewHolder.outgoingAvatar.getTag();
						if(imageTag == null || !imageTag.equals(avatarUrl)) {
							viewHolder.outgoingAvatar.setTag(avatarUrl);
							imageLoader.displayImage(FileNameUtils.addIndexSuffix(avatarUrl, 1),
									viewHolder.outgoingAvatar, avatarOptions,
									new OutgoingAvatarLoadListener(this));
						}
						viewHolder.outgoingAvatar.setOnClickListener(new OutgoingAvatarClickListener(this));
						viewHolder.outgoingNickname.setVisibility(View.GONE);
						// message type
						switch (message.ChatMessageTypeCode) {
						// Type 1 shows the PIC image and hides the text. The thumbnail loads
						// through addIndexSuffix with 2, while the click listener gets the
						// unmodified URL.
						case 1:
							viewHolder.outgoingPic.setVisibility(View.VISIBLE);
							viewHolder.outgoingMessage.setVisibility(View.GONE);
							String picUrl = chatMessageEntry.PIC;
							imageTag = (String) viewHolder.outgoingPic.getTag();
							if(imageTag == null || !imageTag.equals(picUrl)) {
								viewHolder.outgoingPic.setTag(picUrl);
								imageLoader.displayImage(FileNameUtils.addIndexSuffix(picUrl, 2), viewHolder.outgoingPic, picOptions);
							}
							// The listener holds this row's URL, so it is rebuilt on every bind.
							viewHolder.outgoingPic.setOnClickListener(new OutgoingPicClickListener(this, picUrl));
							break;
						// All other codes show the text, and a long press opens the copy dialog.
						default:
							viewHolder.outgoingPic.setVisibility(View.GONE);
							viewHolder.outgoingMessage.setVisibility(View.VISIBLE);
							viewHolder.outgoingMessage
									.setText(chatMessageEntry.Message);
							
							viewHolder.outgoingMessage.setOnLongClickListener(new OutgoingMessageLongClickListener(this));
							break;
						}
					}
				} else {
					viewHolder.ingoingLayout.setVisibility(View.VISIBLE);
					viewHolder.outgoingLayout.setVisibility(View.GONE);
					if (chatMessageEntry != null) {
						// Starts from the name and avatar carried in the message. A parseable
						// member record for the sender replaces both, even when its own values are
						// null.
						String roomUserName = chatMessageEntry.UserName;
						String roomUserAvatar = chatMessageEntry.HeadImg;
						// The int UserId is boxed to look up the Integer key.
						ChatRoomMember roomMember = members.get(message.UserId);
						if (roomMember != null) {
							ChatRoomMemberEntry roomMemberEntry = null;
							try {
								roomMemberEntry = gson.fromJson(
										roomMember.JsonContent,
										ChatRoomMemberEntry.class);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (roomMemberEntry != null) {
								roomUserName = roomMemberEntry.UserName;
								roomUserAvatar = roomMemberEntry.HeadImg;
							}
						}
						
						String imageTag = (String) viewHolder.ingoingAvatar.getTag();
						if(imageTag == null || !imageTag.equals(roomUserAvatar)) {
							viewHolder.ingoingAvatar.setTag(roomUserAvatar);
							imageLoader.displayImage(FileNameUtils.addIndexSuffix(roomUserAvatar, 1),
									viewHolder.ingoingAvatar,
									avatarOptions, new IngoingAvatarLoadListener(this));
						}
						viewHolder.ingoingAvatar.setOnClickListener(new IngoingAvatarClickListener(this, message));
						
						// The nickname is shown only in group mode.
						if(groupMode != 0) {
							viewHolder.ingoingNickname.setVisibility(View.VISIBLE);
							viewHolder.ingoingNickname.setText(roomUserName);
						}else {
							viewHolder.ingoingNickname.setVisibility(View.GONE);
						}

						// Same picture-or-text choice as the outgoing branch, bound to the
						// incoming views.
						switch (message.ChatMessageTypeCode) {
						case 1:
							viewHolder.ingoingPic.setVisibility(View.VISIBLE);
							viewHolder.ingoingMessage.setVisibility(View.GONE);
							String picUrl = chatMessageEntry.PIC;
							imageTag = (String) viewHolder.ingoingPic.getTag();
							if(imageTag == null || !imageTag.equals(picUrl)) {
								viewHolder.ingoingPic.setTag(picUrl);
								imageLoader.displayImage(FileNameUtils.addIndexSuffix(picUrl, 2), viewHolder.ingoingPic, picOptions);
							}
							viewHolder.ingoingPic.setOnClickListener(new IngoingPicClickListener(this, picUrl));
							break;
						default:
							viewHolder.ingoingPic.setVisibility(View.GONE);
							viewHolder.ingoingMessage.setVisibility(View.VISIBLE);
							viewHolder.ingoingMessage
									.setText(chatMessageEntry.Message);
							
							viewHolder.ingoingMessage.setOnLongClickListener(new IngoingMessageLongClickListener(this));
							break;
						}
					}
				}
				break;
			}
		} else {
			// A null element hides both bubbles and the time divider.
			viewHolder.ingoingLayout.setVisibility(View.GONE);
			viewHolder.outgoingLayout.setVisibility(View.GONE);
			viewHolder.updateTimeView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
