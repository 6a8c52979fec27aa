/*
 * Fills a grid with map names only. Instead of a holder class, each cell keeps its name TextView
 * as its own tag.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterMaps.MonsterMap.MonsterMapBase;

import java.util.List;

public class MonsterMapAdapter extends BaseAdapter {

    private Context context;

    private List<MonsterMapBase> maps;

    public MonsterMapAdapter(Context context, List<MonsterMapBase> maps) {
        this.context = context;
        this.maps = maps;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged.
     */
    public void setData(List<MonsterMapBase> maps) {
        this.maps = maps;
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    @Override
    public Object getItem(int position) {
        return maps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.monster_map_grid_item, null);
            name = (TextView) convertView.findViewById(R.id.name_tv);
            // The tag is the TextView itself, so the recycled path casts getTag straight back to
            // TextView; giving the cell more views would need a holder here.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }

        // Every bind overwrites the name, so a recycled cell never shows the previous map's text.
        name.setText(maps.get(position).MapName);
        return convertView;
    }
}
