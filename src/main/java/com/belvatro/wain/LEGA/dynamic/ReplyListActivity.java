/*
 * Shows one comment as a header above a pull-to-refresh list of its replies. At startup it reads
 * the ids and reply options from the intent, builds the list with a header and a loading footer,
 * then fetches the comment itself. Replies are paged by last reply id, with canLoadMore gating
 * each page. The header buttons like the comment or open a reply popup for it.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.adapter.DynamicAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.CommentListModel;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.belvatro.wain.LEGA.widgets.TextButton;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论的回复列表<br>
 * reply_id: 评论; do_reply为true时打开后直接回复child_reply_id
 */
public class ReplyListActivity extends BaseSherlockActivity {

	/**
	 * Sent as pageSize with each replies request.
	 */
	private static final int PAGE_SIZE = 10;

	PullToRefreshListView refreshListView;
	View loadingFooter;
	DynamicAdapter adapter;
	private HeaderViews headerViews;

	/**评论的id**/
	private int detailId;

	/**评论详情**/
	BaseComment detail;

	List<BaseComment> replies = new ArrayList<BaseComment>();

	/**最后一条回复的id**/
	long lastReplyId = 0;

	/**请求是否已返回**/
	boolean hasLoaded = true;

	/**是否没有更多**/
	boolean noMore = false;

