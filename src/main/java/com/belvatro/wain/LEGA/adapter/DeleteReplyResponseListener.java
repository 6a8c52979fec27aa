/*
 * Handles the delete-reply response for one comment, whose list position was captured when its
 * long-press listener was built.
 */
package com.belvatro.wain.LEGA.adapter;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import org.json.JSONObject;

class DeleteReplyResponseListener implements Response.Listener {
	final CommentAdapter owner;
	private final int position;

	DeleteReplyResponseListener(CommentAdapter owner,int position) {
		this.owner = (owner);
		this.position=position;
	}

	@Override
	public void onResponse(Object response) {
		// The raw Listener type hands over an Object, which is cast to the JSONObject requested in
		// deleteReply.
		handleDeleteResponse((JSONObject) response);
	}

	public void handleDeleteResponse(JSONObject json) {
		// The dialog is dismissed before parsing so it closes on both success and failure.
		owner.loadingDialog.dismiss();
		ReturnModel returnModel = ReturnModel.parseAddressFromJson(json);
		ToastUtils.log("", returnModel.Message + returnModel.IsSuccess);
		if (returnModel.IsSuccess) {
			// Removes by the captured position, then notifies so the list redraws; an emptied list
			// falls back to the hint row.
			owner.comments.remove(position);
			owner.notifyDataSetChanged();
		} else {
			// On failure the server's message is shown and the list is left unchanged.
			ToastUtils.showShort(owner.activity, returnModel.Message);
		}
			}

}
