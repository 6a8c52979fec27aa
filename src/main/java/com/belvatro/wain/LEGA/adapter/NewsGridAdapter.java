/*
 * Shows news items as grid cells of news_grid_item with a title and a home image. getView reuses
 * cells through a NewsGridViewHolder in the view's tag, sets the title, and passes the image path
 * to loadImage. loadImage asks the shared ImageLoader to fetch the image with grid display options
 * and a NewsGridImageListener, which resizes the cell once the bitmap arrives. That listener reads
 * this adapter's context to measure the screen. setNews swaps the list without calling
 * notifyDataSetChanged.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.ArrayList;

public class NewsGridAdapter extends BaseAdapter {
    private ArrayList<BaseNews> newsList = new ArrayList<BaseNews>();
    private int state = 0;

    public NewsGridAdapter(Context context) {
	this.context = context;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list appear on
     * the next redraw.
     */
    public void setNews(ArrayList<BaseNews> list) {
	newsList = list;
    }

    @Override
    public int getCount() {
	return newsList.size();
    }

    @Override
    public Object getItem(int position) {
	return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	NewsGridViewHolder holder = null;

	if (convertView == null) {
	    convertView = LayoutInflater.from(context).inflate(R.layout.news_grid_item, null);
	    holder = new NewsGridViewHolder(convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (NewsGridViewHolder) convertView.getTag();
	}

	// Only icon and title are bound here. The holder's other views are looked up but not set by
	// this method.
	BaseNews news = newsList.get(position);
	loadImage(holder.icon, news.HomeImagePath);
	holder.title.setText(news.Title);
	return convertView;
    }

    /**
     * Child views of one grid cell, found once when the cell is inflated.
     */
    public class NewsGridViewHolder {
	public NewsGridViewHolder(View view) {
	    icon = (ImageView) view.findViewById(R.id.news_icon_iv);
	    publishDate = (TextView) view.findViewById(R.id.news_publish_date_tv);
	    summary = (TextView) view.findViewById(R.id.news_summary_tv);
	    title = (TextView) view.findViewById(R.id.news_title_tv);
	    replyCount = (TextView) view.findViewById(R.id.news_reply_count_tv);
	    favoriteCount = (TextView) view.findViewById(R.id.news_favorite_count_tv);
	}

	public ImageView icon;
	public TextView publishDate;
	public TextView summary;
	public TextView title;
	public TextView replyCount;
	public TextView favoriteCount;
    }

    /**
     * Package-visible so that NewsGridImageListener can read it to get the screen width.
     */
    Context context;

    public void loadImage(ImageView imageView, String imageUrl) {
	ImageLoader loader = ImageLoader.getInstance();
	// Each call creates a new listener, which keeps this adapter only to reach its context.
	loader.displayImage(imageUrl, imageView, DisplayOptionsFactory.getGridImageOptions(), new NewsGridImageListener(this));
    }

}
