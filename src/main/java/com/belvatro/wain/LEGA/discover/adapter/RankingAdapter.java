/*
 * Shows a ranking table of RankingModel.BaseTableEntry rows, at most 20 of them. Each row has a
 * place number, a value, up to five content columns and, when enabled, a clickable icon.
 * updateEntries swaps in a new list and the icon flag together, but it does not call
 * notifyDataSetChanged, so the caller must call it afterward. Places 1 to 3 are drawn in pink-red
 * and all others in black. Tapping an icon opens the personal dynamic screen for the entry's int4
 * value when that value is positive.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.RankingModel;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class RankingAdapter extends BaseAdapter
{

    private Context context;

    /**
     * Replaced as a whole by updateEntries. Only its first 20 elements are ever shown.
     */
    private List<RankingModel.BaseTableEntry> entries;

    /**
     * False until updateEntries sets it, so a newly built adapter hides the icon column.
     */
    private boolean showIcons;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Highest place that gets the highlight colour. Place 0 and below never get it.
     */
    private static final int TOP_THREE = 3;

    private DisplayImageOptions displayOptions = DisplayOptionsFactory
            .create();

    public RankingAdapter(Context context,
            List<RankingModel.BaseTableEntry> entries)
    {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Both values change at once, and the list on screen changes only after the caller calls
     * notifyDataSetChanged.
     */
    public void updateEntries(List<RankingModel.BaseTableEntry> entries,
            boolean showIcons)
    {
        this.entries = entries;
        this.showIcons = showIcons;
    }

    @Override
    public int getCount()
    {
        // Caps the rows at 20: a list of 35 reports 20, and a list of 7 reports 7.
        return entries.size() > 20 ? 20 : entries.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        RankingViewHolder holder = null;

        // A new row is inflated and its holder stored in the tag. A recycled row reuses that
        // stored holder, so its views are not looked up again.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ranking_list_item2, null);
            holder = new RankingViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (RankingViewHolder) convertView.getTag();
        }

        RankingModel.BaseTableEntry entry = entries
                .get(position);
        // A null entry skips all binding for this row.
        if (null != entry)
        {
            // Place is bound first, and its colour follows the top-three rule in setPlaceText.
            setPlaceText(holder.placeText, entry.place);
            // Each text column follows the same rule: it is shown with its text when non-null and
            // non-empty, otherwise it is set to GONE so it takes no space. Text made only of
            // whitespace still counts as present.
            if (null != entry.value && !"".equals(entry.value))
            {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.valueText.setText(entry.value);
            } else
            {
                holder.valueText.setVisibility(View.GONE);
            }
            if (null != entry.content1 && !"".equals(entry.content1))
            {
                holder.content1Text.setVisibility(View.VISIBLE);
                holder.content1Text.setText(entry.content1);
            } else
            {
                holder.content1Text.setVisibility(View.GONE);
            }
            if (null != entry.content2 && !"".equals(entry.content2))
            {
                holder.content2Text.setVisibility(View.VISIBLE);
                holder.content2Text.setText(entry.content2);
            } else
            {
                holder.content2Text.setVisibility(View.GONE);
            }
            if (null != entry.content3 && !"".equals(entry.content3))
            {
                holder.content3Text.setVisibility(View.VISIBLE);
                holder.content3Text.setText(entry.content3);
            } else
            {
                holder.content3Text.setVisibility(View.GONE);
            }
            if (null != entry.content4 && !"".equals(entry.content4))
            {
                holder.content4Text.setVisibility(View.VISIBLE);
                holder.content4Text.setText(entry.content4);
            } else
            {
                holder.content4Text.setVisibility(View.GONE);
            }
            if (null != entry.content5 && !"".equals(entry.content5))
            {
                holder.content5Text.setVisibility(View.VISIBLE);
                holder.content5Text.setText(entry.content5);
            } else
            {
                holder.content5Text.setVisibility(View.GONE);
            }
            if (showIcons)
            {
                holder.iconImage.setVisibility(View.VISIBLE);
                // The tag remembers the last icon requested for this ImageView, so a recycled row
                // with the same icon skips a reload. A new icon loads its index-1 variant.
                String id = (String) holder.iconImage.getTag();
                if (id == null || !id.equals(entry.icon))
                {
                    holder.iconImage.setTag(entry.icon);
                    imageLoader.displayImage(FileNameUtils
                            .addIndexSuffix(entry.icon, 1), holder.iconImage,
                            displayOptions);
                }

                // Set again on every bind so the listener carries this entry's int4 as the user
                // id, not the id of the row the view last showed.
                holder.iconImage.setOnClickListener(new RankingUserClickListener(entry.int4));

            } else
            {
                holder.iconImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Writes the place number and picks its colour. For example, place 2 is pink-red, while places
     * 4 and 0 are black, because the highlight needs a place from 1 to 3.
     */
    private void setPlaceText(TextView placeText, int place)
    {
        placeText.setText(String.valueOf(place));
        if (place <= TOP_THREE && place > 0)
        {
            placeText
                    .setTextColor(context.getResources().getColor(
                            R.color.pink_red));
        } else
        {
            placeText
                    .setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public class RankingViewHolder
    {
        public ImageView iconImage;

        public TextView placeText;

        public TextView valueText;

        public TextView content1Text;

        public TextView content2Text;

        public TextView content3Text;

        public TextView content4Text;

        public TextView content5Text;

        public RankingViewHolder(View v)
        {
            iconImage = (ImageView) v.findViewById(R.id.ranking_icon_iv);
            placeText = (TextView) v.findViewById(R.id.ranking_place_tv);
            valueText = (TextView) v.findViewById(R.id.ranking_value_tv);
            content1Text = (TextView) v.findViewById(R.id.ranking_content1_tv);
            content2Text = (TextView) v.findViewById(R.id.ranking_content2_tv);
            content3Text = (TextView) v.findViewById(R.id.ranking_content3_tv);
            content4Text = (TextView) v.findViewById(R.id.ranking_content4_tv);
            content5Text = (TextView) v.findViewById(R.id.ranking_content5_tv);
        }
    }

    /**
     * Opens the personal dynamic screen for the user id it was built with. An id of 0 or below
     * makes the tap do nothing.
     */
    class RankingUserClickListener implements View.OnClickListener
    {

        private int userId;

        public RankingUserClickListener(int userId)
        {
            this.userId = userId;
        }

        @Override
        public void onClick(View v)
        {
            if (userId > 0)
            {
                Intent intent = new Intent(context, PersonalDynamicActivity.class);
                // The id goes in as an int extra under "user_id".
                intent.putExtra("user_id", userId);
                context.startActivity(intent);
            }
        }

    }

}
