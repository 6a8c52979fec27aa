/*
 * List adapter for praise rows. Each BasePraiseArticle shows one of three layouts chosen by its
 * LikeCode: an article card with thumbnail, title and user name; a reply text; or neither. Every
 * non-null row also gets a horizontal strip of the praising users' avatars. The constructor
 * computes the thumbnail and avatar sizes once from the screen width and dimension resources, and
 * reads the logged-in user whose name and head image fill the card and the reply prefix. getView
 * reuses rows through PraiseViewHolder and loads thumbnails with PraiseImageLoadListener to fit
 * them to the image.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.DynamicDetailActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.message.model.BasePraiseArticle;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PraiseAdapter extends BaseAdapter {
    /**
     * Pixel size of each avatar in the strip, read from default_avatar_smallest.
     */
    private int avatarSize = 0;
    private Context context;
    /**
     * May be null. In that case the card hides the user name, the thumbnail has no head image to
     * use instead of Url, and reply text gets no name prefix.
     */
    private User.UserInfo currentUser;
    /**
     * Content width from which picSize is derived.
     */
    private int picWidth = 0;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Public and replaceable through setArticles, which does not notify the list, so a caller
     * swapping it must call notifyDataSetChanged itself.
     */
    public List<BasePraiseArticle> articles;
    /**
     * Side length of the article thumbnail; package-private so PraiseImageLoadListener can read
     * it.
     */
    int picSize = 0;

    public PraiseAdapter(Context context, List<BasePraiseArticle> articles) {
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = DisplayOptionsFactory.getPictureOptions();
        this.context = context;
        this.articles = articles;
        this.currentUser = User.getUserInfo(this.context);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        // Margin on both sides, hence the doubling.
        int margins = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
        // The 600 threshold is in pixels. Example with margins of 2x16 = 32: a 720-wide screen
        // gives 720*4/5 - 32 = 544, and a 480-wide screen gives 480 - 32 = 448.
        if (screenWidth > 600) {
            this.picWidth = (screenWidth * 4 / 5 - margins);
        } else {
            this.picWidth = (screenWidth - margins);
        }
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
        // Example: a picWidth of 544 gives picSize 2*544/7 = 155 after integer division.
        this.picSize = (2 * this.picWidth / 7);
    }

    /**
     * Copies the set into a new ArrayList in the LinkedHashSet's insertion order.
     */
    public ArrayList<BaseArticle> toArrayList(LinkedHashSet<BaseArticle> articleSet) {
        ArrayList<BaseArticle> list = new ArrayList<>();
        list.addAll( articleSet);
        return list;
    }

    public void setArticles(List<BasePraiseArticle> articles) {
        this.articles = articles;
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    public int getCount() {
        return articles.size();
    }

    public BasePraiseArticle getArticle(int position) {
        return articles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PraiseViewHolder holder;
        String subjectPic;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.praise_dynamic_list_item, null);
            holder = new PraiseViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PraiseViewHolder) view.getTag();
        }
        BasePraiseArticle article =  this.articles.get(position);
        if (article != null) {
            // LikeCode 1 shows the article card with thumbnail, title and optional user name, and
            // hides the reply text and divider.
            if (article.LikeCode == 1) {
                holder.parentReplyContent.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
                holder.originLayout.setVisibility(View.VISIBLE);

                subjectPic = null;
    			// Tapping the row runs action 4, which opens DynamicDetailActivity with FKeyValue
    			// as article_id and default_section 1.
    			view.setOnClickListener(new ArticleClickListener(4, article.FKeyValue, null));

                // The thumbnail uses the article's Url when it is non-blank and otherwise the
                // current user's HeadImage. With neither, subjectPic stays null.
                if ((article.Url != null) && (!"".equals(article.Url.trim()))) {
                    subjectPic = article.Url;
                } else if (this.currentUser != null) {
                    subjectPic = this.currentUser.HeadImage;
                }

                if (this.currentUser != null) {
                    holder.originUserName.setVisibility(View.VISIBLE);
                    holder.originUserName.setText(this.currentUser.UserName);
                } else {
                	holder.originUserName.setVisibility(View.GONE);
                }

                holder.originPicFrame.setVisibility(View.VISIBLE);
                holder.originPicFrame.getLayoutParams().width = this.picSize;
                holder.originPicFrame.getLayoutParams().height = this.picSize;
                
                // A blank title falls back to picture_label when the article has a Url, and to
                // link_label when it has neither title nor Url.
                if ((article.Title != null) && (!"".equals(article.Title.trim()))) {
                	holder.originTitle.setText(article.Title);
                } else {
                    if ((article.Url != null) && (!"".equals(article.Url.trim()))) {
                    	holder.originTitle.setText(this.context.getString(R.string.picture_label));
                    } else {
                    	holder.originTitle.setText(this.context.getString(R.string.link_label));
                    }
                }
                   holder.originPic.setVisibility(View.VISIBLE);
                   // Only the width is fixed here; PraiseImageLoadListener sets both sides once
                   // the bitmap arrives.
                   holder.originPic.getLayoutParams().width = this.picSize;
                    
                   // As in AvatarAdapter, the tag holds the unsuffixed picture last requested, so
                   // rebinding the same picture skips a reload.
                   String tag = (String)holder.originPic.getTag();
                   if ((tag == null) || (!tag.equals(subjectPic))) {
                	   holder.originPic.setTag(subjectPic);
                       this.imageLoader.displayImage(FileNameUtils.addIndexSuffix(subjectPic, 1), holder.originPic, this.displayOptions, new PraiseImageLoadListener(this));
                   }
            } else if (article.LikeCode == 2) {
            	// LikeCode 2 shows only the reply text, built as the current user's name, a colon
            	// and Contents, so that setHighlightedText colours the name.
            	holder.parentReplyContent.setVisibility(View.VISIBLE);
            	holder.dividerLine.setVisibility(View.VISIBLE);
            	holder.originLayout.setVisibility(View.GONE);

                StringBuffer buffer = new StringBuffer();
                if (this.currentUser != null) {
                	buffer.append(this.currentUser.UserName).append(":");
                }
                buffer.append(article.Contents);
                setHighlightedText(holder.parentReplyContent, buffer.toString());
                // Cleared because a recycled row may still carry the listener set for a LikeCode 1
                // article.
                view.setOnClickListener(null);
            } else {
            	// Any other LikeCode hides both the card and the reply text, leaving only the
            	// avatar strip, with no row click.
            	holder.parentReplyContent.setVisibility(View.GONE);
            	holder.dividerLine.setVisibility(View.GONE);
            	holder.originLayout.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
            // A new AvatarAdapter is built on every bind, so a recycled row's strip shows this
            // article's Users, sized to avatarSize.
            AvatarAdapter avatarAdapter = new AvatarAdapter(this.context, article.Users, this.avatarSize);
            holder.praiseList.setAdapter(avatarAdapter);
        }

        return view;
    }
    
    private void sendComment(int dynamicId, int parentId, BaseArticle article) {
    	 if (article != null) {
             if (!LoginUtils.isLogin(this.context)) {
                 if ((this.context instanceof Activity)) {
                     LoginUtils.ptLogin((Activity)this.context, null);
                 }
             } else {
            	 CommentDialogs.showReplyPopup(this.context, CommentDialogs.TYPE_COMMENT, dynamicId, -1, parentId, article.UserInfo != null ? article.UserInfo.UserName : "", false, new PraiseCommentCallback(this));
             }
         }
	}

	// colours the user name before the first ':' of the text
	private void setHighlightedText(TextView replyContentTv, String text)
    {
        if (text == null) {
        	replyContentTv.setText(text);
        } else {
            int colonIndex = text.indexOf(":");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // colonIndex > 0 skips colouring when there is no colon or the text starts with one.
            // For example, "abc:hi" colours the three characters before the colon. Without a name
            // prefix, the first colon inside Contents sets the coloured span instead.
            if (colonIndex > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.at_color));
                builder.setSpan(colorSpan, 0, colonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            replyContentTv.setText(builder);
        }
    }    	
    
    /**
     * Row click action chosen by a code given at construction. Only codes 4 and 6 start anything;
     * every other code falls to default and does nothing.
     */
    class ArticleClickListener implements View.OnClickListener {
    	public static final int ACTION_1 = 1;
    	public static final int ACTION_10 = 10;
    	public static final int ACTION_11 = 11;
    	public static final int ACTION_2 = 2;
    	public static final int ACTION_3 = 3;
    	public static final int ACTION_4 = 4;
    	public static final int ACTION_5 = 5;
    	public static final int ACTION_6 = 6;
    	public static final int ACTION_8 = 8;
    	public static final int ACTION_9 = 9;
    	private int action;
    	private BaseArticle article;
    	private int targetId;
    	private String url;

    	public ArticleClickListener(int action, int targetId, BaseArticle article) {
    		this.action = action;
    		this.targetId = targetId;
    		this.article = article;
    	}

    	public ArticleClickListener(int action, String url) {
    		this.action = action;
    		this.url = url;
    	}

    	public void onClick(View view) {
    		switch (this.action) {
    		default:
    			break;
    		case 4:
    			new BuilderIntent(PraiseAdapter.this.context,
    					DynamicDetailActivity.class).putExtra("article_id", targetId)
    					.putExtra("default_section", 1).start();
    			break;
            case 6:
            	// Action 6 opens PersonalDynamicActivity with targetId as user_id, and does
            	// nothing when targetId is 0.
            	if (targetId != 0) {
                	new BuilderIntent(PraiseAdapter.this.context,
                			PersonalDynamicActivity.class)
                			.putExtra("user_id", targetId).start();
            	}
            	break;
    		}
    	}
    }

	/**
	 * Finds each child view of praise_dynamic_list_item once, so getView can rebind reused rows
	 * directly. Each cast requires the matching view in the layout to have that type.
	 */
	public class PraiseViewHolder {
		public LinearLayout originRoot;
		public TextView parentReplyContent;
		public RelativeLayout originLayout;
		public TextView originUserName;
		public TextView originTitle;
		public FrameLayout originPicFrame;
		public ImageView originPic;
		public HorizontalListView praiseList;
		public View dividerLine;

		public PraiseViewHolder(View view) {
			this.originRoot = ((LinearLayout) view
					.findViewById(R.id.origin_dynamic_root_ll));
			this.parentReplyContent = ((TextView) view
					.findViewById(R.id.parent_reply_content_tv));
			this.originLayout = ((RelativeLayout) view
					.findViewById(R.id.origin_dynamic_rl));
			this.originUserName = ((TextView) view
					.findViewById(R.id.origin_dynamic_user_name_tv));
			this.originTitle = ((TextView) view
					.findViewById(R.id.origin_title_tv));
			this.originPicFrame = ((FrameLayout) view
					.findViewById(R.id.origin_dynamic_single_pic_fl));
			this.originPic = ((ImageView) view
					.findViewById(R.id.origin_dynamic_single_pic_iv));
			praiseList = (HorizontalListView) view
					.findViewById(R.id.praise_listview);
			dividerLine = view.findViewById(R.id.divide_line);
		}
	}
}
