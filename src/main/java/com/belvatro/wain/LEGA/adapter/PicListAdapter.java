/*
 * Shows a list of BaseFileOption pictures as square images of a fixed size, loading each through
 * the shared ImageLoader. At construction it also copies every file's Url into urls, which
 * PicClickListener passes to the zoomed viewer together with the tapped index. getView recycles
 * rows through a one-field view holder and skips reloading an image whose URL is already stored in
 * the ImageView's tag.
 */
package com.belvatro.wain.LEGA.adapter;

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

public class PicListAdapter extends BaseAdapter {
	Context context;
	private List<BaseFileOption> files;

	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = DisplayOptionsFactory.getPicOptions();
	private int imageSize;

	public PicListAdapter(Context context, List<BaseFileOption> files, int imageSize) {
		super();
		this.context = context;
		this.files = files;
		inflater = LayoutInflater.from(this.context);
		this.imageSize = imageSize;
		// urls is built only here, so later changes to files are not reflected in the list given
		// to the image viewer.
		buildUrls();
	}

	ArrayList<String> urls;

	private void buildUrls() {

		urls = new ArrayList<String>();
		// A null files list leaves urls empty rather than failing.
		if (files != null) {
			urls.clear();
			for (int i = 0; i < files.size(); i++) {
				urls.add(files.get(i).Url);
			}
		}
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder holder;
		BaseFileOption item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
			holder = new PicViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();
		}
		item = this.files.get(position);

		if (item != null) {
			convertView.setVisibility(View.VISIBLE);

			// A new listener is set on each bind so a recycled row opens the image at its current
			// position.
			holder.imageView.setOnClickListener(new PicClickListener(this,position));

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(this.imageSize, this.imageSize);
			} else {
				// The image view's existing layout params are resized in place to imageSize ×
				// imageSize.
				params.width = this.imageSize;
				params.height = this.imageSize;
			}
			// The tag holds the unsuffixed URL last loaded into this ImageView.
			String url = (String) holder.imageView.getTag();

			// Loads only when the view is new or shows a different picture, so rebinding the same
			// row doesn't reload its image.
			if (url == null || (!url.equals(item.Url))) {
				holder.imageView.setTag(item.Url);
				// The tag keeps the plain Url while the loader is given the Url with index suffix
				// 1.
				imageLoader.displayImage(FileNameUtils.addIndexSuffix(item.Url,1), holder.imageView, displayOptions);
			}
		} else {
			// A null entry still occupies a position but its row is hidden.
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class PicViewHolder {
		public ImageView imageView;

		public PicViewHolder(View itemView) {
			imageView = (ImageView) itemView.findViewById(R.id.pic_iv);
		}
	}
}
