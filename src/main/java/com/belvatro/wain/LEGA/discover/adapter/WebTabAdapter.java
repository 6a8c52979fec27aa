/*
 * Lists BaseWebTab entries as rows with an icon, a title and a subtitle. A local tab takes its
 * icon from a bundled drawable chosen by the code in its Url. A remote tab loads its IconUrl
 * through the shared image loader. Both kinds use display options built from default_web_tab_icon,
 * and null tabs are skipped without binding.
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
import com.belvatro.wain.LEGA.discover.model.BaseWebTab;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class WebTabAdapter extends BaseAdapter
{

    private Context context;

    private List<BaseWebTab> tabs;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built in the constructor from default_web_tab_icon, unlike the no-argument options the other
     * adapters use.
     */
    private DisplayImageOptions displayOptions;

    public WebTabAdapter(Context context, List<BaseWebTab> tabs)
    {
        this.context = context;
        this.tabs = tabs;
        inflater = LayoutInflater.from(context);
        displayOptions = DisplayOptionsFactory
                .create(R.drawable.default_web_tab_icon);
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WebTabViewHolder holder = null;
        // A new row is inflated and tagged with a holder. A recycled row gets a new holder built
        // from the same view.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.web_tab_list_item, null);
            holder = new WebTabViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = new WebTabViewHolder(convertView);
        }

        BaseWebTab tab = tabs.get(position);
        if (null != tab)
        {
            holder.titleText.setText(tab.Title);
            String subtitle = tab.Subtitle;
            // A null subtitle becomes empty text, so a recycled row does not keep the previous
            // tab's subtitle.
            if (null == subtitle)
            {
                subtitle = "";
            }
            holder.subtitleText.setText(subtitle);
            if (tab.IsLocal)
            {
                // local tabs carry a code in Url that selects a bundled drawable
                String uri = null;
                // Only the codes "1" to "4" pick a drawable. Any other code leaves uri null when
                // it reaches the image loader.
                if ("1".equals(tab.Url))
                {
                    uri = "drawable://2130837764";
                } else if ("2".equals(tab.Url))
                {
                    uri = "drawable://2130837760";
                } else if ("3".equals(tab.Url))
                {
                    uri = "drawable://2130837762";
                } else if ("4".equals(tab.Url))
                {
                    uri = "drawable://2130837761";
                }
                imageLoader.displayImage(uri, holder.iconImage, displayOptions);
            } else
            {
                // The remote icon is requested on every bind, with no tag check like the other
                // adapters use.
                imageLoader.displayImage(tab.IconUrl, holder.iconImage,
                        displayOptions);
            }
        }

        return convertView;
    }

    public class WebTabViewHolder
    {
        public ImageView iconImage;

        public TextView titleText;

        public TextView subtitleText;

        public WebTabViewHolder(View v)
        {
            iconImage = (ImageView) v.findViewById(R.id.web_tab_icon_iv);
            titleText = (TextView) v.findViewById(R.id.web_tab_label_tv);
            subtitleText = (TextView) v.findViewById(R.id.web_tab_subtitle_tv);
        }
    }

}
