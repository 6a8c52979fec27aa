/*
 * Dismiss callback for the ranking popup window that takes no action, leaving all state as the
 * item click set it.
 */
package com.belvatro.wain.LEGA.discover;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{

	PopupDismissListener(RankingListActivity activity){
		
		this.activity = activity;
		
	}
	
	@Override
	public void onDismiss() { //弹窗关闭时的回调方法，目前不需要处理

	}
	
	final RankingListActivity activity;

}
