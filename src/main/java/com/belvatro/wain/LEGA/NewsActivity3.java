/*
 * Shows a news item as two pages in a non-swipeable pager: a detail page at position 0 and a
 * comments page at position 1. onCreate reads the type, id and title from the intent, builds both
 * fragments, hides the comment button, badge and bottom bar, and starts loading the news info.
 * Back from the comments page returns to the detail page. onResume always returns to it too. The
 * static isActive flag is true from onCreate until onDestroy.
 */
package com.belvatro.wain.LEGA;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.belvatro.wain.LEGA.fragment.CommentsFragment;
import com.belvatro.wain.LEGA.fragment.NewsDetailFragment;
import com.belvatro.wain.LEGA.fragment.adapter.TabPagerAdapter;
import com.belvatro.wain.LEGA.model.News;
import com.belvatro.wain.LEGA.widgets.BottomCommentBar;
import com.quararex.dna.widgets.NoScrollViewPager;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;

public class NewsActivity3 extends BaseSherlockActivity
{
	NoScrollViewPager pager;
	private TabPagerAdapter adapter;
	/**
	 * Despite its name, this holds the NewsDetailFragment shown at position 0.
	 */
	com.belvatro.wain.LEGA.fragment.NewsDetailFragment commentFragment;
	/**
	 * Despite its name, this holds the CommentsFragment shown at position 1.
	 */
	com.belvatro.wain.LEGA.fragment.CommentsFragment detailFragment;
	// 文章类型
	int type;
	// 文章ID
	int newsId;
	// 底部评论栏
	BottomCommentBar bottomBar;
	News news;
	TextView bubbleCount;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] tabTitles = { "1", "2" };

	/**
	 * Static, so it is shared by every instance. Whichever instance is destroyed sets it false.
	 */
	public static boolean isActive = false;
	public static final int REQUEST_CODE_COMMENT = 111;
	public static final int REQUEST_CODE_FAVORITE = 222;
	public static final int REQUEST_CODE_LIKE = 333;
	public static final int REQUEST_CODE_DELETE_FAVORITE = 2221;
	public static final int REQUEST_CODE_DELETE_LIKE = 3331;
	public static String commentAction = "COMMENT_ACTION";
	public static String favoriteAction = "FAVORITE_ACTION";
	public static String likeAction = "LIKE_ACTION";
	public static String deleteFavoriteAction = "DELETE_FAVORITE_ACTION";
	public static String deleteLikeAction = "DELETE_LIKE_ACTION";
	
	protected ActionBar actionBar2;
	protected ImageView leftButton, rightButton;
	protected TextView titleView2, rightTextView, bubbleNumRight;
	/**
	 * A Handler tied to this activity, public so other code can post news actions to it.
	 */
	public Handler handler = new NewsActionHandler(this);

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);

		pager = (NoScrollViewPager) findViewById(R.id.news_view_vp);
		isActive = true;
		initViews();

		/********* ActionBar按钮相关 ********************/
		rightButton.setImageDrawable(getResources().getDrawable(R.drawable.comment_selector));
		// The comment button starts hidden and unclickable. Nothing in onCreate turns it back on.
		rightButton.setVisibility(View.GONE);
		rightButton.setClickable(false);
		// Looks up the same id as bubbleNumRight in initViews, so both fields point to one view.
		bubbleCount = (TextView) findViewById(R.id.bubble_num_right);
		bubbleCount.setVisibility(View.GONE);
		
		rightButton.setOnClickListener(new ShowCommentsClickListener(this));
		// Replaces the FinishButtonClickListener set in initViews, so BackButtonClickListener is
		// the one in effect.
		leftButton.setOnClickListener(new BackButtonClickListener(this));

		pager.setOnPageChangeListener(new NewsPageChangeListener(this));
		
		Intent intent = getIntent();
		// Both default to -1 when the extras are missing, and the -1 values are passed on to the
		// fragments and the request.
		type = intent.getIntExtra("type", -1);
		newsId = intent.getIntExtra("news_id", -1);

		// Falls back to "新闻" when the title extra is missing or empty.
		String title = intent.getStringExtra("title") == null || intent.getStringExtra("title").equals("") ? "新闻" : intent.getStringExtra("title");
		setTitleText(title);

		// The detail fragment gets both type and id, while the comments fragment gets only the
		// type.
		commentFragment = NewsDetailFragment.newInstance(type, newsId);
		detailFragment = CommentsFragment.newInstance(type);
		fragments.add(commentFragment);
		fragments.add(detailFragment);

		bottomBar = (BottomCommentBar) findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		
		adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
		pager.setAdapter(adapter);

		loadNewsInfo();
	}

	private void initViews()
	{
		leftButton = (ImageView) findViewById(R.id.left_btn);
		leftButton.setOnClickListener(new FinishButtonClickListener(this));
		leftButton.setVisibility(View.VISIBLE);
		titleView2 = (TextView) findViewById(R.id.title);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightTextView = (TextView) findViewById(R.id.txt_right);
		bubbleNumRight = (TextView) findViewById(R.id.bubble_num_right);
		
		titleView2.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新新闻信息
	 */
	private void loadNewsInfo()
	{
		// Type 4 skips showing the dialog, but the dialog is still passed to the request.
		if (type != 4)
		{
			loadingDialog.show();
		}

		String url = UrlBuilder.identityUrl(activity, "/api/news/GetNewsInfo");
		url += "?newsId=" + newsId;
		RequestHelper.getGameRequest(2, activity, url, null, new NewsDetailLoadListener(this), new NewsInfoErrorListener(this), News.class, loadingDialog);
	}

	private void setTitleText(String title)
	{
		titleView2.setText(title);
	}

	@Override
	public void onBackPressed()
	{
		// Back finishes the activity only from the detail page. From the comments page it returns
		// to position 0.
		if (pager.getCurrentItem() == 0)
			finish();
		else
			pager.setCurrentItem(0);
	}

	private void updateCommentBadge()
	{
		// The badge shows only when news and its ReturnObject are loaded, the detail page is
		// current, and the count is above zero.
		bubbleCount.setVisibility((news == null || news.ReturnObject == null || pager.getCurrentItem() != 0) ? View.GONE : news.ReturnObject.CommentCount > 0 ? View.VISIBLE : View.GONE);
		if (bubbleCount.isShown())
		{
			// Counts above 99 are capped: 150 shows "99+", while 7 shows "7".
			bubbleCount.setText(news.ReturnObject.CommentCount > 99 ? "99+" : String.valueOf(news.ReturnObject.CommentCount));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Returning from another screen always lands on the detail page, even if comments were
		// open.
		pager.setCurrentItem(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the bottom bar even while it is hidden.
		if (bottomBar != null)
			bottomBar.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		isActive = false;
	}
}
