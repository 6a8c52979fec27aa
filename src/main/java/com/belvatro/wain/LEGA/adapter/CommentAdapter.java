/*
 * Shows a list of comments with avatar, name, time, text and a V badge, and falls back to a single
 * hint row when the list is empty. Tapping a row opens ReplyActivity for a reply to that comment,
 * once setReplyTarget has given a type and a news id. Long-pressing a comment written by the
 * logged-in user opens a bottom popup whose choice is recorded in selectedAction by
 * PopupItemClickListener and acted on by PopupDismissListener when the popup closes. A delete
 * choice posts a DeleteReply request, whose success handler removes the comment at the captured
 * position and refreshes the list.
 */
package com.belvatro.wain.LEGA.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.ReplyActivity;
import com.belvatro.wain.LEGA.model.Comments.BaseComment;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.utils.RequestUrlBuilder;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.dna.widgets.RoundRectImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	final String TAG=CommentAdapter.class.getSimpleName();
	ArrayList<BaseComment> comments = new ArrayList<BaseComment>();
	Activity activity;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = DisplayOptionsFactory.getAvatarOptions();
	/**
	 * Both stay -1 until setReplyTarget is called, and while either is -1 a row tap opens nothing.
	 */
	private int replyType = -1;
	private int newsId = -1;
	private boolean hideEmptyHint = false;
	LoadingDialog loadingDialog;
	PreferenceHelper store;
	private Handler handler;

	public CommentAdapter(Activity activity, ArrayList<BaseComment> comments, Handler handler) {
		this.activity = activity;
		this.comments = comments;
		this.handler = handler;
		this.loadingDialog = new LoadingDialog(activity);
		this.store = PreferenceHelper.getInstance(activity);
	}

	public void setReplyTarget(int type, int newsId) {
		this.replyType = type;
		this.newsId = newsId;
	}

	public ArrayList<BaseComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<BaseComment> comments) {
		this.comments = comments;
	}

	public void setHideEmptyHint(boolean hideEmptyHint) {
		this.hideEmptyHint = hideEmptyHint;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so that getView can show the hint view.
		return comments.size() == 0 ? 1 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getComment(position);
	}

	public BaseComment getComment(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (comments.size() == 0) {
			// The hint view is inflated fresh each time and carries no view holder tag.
			final View emptyview = LayoutInflater.from(activity).inflate(R.layout.global_none_text, null);
			final TextView emptyhint = (TextView) emptyview.findViewById(R.id.hint);
			// When hideEmptyHint is true the layout's own hint text is left as it is.
			if (hideEmptyHint == false) {
				emptyhint.setText(activity.getResources().getString(R.string.no_reply));
			}
			ToastUtils.log(TAG, "nothing");
			return emptyview;
		} else {
			// reuse views
			CommentViewHolder holder = null;
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				rowView = inflater.inflate(R.layout.comment_item, null);
				// configure view holder
				holder = new CommentViewHolder(rowView);
				rowView.setTag(holder);
			} else {
				holder = (CommentViewHolder) rowView.getTag();
			}

			// A recycled view may be the hint view, whose tag is null; in that case a proper
			// comment row is inflated instead.
			if (holder == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				rowView = inflater.inflate(R.layout.comment_item, null);
				// configure view holder
				holder = new CommentViewHolder(rowView);
				rowView.setTag(holder);
			}
			// fill data
			BaseComment btc = this.getComment(position);
			if (btc != null) {
				holder.userName.setText(btc.UserInfo.UserName);
				// Both reply hints and the reply label are hidden on every bind, so recycled rows
				// don't show them.
				holder.replyHint2.setVisibility(View.GONE);
				holder.replyHint1.setVisibility(View.GONE);
				if (btc.IsV == 1) {
					holder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					holder.vipIcon.setVisibility(View.GONE);
				}
				holder.replyContent.setText(btc.Contents);
				holder.replyText.setVisibility(View.GONE);
				imageLoader.displayImage(btc.UserInfo.HeadImage, holder.avatar, displayOptions);
				holder.time.setText(DateUtils.formatDate(btc.CreateTime));
				holder.avatar.setOnClickListener(new CommentAvatarClickListener(this));
				// The click listener captures this comment's id, user id and name as the parent of
				// the new reply.
				rowView.setOnClickListener(new ReplyClickListener(btc.Id, btc.UserInfo.UserId, btc.UserInfo.UserName));
				// Only the logged-in user's own comments get a delete listener; passing null
				// clears one left on a recycled row.
				rowView.setOnLongClickListener(btc.UserInfo.UserId == store.getInt(LoginUtils.KEY_LOGIN_USERID)
						? new DeleteLongClickListener(btc.Id, position) : null);

			}

		}
		return rowView;
	}

	public class CommentViewHolder {
		public TextView userName;
		public TextView time;
		public TextView replyText, replyHint1, replyHint2, replyContent;
		public RoundRectImageView avatar;
		public ImageView vipIcon;

		public CommentViewHolder(View view) {
			userName = (TextView) view.findViewById(R.id.use_name);
			time = (TextView) view.findViewById(R.id.time);
			replyText = (TextView) view.findViewById(R.id.reply);
			replyHint1 = (TextView) view.findViewById(R.id.reply_hint1);
			replyHint2 = (TextView) view.findViewById(R.id.reply_hint2);
			replyContent = (TextView) view.findViewById(R.id.reply_content);
			avatar = (RoundRectImageView) view.findViewById(R.id.avatar);
			vipIcon = (ImageView) view.findViewById(R.id.v);
		}
	}

	private class ReplyClickListener implements View.OnClickListener {
		int parentReplyId = -1;
		int parentUserId = -1;
		String parentUserName;

		private ReplyClickListener(int parentReplyId, int parentUserId, String parentUserName) {
			this.parentReplyId = parentReplyId;
			this.parentUserId = parentUserId;
			this.parentUserName = parentUserName;
		}

		@Override
		public void onClick(View v) {
			Intent replyIntent = new Intent(activity, ReplyActivity.class);
			// Without a reply target the tap does nothing; the parent fields are added only when
			// both ids are set.
			if (replyType != -1 && newsId != -1) {
				replyIntent.putExtra("type", replyType);
				replyIntent.putExtra("news_id", newsId);
				if (parentReplyId != -1 && parentUserId != -1) {
					replyIntent.putExtra("parent_reply_user_id", parentUserId);
					replyIntent.putExtra("parent_reply_id", parentReplyId);
					replyIntent.putExtra("parent_reply_name", parentUserName);
				}
				// Request code 1 identifies this reply screen in the activity's onActivityResult.
				activity.startActivityForResult(replyIntent, 1);
			}
		}
	}

	private class DeleteLongClickListener implements View.OnLongClickListener {
		int commentId;
		int position;

		private DeleteLongClickListener(int commentId, int position) {
			this.commentId = commentId;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			showDeleteMenu(v, commentId, position);
			return true;
		}
	}

	private class EmptyClickListener implements View.OnClickListener {
		String content;

		private EmptyClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Index of the popup entry last tapped: 0 delete, 1 cancel; -1 means nothing has been chosen.
	 */
	int selectedAction = -1;

	/**
	 * Shows the loading dialog before the request; the response listener dismisses it and removes
	 * the comment at the given position on success.
	 */
	final void deleteReply(int commentId, int position) {
		loadingDialog.show();
		// The id is appended with "&", so the built URL must already contain a query string.
		String url = RequestUrlBuilder.buildRequestUrl(activity, "/Community/DeleteReply.aspx") + "&id=" + commentId;
		Response.Listener<JSONObject> listener = new DeleteReplyResponseListener(this,position);
		ErrorCallback errorListener = new DeleteReplyErrorListener(this);
		RequestHelper.getGameRequest(Method.POST, activity, url, null, listener, errorListener, JSONObject.class,
				loadingDialog);
	
	}

	private void showDeleteMenu(View parent_, final int commentId, final int position) {
		// Entry order matters: PopupDismissListener maps index 0 to delete and index 1 to cancel.
		String[] items = { "删除", "取消" };
		View popcontent = LayoutInflater.from(activity).inflate(R.layout.popup_list, null);
		ListView lv = (ListView) popcontent;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.message_text3, R.id.message_tv, items);
		lv.setAdapter(adapter);
		final PopupWindow popup = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background plus outside-touchable and focusable lets a tap outside the popup dismiss
		// it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		// The activity's layout must contain a view with id reply_main, as the popup is anchored
		// at its bottom.
		popup.showAtLocation((View) activity.findViewById(R.id.reply_main), Gravity.BOTTOM, 0, 0);
		// The delete decision is made when the popup closes, reading the selectedAction recorded
		// by the item click listener.
		popup.setOnDismissListener(new PopupDismissListener(this,commentId, position, popup));

		lv.setOnItemClickListener(new PopupItemClickListener(this, popup));
	}
}