	/**打开后是否直接回复**/
	boolean pendingReply;
	int replyId;
	String replyName;
	boolean showNameOnReply;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dyn_reply_list_layout);

		detailId = getIntent().getIntExtra("reply_id", 0);
		// When "child_reply_id" is missing, the comment id is used, so a reply goes to the comment
		// itself; "reply_id" defaults to 0.
		replyId = getIntent().getIntExtra("child_reply_id", detailId);
		replyName = getIntent().getStringExtra("child_reply_username");
		pendingReply = getIntent().getBooleanExtra("do_reply", false);
		showNameOnReply = getIntent().getBooleanExtra("show_at", false);

		initActionBar();
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.dyn_reply_list_label));
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView listView = refreshListView.getRefreshableView();
		// The header and footer are added before the adapter is set, which older ListView versions
		// require; the footer starts hidden.
		View headerView = LayoutInflater.from(activity).inflate(R.layout.dyn_reply_detail_header, null);
		headerViews = new HeaderViews(headerView);
		listView.addHeaderView(headerView);
		loadingFooter = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.addFooterView(loadingFooter);
		loadingFooter.setVisibility(View.GONE);

		adapter = new DynamicAdapter(activity, null);
		adapter.setItems(replies);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new ReplyItemClickListener(this));
		refreshListView.setOnRefreshListener(new ReplyListRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new ReplyListLoadMoreListener(this));

		loadDetail();
	}

	private void loadDetail() {
		loadingDialog.show();
		// The comment id goes in the path, so id 42 becomes .../GetReply/42; the loading dialog
		// shown above is passed to the request.
		String url = UrlBuilder.identityUrl(activity, "/api/Dynamic/GetReply") + "/" + detailId;
		RequestHelper.getRequest(activity, url, null, new ReplyDetailResponseListener(this), null,
				CommentModel.class, loadingDialog);
	}

	final void loadReplies(long lastId) {
		// Marks a request in flight, so canLoadMore returns false until hasLoaded is true again.
		hasLoaded = false;
		String url = UrlBuilder.identityUrl(activity, "/api/Dynamic/GetChildReplies") + "?pageSize=" + PAGE_SIZE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("replyId", "" + detailId);
		// lastId is the paging cursor; lastReplyId starts at 0.
		params.put("lastId", "" + lastId);
		RequestHelper.getRequest(activity, url, params, new CommentListResponseListener(this), null,
				CommentListModel.class, null);
	}

	final boolean canLoadMore() {
		// True only when hasLoaded is true and noMore is false.
		return hasLoaded && !noMore;
	}

	/**
	 * 显示评论详情
	 * */
	final void refreshHeader() {
		// Does nothing until the comment has loaded.
		if (detail == null) {
			return;
		}
		// Name and avatar are skipped when UserInfo is null, but content, time and buttons are
		// still filled.
		if (detail.UserInfo != null) {
			headerViews.userNameText.setText(detail.UserInfo.UserName);
			ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(detail.UserInfo.HeadImage, 1),
					headerViews.avatar, DisplayOptionsFactory.getAvatarOptions());
		}
		headerViews.contentText.setText(detail.Contents);
		headerViews.timeText.setText(DateUtils.formatRelativeTime(detail.ReplyDate));
		headerViews.praiseButton.setCount(detail.LikeCount, detail.IsLike);
		// Each button gets its own listener with a fixed action, so one listener class serves both
		// praise and reply.
		headerViews.praiseButton.setOnPraiseLstener(new HeaderButtonListener(HeaderButtonListener.ACTION_PRAISE));
		headerViews.replyButton.setCount(detail.ReplyCount, false);
		headerViews.replyButton.setOnPraiseLstener(new HeaderButtonListener(HeaderButtonListener.ACTION_REPLY));
	}

	/**
	 * 回复评论或列表中的回复
	 * */
	final void openReplyItem(int position, boolean showAt, BaseComment reply) {
		// Returns silently when the comment, the target reply or its user info is missing, since
		// the popup needs the article id, the reply id and the user name.
		if (detail == null || reply == null || reply.UserInfo == null) {
			return;
		}
		if (!LoginUtils.isLogin(activity)) {
			// Without a login, only the login flow starts, with no callback, so the popup does not
			// open afterward.
			LoginUtils.ptLogin(activity, null);
		} else {
			CommentDialogs.showReplyPopup(activity, CommentDialogs.TYPE_REPLY, detail.ArticleId, reply.ReplyId,
					position, reply.UserInfo.UserName, showAt, new ReplyListCommentCallback(this));
		}
	}

	/**
	 * Expects detail to be set; it is reached only through the header's praise listener, which
	 * refreshHeader attaches after its null check.
	 */
	private void praiseDetail() {
		String url = UrlBuilder.identityUrl(activity, "/api/Dynamic/Like") + "?";
		Map<String, String> params = new HashMap<String, String>();
		// The comment's ReplyId is the liked key; the loading dialog is shown before the request
		// and passed along with it.
		params.put("fkeyValue", detail.ReplyId + "");
		params.put("likeCode", "2");
		loadingDialog.show();
		RequestHelper.getRequest(activity, url, params, new ReplyActionResponseListener(this), null,
				ReturnModel.class, loadingDialog);
	}

	/**
	 * Routes both header buttons: onPraise ignores its isPraised argument and acts on the fixed
	 * action, and onCancel does nothing.
	 */
	class HeaderButtonListener implements TextButton.OnPraiseListener {
		public static final int ACTION_PRAISE = 1;
		public static final int ACTION_REPLY = 2;

		private int action;

		public HeaderButtonListener(int action) {
			this.action = action;
		}

		@Override
		public void onPraise(boolean isPraised) {
			switch (action) {
			case ACTION_PRAISE:
				praiseDetail();
				break;
			case ACTION_REPLY:
				// A reply from the header targets the comment itself, with position -1 rather than
				// a list index and showAt false.
				openReplyItem(-1, false, detail);
				break;
			}
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Holds the header's views, looked up by id once when the header is inflated.
	 */
	class HeaderViews {
		public ImageView avatar;
		public TextView userNameText;
		public TextView timeText;
		public TextView contentText;
		public TextButton praiseButton;
		public TextButton replyButton;

		public HeaderViews(View view) {
			avatar = (ImageView) view.findViewById(R.id.avatar);
			userNameText = (TextView) view.findViewById(R.id.user_name_tv);
			timeText = (TextView) view.findViewById(R.id.time_tv);
			contentText = (TextView) view.findViewById(R.id.title);
			praiseButton = (TextButton) view.findViewById(R.id.praise_btn);
			replyButton = (TextButton) view.findViewById(R.id.reply_btn);
		}
	}
}
