/*
 * Shows a list of file options as square thumbnails of one fixed size, loaded from each option's
 * Url. The constructor also copies every Url into a separate list in option order. The click
 * listener hands that list to the zoomed image viewer with the tapped position, so its indexes
 * must match the options'. Null options hide their row, and a tag on each image skips reloading a
 * picture the view already shows.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseFileOption;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class PicOptionAdapter extends BaseAdapter {

	private List<BaseFileOption> options;
    /**
     * Url of each option at the same index; built in the constructor and not rebuilt when the
     * options list changes later.
     */
    ArrayList<String> urls;
    Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.pictureOptions();

    private int size;

    public PicOptionAdapter(Context context,List<BaseFileOption> options,int size){
        this.context = context;
        this.options = options;
        this.size = size;
        inflater = LayoutInflater.from(this.context);
        // Must run after options is assigned, since it reads that field.
        loadUrls();
    }

    private void loadUrls() {
        urls = new ArrayList<String>();
        // A null options list leaves urls empty.
        if (options != null) {
            String url = "";
            urls.clear();
            for (int i = 0;i < options.size();i++) {
                url = options.get(i).Url;
                urls.add(url);
            }
        }
    }

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
            convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
            PicOptionHolder holder = new PicOptionHolder(convertView);
            convertView.setTag(holder);
		}
        PicOptionHolder holder = (PicOptionHolder)convertView.getTag();
        BaseFileOption option = options.get(position);

        // A null option hides its row, with no listener or image set.
        if (option != null) {
            convertView.setVisibility(View.VISIBLE);
            // The stored position indexes urls when the viewer is opened.
            holder.image.setOnClickListener(new PicOptionClickListener(this, position));
            //设置布局
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.image.getLayoutParams();
            // Same sizing as the plain picture adapter: width and height both become size, and a
            // new object is built when the view has none.
            if(params==null)
                params = new FrameLayout.LayoutParams(size,size);
            else {
                params.width = size;
                params.height = size;
            }
            //设置封面
            String tag = (String) holder.image.getTag();
            if(tag==null||!tag.equals(option.Url)) {
                holder.image.setTag(option.Url);
                String url = FileNameUtils.addIndexSuffix(option.Url , 1);
                imageLoader.displayImage(url, holder.image,displayOptions);
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Holds the single image view of an option row.
	 */
	class PicOptionHolder {
		
		public PicOptionHolder(View v){
			image = (ImageView)v.findViewById(R.id.pic_iv);
		}
		
		public ImageView image;
	}

}
