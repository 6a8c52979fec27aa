/*
 * List adapter that shows each BaseBroadcast as a row with its Contents text and its CreateDate as
 * relative time from DateUtils.formatRelativeTime. A row is inflated from broadcast_list_item only
 * when no view is offered for reuse. A BroadcastViewHolder kept in the view tag lets reused rows
 * skip the child lookups.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.message.model.BaseBroadcast;
import com.quararex.dna.utils.DateUtils;

import java.util.List;

public class BroadcastAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference as given, so changes made by the owner appear after notifyDataSetChanged.
	 */
	private List<BaseBroadcast> broadcasts;
	private LayoutInflater inflater;

	public BroadcastAdapter(Context context,
			List<BaseBroadcast> broadcasts) {
		this.context = context;
		this.broadcasts = broadcasts;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return broadcasts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.broadcasts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BroadcastViewHolder holder;
		if (view == null) {
			 view = this.inflater.inflate(R.layout.broadcast_list_item, null);
			holder = new BroadcastViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (BroadcastViewHolder) view.getTag();
		}

		final BaseBroadcast broadcast = this.broadcasts.get(position);
		// A null entry hides the row, and the hidden row keeps whatever text it showed before.
		if (broadcast != null) {
			view.setVisibility(View.VISIBLE);
			holder.content.setText(broadcast.Contents);
			holder.createDate.setText(DateUtils.formatRelativeTime(broadcast.CreateDate));
		}else{
			view.setVisibility(View.GONE);
		}

		return view;
	}

	class BroadcastViewHolder {
		public TextView content;
		public TextView createDate;

		/**
		 * The casts require content_tv and create_date_tv in the layout to be TextViews.
		 */
		public BroadcastViewHolder(View view) {
			content = (TextView) view.findViewById(R.id.content_tv);
			createDate = (TextView) view.findViewById(R.id.create_date_tv);
		}
	}

}
