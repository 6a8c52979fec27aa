/*
 * ArrayAdapter for popup rows that gives each row's button a rounded background by its place in
 * the list, and shows the divider line only under rows that have another row after them.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.quararex.dna.R;

import java.util.List;

class PopupItemAdapter extends ArrayAdapter<String> {
	
	private final Context context;

	PopupItemAdapter(Context context, int panelResource,
			int itemResource, List<String> itemList, Context context2) {
		
		super(context, panelResource, itemResource, itemList);
		
		// The background drawables are loaded from context2, not from the context given to the
		// superclass.
		this.context = context2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = super.getView(position, convertView, parent);
		
		View btn = root.findViewById(R.id.item_btn);
		
		View line = root.findViewById(R.id.line_v);
		
		// With three items, row 0 gets the top shape, row 1 the middle shape and row 2 the bottom
		// shape with no line; a single item is both first and last and takes the combined shape.
		if (position == 0 && position == this.getCount() - 1) {
			btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_top_and_bottom_bg_shape_selector));
			line.setVisibility(View.GONE);
		} else if (position == 0) {
			btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_top_bg_shape_selector));
			line.setVisibility(View.VISIBLE);
		} else if (position == this.getCount() - 1) {
			btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_bottom_bg_shape_selector));
			line.setVisibility(View.GONE);
		} else {
			btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rect_middle_bg_shape_selector));
			line.setVisibility(View.VISIBLE);
		}
		
		return root;
	}
}
