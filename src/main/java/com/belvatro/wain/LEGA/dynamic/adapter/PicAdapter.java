/*
 * Shows a list of picture URLs as square thumbnails of one caller-given pixel size. Each thumbnail
 * loads through the shared image loader with index suffix 1 added to its path. Tapping a thumbnail
 * opens the zoomed image viewer with just that picture.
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
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.List;

public class PicAdapter extends BaseAdapter {

	private List<String> pictures;

    Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.pictureOptions();

    /**
     * Side length in pixels used for every thumbnail.
     */
    private int size;

    public PicAdapter(Context context,List<String> picUrls,int size){
        this.context = context;
        this.pictures = picUrls;
        this.size = size;
        inflater = LayoutInflater.from(this.context);
    }

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no row is recycled, keeping the holder as the row's tag for later
		// reuse.
		if(convertView==null){
            convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
            PicHolder holder = new PicHolder(convertView);
            convertView.setTag(holder);
		}
        PicHolder holder = (PicHolder)convertView.getTag();
        // A new listener is attached on every bind, so a recycled view always clicks through to
        // its current position.
        holder.image.setOnClickListener(new SingleImageClickListener(this, position));
        //设置布局
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.image.getLayoutParams();
        // Sets width and height to size, so size 200 gives a 200 by 200 box. When the view has no
        // params, a new object is built with those sizes.
        if(params==null)
            params = new FrameLayout.LayoutParams(size,size);
        else {
            params.width = size;
            params.height = size;
        }
        //设置封面
        String url = FileNameUtils.addIndexSuffix(pictures.get(position) , 1);
        // Every bind starts a load, with no check of what the view already shows.
        imageLoader.displayImage(url, holder.image,displayOptions);
		return convertView;
	}

	/**
	 * Holds the single image view of a picture row.
	 */
	class PicHolder {
		
		public PicHolder(View v){
			image = (ImageView)v.findViewById(R.id.pic_iv);
		}
		
		public ImageView image;
	}

}
