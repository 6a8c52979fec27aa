/*
 * Fills a grid with monsters, each showing a name, an icon and an elite badge. A MonsterViewHolder
 * is created once per inflated cell and kept in its tag, so recycled cells skip the view lookups.
 * setData only swaps the list reference, so the caller must notify the adapter afterwards.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterList.Monster.MonsterBase;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class MonsterListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference; getCount reads its size, so a null list throws.
     */
    private List<MonsterBase> monsters;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.getImageOptions();

    public MonsterListAdapter(Context context, List<MonsterBase> monsters) {
        this.context = context;
        this.monsters = monsters;
    }

    /**
     * Does not call notifyDataSetChanged; the grid keeps the old rows until the caller does.
     */
    public void setData(List<MonsterBase> monsters) {
        this.monsters = monsters;
    }

    @Override
    public int getCount() {
        return monsters.size();
    }

    @Override
    public Object getItem(int position) {
        return monsters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonsterViewHolder holder;
        // Inflated cells get a new holder in their tag; recycled cells reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.monster_grid_item, null);
            holder = new MonsterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MonsterViewHolder) convertView.getTag();
        }

        MonsterBase monster = monsters.get(position);
        holder.name.setText(monster.MonsterName);
        // 精英怪显示标记
        holder.elite.setVisibility(monster.MonsterType == 1 ? View.VISIBLE : View.GONE);
        // The icon is requested on every bind, with no check of the URL already shown.
        imageLoader.displayImage(monster.MonsterIcon, holder.icon, displayOptions);
        return convertView;
    }

    /**
     * Holds the three child views found once when the cell is inflated.
     */
    public class MonsterViewHolder {
        public ImageView icon, elite;
        public TextView name;

        public MonsterViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.monster_iv);
            elite = (ImageView) v.findViewById(R.id.monster_type_elite);
            name = (TextView) v.findViewById(R.id.name_tv);
        }
    }
}
