/*
 * Binds a list of NewbileModel.Data1 entries to book_guide_right_item rows that show only each
 * entry's NodeName, centred. Rows are recycled through a one-field view holder kept in the row's
 * tag, and setItems swaps the list without notifying the view.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NewbileModel.Data1;

import java.util.ArrayList;

public class BookGuideRightAdapter extends BaseAdapter {

	private ArrayList<Data1> items;
	private Context context;
	public void setItems(ArrayList<Data1> items) {
		this.items = items;
	}
	public BookGuideRightAdapter(ArrayList<Data1> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookGuideRightViewHolder mhHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_guide_right_item, null);
			mhHolder = new BookGuideRightViewHolder();
			mhHolder.nameText = (TextView) convertView.findViewById(R.id.txt_1);
			convertView.setTag(mhHolder);
		} else {
			mhHolder = (BookGuideRightViewHolder) convertView.getTag();

		}
		 // Gravity is set on every bind, whether the row is new or recycled.
		 mhHolder.nameText.setGravity(Gravity.CENTER);
		// Skips binding when the list is empty; otherwise the position indexes the list directly.
		if (items.size() > 0) {
			Data1 query = items.get(position);
			mhHolder.nameText.setText(query.NodeName);
		}
		return convertView;
	}

	class BookGuideRightViewHolder {
		TextView nameText;
		
	}
}
