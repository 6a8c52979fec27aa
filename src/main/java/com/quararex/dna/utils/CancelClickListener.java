/*
 * Click handler for the share popup's cancel button; it closes the popup through dismissPopup.
 */
package com.quararex.dna.utils;

import android.view.View;

// 点击取消按钮，销毁弹框
class CancelClickListener implements View.OnClickListener {
	final ShareController owner;

    CancelClickListener(ShareController shareController) {
        owner = shareController;
    }

    @Override
	public void onClick(View v) {
    	owner.dismissPopup();
	}
}
