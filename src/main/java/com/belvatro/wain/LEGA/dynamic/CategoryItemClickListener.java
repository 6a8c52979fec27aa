/*
 * Handles a tap in the category popup: it closes the popup, then either opens the topic list
 * screen or switches the fragment's list to the chosen category.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.utility.BuilderIntent;

/**
 * 显示分类选择后的点击事件
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final PopupWindow popupWindow;

	final DynamicMainFragment fragment;

	CategoryItemClickListener(DynamicMainFragment dynamicMainFragment, PopupWindow popupWindow) {
		this.fragment = dynamicMainFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if(popupWindow != null) {
			popupWindow.dismiss();
		}

		// The position indexes fragment.popupItems, so the popup's adapter must show that same
		// list in the same order.
		String item = fragment.popupItems.get(position);
		if(item.equals(fragment.activity.getString(R.string.dynamic_category_topic))) {
			new BuilderIntent(fragment.activity, TopicListActivity.class).start();
		} else {
			fragment.titleView.setText(item);
			// The tab listeners append to their lists with addAll, so the reset comes before the
			// load.
			fragment.resetCurrentList();
			fragment.loadCurrentCategory();
		}
	}

}
