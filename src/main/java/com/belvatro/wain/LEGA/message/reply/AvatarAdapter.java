/*
 * List adapter that shows one avatar per UserSimpleInfo, each sized to the avatarSize passed in
 * and spaced by a right margin of 12 dp. getView reuses rows through AvatarViewHolder and gives
 * every avatar an AvatarClickListener that opens that user's personal page. It starts an image
 * load only when the image's tag differs from the user's HeadImage. AvatarLoadListener then
 * reshapes the image to the bitmap's proportions.
 */
package com.belvatro.wain.LEGA.message.reply;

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
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.utils.DisplayUtils;

import java.util.List;

public class AvatarAdapter extends BaseAdapter {
	/**
	 * Package-private so AvatarLoadListener can size loaded bitmaps against it.
	 */
	int avatarSize;
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * The initial 16 is replaced in the constructor by 12 dp converted to pixels.
	 */
	private int rightMargin = 16;
	private List<UserSimpleInfo> users;

	public AvatarAdapter(Context context,
			List<UserSimpleInfo> users, int avatarSize) {
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = DisplayOptionsFactory.getAvatarOptions();
		this.context = context;
		this.users = users;
		this.avatarSize = avatarSize;
		this.inflater = LayoutInflater.from(this.context);
		this.rightMargin = DisplayUtils.dpToPx(this.context, 12.0F);
	}

	public int getCount() {
		return this.users.size();
	}

	public Object getItem(int position) {
		return this.users.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		AvatarViewHolder avatarHolder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.avatar_layout,
					null);
			avatarHolder = new AvatarViewHolder(view);
			view.setTag(avatarHolder);
		} else {
			avatarHolder = (AvatarViewHolder) view.getTag();
		}
		UserSimpleInfo user =  this.users.get(position);
		// A null entry hides its row instead of failing.
		if (user != null) {
			view.setVisibility(View.VISIBLE);
			// A new listener is set on every bind, so a recycled view opens the user it now shows,
			// not the one it showed before.
			avatarHolder.avatarImage
					.setOnClickListener(new AvatarClickListener(this, user));
			// The cast below requires the avatar's parent in avatar_layout to be a FrameLayout, or
			// it throws ClassCastException.
			final ViewGroup.LayoutParams layoutParams = avatarHolder.avatarImage
					.getLayoutParams();
			if (layoutParams == null) {
				new FrameLayout.LayoutParams(avatarSize, avatarSize);
			} else {
				((FrameLayout.LayoutParams) layoutParams).width = avatarSize;
				((FrameLayout.LayoutParams) layoutParams).height = avatarSize;
				((FrameLayout.LayoutParams) layoutParams).rightMargin = rightMargin;
			}
			// The tag holds the HeadImage last requested for this view. Rebinding the same user
			// skips a repeat load, while a different user replaces the tag before the new load
			// starts.
			String url = (String) avatarHolder.avatarImage
					.getTag();
			if ((url == null)
					|| (!url.equals(user.HeadImage))) {
				avatarHolder.avatarImage.setTag(user.HeadImage);
				// The request uses addIndexSuffix(HeadImage, 1), but the tag keeps the unsuffixed
				// HeadImage, which is what the comparison above checks.
				this.imageLoader.displayImage(
				FileNameUtils.addIndexSuffix(
						user.HeadImage, 1),
						avatarHolder.avatarImage, this.displayOptions,
						new AvatarLoadListener(this));
			}
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	class AvatarViewHolder {
		public ImageView avatarImage;

		public AvatarViewHolder(View view) {
			this.avatarImage = ((ImageView) view.findViewById(R.id.avatar));
		}
	}
}
