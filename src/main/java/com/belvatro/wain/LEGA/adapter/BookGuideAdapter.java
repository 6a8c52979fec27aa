/*
 * Binds a list of NewbileModel.Data entries to book_guide_item rows, showing each entry's NodeName
 * and switching the row between a highlighted and a plain style from its isSelect flag. Callers
 * give the list and Context at construction and can swap the list later with setItems. getView
 * reuses recycled rows through a view holder stored as the row's tag.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NewbileModel.Data;

import java.util.ArrayList;

public class BookGuideAdapter extends BaseAdapter {

	private ArrayList<Data> items;
	private Context context;
	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setItems(ArrayList<Data> items) {
		this.items = items;
	}
	public BookGuideAdapter(ArrayList<Data> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since its size is the row count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookGuideViewHolder mhHolder = null;
		// A new row is inflated and its child views are looked up once; recycled rows get them
		// back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_guide_item, null);
			mhHolder = new BookGuideViewHolder();
			mhHolder.nameText = (TextView) convertView.findViewById(R.id.txt_1);
			mhHolder.selectIcon = (ImageView) convertView
					.findViewById(R.id.img_select);
			mhHolder.goIcon = (ImageView) convertView
					.findViewById(R.id.img_go);
			mhHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rel_content);
			convertView.setTag(mhHolder);
		} else {
			mhHolder = (BookGuideViewHolder) convertView.getTag();

		}
		// Skips binding when the list is empty.
		if (items.size() > 0) {
			Data query = items.get(position);
			mhHolder.nameText.setText(query.NodeName);
			
			// Each branch sets the background, text colour and left drawable, so a recycled row
			// never keeps the previous entry's style.
			if (query.isSelect) {
				mhHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.title_bar));
				mhHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
				mhHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.book_guide_press), null, null, null);
			} else {
				mhHolder.contentLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
				mhHolder.nameText.setTextColor(context.getResources().getColor(R.color.bottom_bar_text));
				mhHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.book_guide), null, null, null);
			}
			
		}
		return convertView;
	}

	class BookGuideViewHolder {
		TextView nameText;
		ImageView selectIcon;
		ImageView goIcon;
		RelativeLayout contentLayout;
		
	}
}
