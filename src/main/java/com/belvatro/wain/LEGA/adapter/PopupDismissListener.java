/*
 * Acts on the choice made in the delete popup once it closes, reading the adapter's selectedAction
 * set by PopupItemClickListener.
 */
package com.belvatro.wain.LEGA.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CommentAdapter owner;
	private final int replyId;
	private final int position;
	private final PopupWindow popup;

	PopupDismissListener(CommentAdapter owner,int replyId,int position,PopupWindow popup) {
		this.owner = (owner);
		this.replyId=replyId;
		this.position=position;
		this.popup=popup;
	}

	@Override
	public void onDismiss() {
		switch (owner.selectedAction) {
		// Delete: sends the delete request for the captured reply id and list position.
		case 0:// 删除
			owner.deleteReply(replyId,position );
			break;
		case 1:// 取消
			popup.dismiss();
			break;

		// Covers -1, for example when the popup is closed by a tap outside before any entry was
		// picked.
		default:
			break;
		}
	}
}
