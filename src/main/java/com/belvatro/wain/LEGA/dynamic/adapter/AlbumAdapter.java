/*
 * Fills a grid with a profile's album pictures. setAlbums stores the list and rebuilds urls and
 * titles from it; each cell is made square to the grid's column width, and thumbnails load through
 * the shared ImageLoader. Taps on a picture go to an ImageClickListener built with this adapter
 * and the cell position.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseAlbum;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的相册
 */
public class AlbumAdapter extends BaseAdapter {

	private List<BaseAlbum> albums;
    Activity activity;
    /**
     * urls and titles match albums index for index; they are rebuilt only in setAlbums, so later
     * edits to the albums list do not reach them.
     */
    ArrayList<String> urls = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();

    private GridView gridView;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.pictureOptions();

    public AlbumAdapter(Activity activity, List<BaseAlbum> albums, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        inflater = LayoutInflater.from(activity);
        setAlbums(albums);
    }

    /**
     * A null list throws in the loop below; an empty list leaves urls and titles empty.
     */
    public void setAlbums(List<BaseAlbum> albums) {
        this.albums = albums;
        urls.clear();
        titles.clear();
        for (BaseAlbum album : albums) {
            urls.add(album.Url);
            titles.add(album.Title);
        }
    }

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
            convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
            AlbumHolder holder = new AlbumHolder(convertView);
            convertView.setTag(holder);
		}
        // The holder comes from the tag in both paths, whether the view was just inflated or
        // recycled.
        AlbumHolder holder = (AlbumHolder)convertView.getTag();
        //正方形格子
        int size = gridView.getColumnWidth();
        // Width and height both equal the column width, e.g. a 200-pixel column gives a 200x200
        // cell.
        convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // A new listener is attached on every bind because a recycled view may now show a
        // different position.
        holder.image.setOnClickListener(new ImageClickListener(this, position));

        BaseAlbum album = albums.get(position);
        String tag = (String) holder.image.getTag();
        // The tag holds the URL last requested for this view; when it matches, the image is not
        // requested again, so rebinding the same cell does not reload it.
        if(tag==null||!tag.equals(album.Url)) {
            holder.image.setTag(album.Url);
            // The tag keeps the plain album URL, while the address loaded is that URL passed
            // through FileNameUtils.addIndexSuffix with 1.
            imageLoader.displayImage(FileNameUtils.addIndexSuffix(album.Url, 1), holder.image, displayOptions);
        }
		return convertView;
	}

	class AlbumHolder {

		public AlbumHolder(View v){
			image = (ImageView)v.findViewById(R.id.pic_iv);
		}

		public ImageView image;
	}
}
