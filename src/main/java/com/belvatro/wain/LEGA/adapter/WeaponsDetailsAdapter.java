/*
 * Shows name and number pairs from a list of detail models as grid cells of
 * weapons_details_grid_item_layout, reusing each cell's two text views through a holder kept in
 * the view's tag.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.WeaponsDetailsGridViewModel;

import java.util.ArrayList;

public class WeaponsDetailsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount reads its size directly, so it must not be null.
     */
    private ArrayList<WeaponsDetailsGridViewModel> items;

    private Context context;

    public WeaponsDetailsAdapter(ArrayList<WeaponsDetailsGridViewModel> items, Context context) {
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
        WeaponsDetailsViewHolder holder = null;
        // The first use inflates the cell and tags its holder. Recycled cells reuse that holder,
        // so findViewById runs once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weapons_details_grid_item_layout, null);
            holder = new WeaponsDetailsViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.txt_num);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (WeaponsDetailsViewHolder) convertView.getTag();
        }

        // With an empty list getCount returns zero, so the list view does not request cells. This
        // check only skips binding.
        if (items != null && items.size() > 0) {
            WeaponsDetailsGridViewModel model = items.get(position);
            holder.name.setText(model.name);
            holder.num.setText(model.num);
        }

        return convertView;
    }

    /**
     * Holds the two text views found once at inflation.
     */
    class WeaponsDetailsViewHolder {

        TextView name;

        TextView num;

    }
}
