package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.message.count.MessageCountUtils;

class MessageCountCallback implements ChatDataTask.ResultCallback {

	final SideMenuFragment owner;

	MessageCountCallback(SideMenuFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onResult(ResultObject result) {
		// The chat count is added to the local total, and a null result counts as zero. The badge
		// caps the text, e.g. 40 + 75 = 115 shows "99+"; a total of zero or less hides it.
		Integer dnaMsgCount = 0;
		if (result.getData() != null) {
			dnaMsgCount += (Integer) result.getData();
		}
		int localCount = MessageCountUtils.getMessageTotal(owner.activity)
				+ dnaMsgCount;

		if (localCount > 0) {
			owner.messageBadge.setVisibility(View.VISIBLE);
			if (localCount > 99) {
				owner.messageBadge.setText("99+");
			} else {
				owner.messageBadge.setText("" + localCount);
			}
		} else {
			owner.messageBadge.setVisibility(View.GONE);
		}
	}

}
