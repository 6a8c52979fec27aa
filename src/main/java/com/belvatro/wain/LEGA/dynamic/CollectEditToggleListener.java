/*
 * Toggles select mode on the collect list with one button. The first tap enters select mode, and
 * the second deletes the selection and leaves select mode; nothing happens while collects is
 * empty.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.belvatro.wain.LEGA.R;

class CollectEditToggleListener implements View.OnClickListener {

	final CollectListActivity activity;

	CollectEditToggleListener(CollectListActivity collectListActivity) {
		this.activity = collectListActivity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.collects.isEmpty()) {
			activity.isLoadingMore = !activity.isLoadingMore;
			if (activity.isLoadingMore) {
				activity.rightTitle.setText(activity.getString(R.string.ensure));
				activity.enterSelectMode();
			} else {
				// Deletion runs before exitSelectMode, while select mode is still on.
				activity.deleteSelected();
				activity.rightTitle.setText(activity.getString(R.string.del_label));
				activity.exitSelectMode();
			}
		}
	}

}
