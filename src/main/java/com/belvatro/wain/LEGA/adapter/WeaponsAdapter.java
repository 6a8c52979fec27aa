/*
 * Shows equipment items as grid cells of weapons_item_layout with a name, an image and an optional
 * VIP badge. The constructor computes itemSize once from the screen width. getView uses it for the
 * cell height, and the two image listeners read it to size the image square after loading. Items
 * with EquipType 1 get WeaponsSmallImageListener and all others get WeaponsImageListener. The two
 * differ only in the margin they subtract from itemSize. The loader and display options are
 * static, so every instance shares them.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.WeaponsModel.Data;
import com.belvatro.wain.LEGA.utils.DensityUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.utils.ScreenUtils;

import java.util.ArrayList;

public class WeaponsAdapter extends BaseAdapter {

    private ArrayList<Data> items;
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions displayOptions = DisplayOptionsFactory.getImageOptions();
    Context context;

    /**
     * Cell width in pixels. It is package-visible so both image listeners can read it, along with
     * context.
     */
    int itemSize;

    public WeaponsAdapter(ArrayList<Data> news, Context context) {
	super();
	items = news;
	this.context = context;
	// four columns across the screen width minus 36dp of spacing
	itemSize = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 36.0F)) / 4;
    }

    public void setItems(ArrayList<Data> items) {
	this.items = items;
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
	WeaponsViewHolder holder = null;
	if (convertView == null) {
	    convertView = LayoutInflater.from(context).inflate(R.layout.weapons_item_layout, null);
	    holder = new WeaponsViewHolder();
	    holder.image = (ImageView) convertView.findViewById(R.id.img);
	    holder.vipIcon = (ImageView) convertView.findViewById(R.id.img_vip);
	    holder.name = (TextView) convertView.findViewById(R.id.txt_name);
	    holder.container = (LinearLayout) convertView.findViewById(R.id.lin);
	    convertView.setTag(holder);
	} else {
	    holder = (WeaponsViewHolder) convertView.getTag();
	}

	// A cell is bound only when the list has items. Otherwise the inflated layout is returned as
	// it is.
	if (items != null && items.size() > 0) {
	    Data model = items.get(position);

	    // The VIP badge shows only when NormalEquip is exactly 0 and ArtifactEquip is exactly 1.
	    if (model.NormalEquip == 0 && model.ArtifactEquip == 1) {
		holder.vipIcon.setVisibility(View.VISIBLE);
	    } else {
		holder.vipIcon.setVisibility(View.GONE);
	    }
	    // Cells are 1.2 times as tall as they are wide. For example, a 1080px screen at density 3
	    // gives itemSize (1080 - 108) / 4 = 243, and a height of (int) 291.6 = 291 pixels.
	    int h = (int) (1.2 * itemSize);
	    AbsListView.LayoutParams param = new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.FILL_PARENT, h);
	    holder.container.setLayoutParams(param);
	    holder.name.setText(model.EquipName);
	    // The listener choice sets the side of the image square: itemSize minus 40dp here, and
	    // itemSize minus 20dp for EquipType 1.
	    if (model.EquipType != 1) {
		imageLoader.displayImage(model.EquipIcon, holder.image, displayOptions,
			new WeaponsImageListener(this));
	    } else {
		imageLoader.displayImage(model.EquipIcon, holder.image, displayOptions,
			new WeaponsSmallImageListener(this));
	    }
	}
	return convertView;
    }

    /**
     * Child views of one cell, filled in once when the cell is inflated.
     */
    class WeaponsViewHolder {
	ImageView image;
	ImageView vipIcon;
	TextView name;
	LinearLayout container;
    }
}
