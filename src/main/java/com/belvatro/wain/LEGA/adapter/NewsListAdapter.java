/*
 * Binds news items to rows of news_list_item, and shows a single hint row when the list is empty.
 * getView reuses rows through a NewsListViewHolder stored in the view's tag and fills in text,
 * counts and an optional publish date. It also builds a title with a hot or top icon through
 * buildTitle, loads the icon with loadImage and NewsImageListener, and applies selection visuals
 * through bindSelection. Hint rows come from a different layout and carry no holder, so the reuse
 * path checks for a missing tag and re-inflates. setNews and setSelectMode only store values and
 * trigger no redraw.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BaseNews> news = new ArrayList<BaseNews>();
    /**
     * Affects only the hint row's text. Per-row selection visuals come from each item's own flags
     * in bindSelection.
     */
    private boolean selectMode = false;
    private int flags;

    public NewsListAdapter(Context context) {
	super();
	this.context = context;
    }

    public void setNews(ArrayList<BaseNews> news) {
	this.news = news;
    }

    public void setSelectMode(boolean selectMode) {
	this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
	// an empty list still shows one hint row
	return news.size() == 0 ? 1 : news.size();
    }

    @Override
    public Object getItem(int position) {
	return news.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	NewsListViewHolder holder = null;
	// The hint row is inflated fresh on every call and carries no holder tag, which is why the
	// reuse path below must handle a null tag.
	if (news.size() == 0) {
	    convertView = LayoutInflater.from(context).inflate(R.layout.global_none_text, null);
	    TextView hinttext = (TextView) convertView.findViewById(R.id.hint);
	    // In select mode the hint keeps the default text from global_none_text instead of the
	    // no-news label.
	    if (!selectMode) {
		hinttext.setText(context.getResources().getString(R.string.no_news_label));
	    }
	} else {

	    if (convertView == null) {
		convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
		holder = new NewsListViewHolder(convertView);
		convertView.setTag(holder);
	    } else {
		holder = (NewsListViewHolder) convertView.getTag();
		// A recycled hint row from the empty state has no holder. It cannot be bound as a news
		// row, so a news row is inflated in its place.
		if (holder == null) {
		    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
		    holder = new NewsListViewHolder(convertView);
		    convertView.setTag(holder);
		}
	    }

	    BaseNews item = news.get(position);
	    loadImage(holder.icon, item.HomeImagePath, item.CategoryCode);
	    holder.summary.setText(item.Summary);
	    // A null or empty date hides the date view. Any other value is reformatted to its day
	    // part, dropping the time.
	    if (item.PublishDate != null && !item.PublishDate.equals("")) {
		holder.publishDate.setVisibility(View.VISIBLE);
		holder.publishDate.setText(DateUtils.formatDate(item.PublishDate, "yyyy-MM-dd hh:mm:ss",
			"yyyy-MM-dd"));
	    } else {
		// The OutLink check below runs after this and sets dateDivider again, so the divider's
		// final visibility follows OutLink rather than the date.
		holder.dateDivider.setVisibility(View.GONE);
		holder.publishDate.setVisibility(View.GONE);
	    }

	    // buildTitle returns null for a null or empty title, in which case the title view is
	    // hidden rather than left blank. The title is built a second time for setText.
	    if (buildTitle(item.Title, item.IsTop, item.IsHot) == null) {
		holder.title.setVisibility(View.GONE);
	    } else {
		holder.title.setVisibility(View.VISIBLE);
		holder.title.setText(buildTitle(item.Title, item.IsTop, item.IsHot));
	    }
	    holder.replyCount.setText(String.valueOf(item.CommentCount));
	    holder.favoriteCount.setText(String.valueOf(item.FavoriteCount));
	    holder.praiseCount.setText(String.valueOf(item.LikeCount));
	    // Items with an external link hide the counts with INVISIBLE, which keeps their space, and
	    // also hide the divider next to the date.
	    if (item.OutLink != null && !"".equals(item.OutLink)) {
		holder.countLinear.setVisibility(View.INVISIBLE);
		holder.dateDivider.setVisibility(View.GONE);
	    } else {
		holder.countLinear.setVisibility(View.VISIBLE);
		holder.dateDivider.setVisibility(View.VISIBLE);

	    }

	    // Position 0 is checked before the last-row test, so a one-item list shows only the top
	    // line.
	    if (position == 0) {
		holder.topLine.setVisibility(View.VISIBLE);
		holder.bottomLine.setVisibility(View.GONE);
	    } else if (position == news.size() - 1) {
		holder.topLine.setVisibility(View.GONE);
		holder.bottomLine.setVisibility(View.VISIBLE);
	    } else {
		holder.topLine.setVisibility(View.GONE);
		holder.bottomLine.setVisibility(View.GONE);
	    }

	    // Runs last so that selection state is applied over the rest of the row.
	    bindSelection(item, holder);
	}
	return convertView;
    }

    /**
     * Child views of one news row, found once when the row is inflated.
     */
    public class NewsListViewHolder {
	public NewsListViewHolder(View view) {
	    countLayout = (RelativeLayout) view.findViewById(R.id.count_layout);
	    icon = (ImageView) view.findViewById(R.id.news_icon_iv);
	    publishDate = (TextView) view.findViewById(R.id.news_publish_date_tv);
	    summary = (TextView) view.findViewById(R.id.news_summary_tv);
	    title = (TextView) view.findViewById(R.id.news_title_tv);
	    replyCount = (TextView) view.findViewById(R.id.news_reply_count_tv);
	    favoriteCount = (TextView) view.findViewById(R.id.news_favorite_count_tv);
	    bottomLine = (TextView) view.findViewById(R.id.bottom_line);
	    topLine = (TextView) view.findViewById(R.id.top_line);
	    praiseCount = (TextView) view.findViewById(R.id.praise_count);
	    dateDivider = view.findViewById(R.id.divider_date);
	    selectedBg = (LinearLayout) view.findViewById(R.id.new_selected_bg);
	    ensureIcon = (ImageView) view.findViewById(R.id.ensure);
	    gotoActionIcon = (ImageView) view.findViewById(R.id.news_item_goto_action_iv);
	    selectView = view.findViewById(R.id.news_selectview);
	    countLinear = (LinearLayout) view.findViewById(R.id.lin_count);
	}

	public ImageView icon;
	public TextView publishDate;
	public TextView summary;
	public TextView title;

	public TextView replyCount;
	public TextView favoriteCount;
	public TextView bottomLine;
	public TextView topLine;
	public TextView praiseCount;
	public View dateDivider;
	public LinearLayout selectedBg;
	public ImageView ensureIcon;
	public ImageView gotoActionIcon;
	public View selectView;
	private LinearLayout countLinear;
	private RelativeLayout countLayout;

    }

    public void loadImage(ImageView imageView, String imageUrl, int categoryCode) {
	ImageLoader loader = ImageLoader.getInstance();
	loader.displayImage(imageUrl, imageView, DisplayOptionsFactory.getImageOptions(), new NewsImageListener(this));
    }

    // Prefixes the title with a hot/top icon; the top icon wins when both flags are set.
    private SpannableString buildTitle(String str_title, boolean isTop, boolean isHot) {
	SpannableString spanStr = null;
	if (str_title == null || str_title.equals("")) {
	    spanStr = null;
	} else {
	    // A trailing space is always appended to a non-empty title.
	    String title = str_title + " ";
	    spanStr = new SpannableString(title);
	    if (isHot || isTop) {
		// The leading "@" is only a placeholder character that the ImageSpan over range 0 to 1
		// draws over. For example, "Foo" marked hot becomes "@Foo " with the hot icon shown in
		// place of "@".
		spanStr = new SpannableString("@" + title);
		Drawable imgHot = null;
		if (isHot) {
		    imgHot = context.getResources().getDrawable(R.drawable.icon_hot);
		    // Drawables start with empty bounds. Setting the intrinsic size gives the span its
		    // width and height.
		    imgHot.setBounds(0, 0, imgHot.getIntrinsicWidth(), imgHot.getIntrinsicHeight());
		}
		Drawable imgTop = null;
		if (isTop) {
		    imgTop = context.getResources().getDrawable(R.drawable.icon_top);
		    imgTop.setBounds(0, 0, imgTop.getIntrinsicWidth(), imgTop.getIntrinsicHeight());
		    imgHot = imgTop;
		}
		ImageSpan span = new ImageSpan(imgHot, ImageSpan.ALIGN_BASELINE);
		spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	    }
	}

	return spanStr;
    }

    /**
     * Reads the item's own isSelectMode and isSelected flags, not the adapter's selectMode. In
     * select mode the navigation arrow is hidden and the selection panel is shown.
     */
    private void bindSelection(BaseNews item, NewsListViewHolder holder) {
	if (item.isSelectMode) {
	    holder.gotoActionIcon.setVisibility(View.GONE);
	    if (item.isSelected) {
		holder.selectedBg.setVisibility(View.VISIBLE);
		holder.selectView.setVisibility(View.VISIBLE);
		// Selected rows show a strip in rgb(226, 127, 0) with the icon_choose02 check. Unselected
		// rows hide the strip and use icon_choose01.
		holder.selectView.setBackgroundColor(Color.rgb(226, 127, 0));
		holder.ensureIcon.setImageResource(R.drawable.icon_choose02);
	    } else {
		holder.selectedBg.setVisibility(View.VISIBLE);
		holder.selectView.setVisibility(View.GONE);
		holder.ensureIcon.setImageResource(R.drawable.icon_choose01);
	    }
	} else {
	    holder.gotoActionIcon.setVisibility(View.VISIBLE);
	    // Outside select mode the whole selection panel is hidden, so ensureIcon and selectView
	    // keep whatever state they last had.
	    holder.selectedBg.setVisibility(View.GONE);
	}
    }
}
