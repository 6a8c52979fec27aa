/*
 * Lets the user post a reply to a news item or to another reply. onCreate reads the reply type,
 * news id and parent reply fields from the intent, and picks the title by whether a parent reply
 * user was given. onClick rejects empty text and a missing type or news id, then calls
 * submitReply. submitReply posts content, newsId and, when one is set, commentId to the reply
 * endpoint, and ReplyResponseListener handles the answer.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.utils.ToastUtils;

import java.util.HashMap;

public class ReplyActivity extends BaseActivity2 implements View.OnClickListener {
	/**
	 * In each int field below, -1 marks an extra that was absent from the intent.
	 */
	private int replyType = -1;
	private int newsId = -1;
	private int parentReplyId = -1;
	private int parentReplyUserId = -1;
	private String parentReplyName="";
	private EditText replyEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reply_view);
		readIntentExtras();
		if (parentReplyUserId == -1) {
			titleView.setText(getString(R.string.reply_article));
		} else {
			// A null or empty parent name still yields the reply label followed by ": " with
			// nothing after it.
			titleView.setText(getString(R.string.reply)+": "+(parentReplyName==null||parentReplyName.equals("")?"":parentReplyName));
		}
		leftButton.setVisibility(View.VISIBLE);
		replyEdit = (EditText) findViewById(R.id.reply_edit);

		Button ensure = (Button) findViewById(R.id.ensure);
		ensure.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Intent it = getIntent();
		replyType = it.getIntExtra("type", -1);
		newsId = it.getIntExtra("news_id", -1);
		parentReplyId = it.getIntExtra("parent_reply_id", -1);
		parentReplyUserId = it.getIntExtra("parent_reply_user_id", -1);
		parentReplyName = it.getStringExtra("parent_reply_name");
	}

	@Override
	public void onClick(View v) {
		// Only an exactly empty string is rejected, so text made only of spaces is sent.
		if (!replyEdit.getText().toString().equals("")) {
			ToastUtils.log(TAG, "TYPE=" + replyType + "arid=" + newsId
					+ "parentReplyId" + parentReplyId + "parentReplyUserId"
					+ parentReplyUserId);
			// The parent reply fields are optional; only the type and news id must have been
			// supplied.
			if (replyType != -1 && newsId != -1) {
				submitReply();
			} else {
				ToastUtils.showShort(this,
						getResources().getString(R.string.error));
			}
		} else {
			ToastUtils.showShort(this, getResources()
					.getString(R.string.content_empty));
		}

	}

	private void submitReply() {
		// Shows the base class dialog, which is also handed to the request helper below.
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("content", this.replyEdit.getText().toString());
		ToastUtils.log(TAG, "articleId="+newsId);
		params.put("newsId", newsId+"");

		// Without a parent reply id the commentId key is left out, so only content and newsId are
		// posted.
		if (parentReplyId != -1) {
			params.put("commentId", parentReplyId + "");
		}

		// No error listener is given; the null takes its place.
		RequestHelper.postRequest(activity, "/api/news/Reply", params,
				new ReplyResponseListener(ReplyActivity.this), null, ReturnModel.class,
				progressDialog);
	}
}
