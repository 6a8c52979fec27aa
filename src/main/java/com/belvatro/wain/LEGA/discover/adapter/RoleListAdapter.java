/*
 * Lists BaseCharacter records as rows with a job icon, level, partition and world, character name,
 * and a check icon whose image reflects IsBind. The character list is kept by reference, so the
 * caller changes it and then calls notifyDataSetChanged to refresh. Rows for null characters are
 * hidden with GONE. Job icons come from a fixed array indexed by JobCode.
 */
package com.belvatro.wain.LEGA.discover.adapter;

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
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class RoleListAdapter extends BaseAdapter
{

    private Context context;

    private List<BaseCharacter> characters;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private int avatarSize;

    private DisplayImageOptions displayOptions = DisplayOptionsFactory
            .create();

    /**
     * Indexed by JobCode, so codes 0 to 3 map to the four job drawables in this order.
     */
    private int[] jobIcons = new int[] { R.drawable.job_0_icon,
            R.drawable.job_1_icon, R.drawable.job_2_icon, R.drawable.job_3_icon };

    private int selectedIndex;

    public RoleListAdapter(Context context, List<BaseCharacter> characters)
    {
        this.context = context;
        this.characters = characters;
        inflater = LayoutInflater.from(context);
        avatarSize = context.getResources().getDimensionPixelSize(
                R.dimen.default_avatar_big);
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount()
    {
        return characters.size();
    }

    @Override
    public Object getItem(int position)
    {
        return characters.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RoleViewHolder holder = null;
        // A new row is inflated and tagged with a holder. A recycled row gets a new holder built
        // from the same view.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.role_list_item, null);
            holder = new RoleViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = new RoleViewHolder(convertView);
        }

        BaseCharacter character = characters.get(position);
        if (null != character)
        {
            // Reset because a recycled view may have been hidden earlier for a null character.
            convertView.setVisibility(View.VISIBLE);
            // The level is shown with a "Lv." prefix, so level 12 reads "Lv.12".
            holder.levelText.setText("Lv." + character.Level);
            // The area text needs a partition name with non-blank text. The world name is joined
            // after a dash when it is non-empty, so partition A with world B reads "A-B".
            if (null != character.PartitionName
                    && !"".equals(character.PartitionName.trim()))
            {
                holder.partAreaText.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(character.PartitionName);
                if (null != character.WorldName
                        && !"".equals(character.WorldName))
                {
                    sb.append("-").append(character.WorldName);
                }
                holder.partAreaText.setText(sb.toString());
            } else
            {
                holder.partAreaText.setVisibility(View.GONE);
            }

            // The role text is hidden when the character name is null or only whitespace.
            if (null != character.CharacterName
                    && !"".equals(character.CharacterName.trim()))
            {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(character.CharacterName);
            } else
            {
                holder.roleText.setVisibility(View.GONE);
            }

            // For a non-null character the check icon is always visible, and only its image
            // changes. An IsBind of 1 shows the selected drawable, and any other value shows the
            // normal one.
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (1 == character.IsBind)
            {
                holder.checkIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.choose_item_selected));
            } else
            {
                holder.checkIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.choose_item_normal));
            }

            // A code of 4 or more sets no icon here, so the view keeps whatever image it already
            // had.
            if (character.JobCode < jobIcons.length)
            {
                int iconRes = jobIcons[character.JobCode];
                holder.jobAvatar.setImageResource(iconRes);
            }
        } else
        {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class RoleViewHolder
    {
        public ImageView jobAvatar;

        public TextView levelText;

        public TextView partAreaText;

        public TextView roleText;

        public ImageView checkIcon;

        public RoleViewHolder(View v)
        {
            jobAvatar = (ImageView) v.findViewById(R.id.job_avatar);
            checkIcon = (ImageView) v.findViewById(R.id.check_iv);
            levelText = (TextView) v.findViewById(R.id.level_tv);
            partAreaText = (TextView) v.findViewById(R.id.part_area_tv);
            roleText = (TextView) v.findViewById(R.id.role_tv);
        }
    }

}
