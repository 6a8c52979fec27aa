/*
 * Fills a grid with NPCs, each showing a name and an avatar image. An NpcViewHolder is created
 * once per inflated cell and kept in its tag, and the avatar loads through the shared ImageLoader.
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
import com.belvatro.wain.LEGA.model.NPCList.NPC.NPCBase;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class NpcListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference; getCount reads its size, so a null list throws.
     */
    private List<NPCBase> npcs;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.getImageOptions();

    public NpcListAdapter(Context context, List<NPCBase> npcs) {
        this.context = context;
        this.npcs = npcs;
    }

    /**
     * Does not notify; the grid keeps the old rows until the caller calls notifyDataSetChanged.
     */
    public void setData(List<NPCBase> npcs) {
        this.npcs = npcs;
    }

    @Override
    public int getCount() {
        return npcs.size();
    }

    @Override
    public Object getItem(int position) {
        return npcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NpcViewHolder holder;
        // Inflated cells get a new holder in their tag; recycled cells reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.npc_grid_item, null);
            holder = new NpcViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NpcViewHolder) convertView.getTag();
        }

        NPCBase npc = npcs.get(position);
        holder.name.setText(npc.NPCName);
        // The avatar is requested on every bind, with no check of the URL already shown.
        imageLoader.displayImage(npc.ImageUrl, holder.avatar, displayOptions);
        return convertView;
    }

    /**
     * Holds the avatar and name views found once when the cell is inflated.
     */
    public class NpcViewHolder {
        public ImageView avatar;
        public TextView name;

        public NpcViewHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.avatar_iv);
            name = (TextView) v.findViewById(R.id.name_tv);
        }
    }
}
