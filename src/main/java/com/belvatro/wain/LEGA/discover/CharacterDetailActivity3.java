/*
 * Shows a character detail screen whose second page is a scrollable detail view; that page's
 * scroll view is passed to the vertical pager alongside the two page views. The character comes
 * from the intent or is fetched from GetBLCharacter, and bindCharacter fills both holders once
 * initViews has built them. Background image loads carry listener objects that receive this
 * activity. The detail page also shows partition and world, ladder, currency and play-time
 * placings, plus a job icon.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseActivityBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.belvatro.wain.LEGA.widgets.ExtendScrollView;
import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色详情界面
 */
public class CharacterDetailActivity3 extends BaseActivityBl {

	/**
	 * Pager state and page views are package-visible, so the adapter and listeners built with this
	 * activity can reach them.
	 */
	VerticalViewPager pager;
	List<View> pageViews = new ArrayList<View>();
	int currentPage;

	private ImageView jobBgView;

	BaseInfoHolder baseInfoHolder;
	DetailInfoHolder detailInfoHolder;

	View contentView1;
	View contentView3;

	BaseCharacter character;
	private int currentUserCharacterId;
	private int partitionId;
	private int worldId;
	private long characterId;

	boolean firstLoad = true;
	private View alphaBg;
	Bitmap background;

	int stateCodeA = 287055654;
	int stateCodeB = -870572250;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_detail_layout);
		character = (BaseCharacter) getIntent().getSerializableExtra("character");
		currentUserCharacterId = getIntent().getIntExtra("current_user_character_id", 0);
		partitionId = getIntent().getIntExtra("partition_id", 0);
		worldId = getIntent().getIntExtra("world_id", 0);
		characterId = getIntent().getLongExtra("character_id", 0);

		initActionBar();
		initViews();
		if (character == null)
			loadCharacter();
		else
			bindCharacter();
	}

	private void initViews() {
		showActionBar(true);
		actionBarTitle.setVisibility(View.VISIBLE);
		// The title is a fixed label here rather than the character name.
		actionBarTitle.setText(activity.getString(R.string.character_detail_label));
		jobBgView = (ImageView) findViewById(R.id.job_bg_iv);
		// Loads the default background with a listener given this activity; bindCharacter later
		// loads the job image with a second listener type.
		ImageLoader.getInstance().displayImage("drawable://2130837907", jobBgView,new CharacterDetail3ImageListener(this));
		alphaBg=findViewById(R.id.alpha_bg);
		
		pager = (VerticalViewPager) findViewById(R.id.vertyPager1);
		contentView1 = LayoutInflater.from(activity).inflate(R.layout.role_detail_content1_layout, null);
		baseInfoHolder = new BaseInfoHolder(contentView1);
		pageViews.add(contentView1);

		contentView3 = LayoutInflater.from(activity).inflate(R.layout.role_detail_content3_layout, null);
		detailInfoHolder = new DetailInfoHolder(contentView3);
		ExtendScrollView scrollContentView=(ExtendScrollView) contentView3.findViewById(R.id.role_detail_content2_sv);
		// The detail page's scroll view is handed to the pager before the adapter is set.
		pager.setExtend2ScrollView(scrollContentView);
		// Page 0 is the summary view and page 1 the scrollable detail view, in insertion order.
		pageViews.add(contentView3);

		pager.setAdapter(new CharacterDetail3PagerAdapter(this));
		pager.setOnPageChangeListener(new CharacterDetail3PageListener(this));

	}

	/**
	 * Same summary-page widgets as the first detail screen, but the sliding icon's click goes to
	 * BannerNextClickListener.
	 */
	class BaseInfoHolder {
		// the owning activity, used by BannerNextClickListener
		final CharacterDetailActivity3 activity = CharacterDetailActivity3.this;
		public View baseInfoRoot;
		public TextView levelText;
		public TextView jobText;
		public ImageView slidingIcon;

		public BaseInfoHolder(View root) {
			baseInfoRoot = root.findViewById(R.id.base_role_info_rl);
			levelText = (TextView) root.findViewById(R.id.level_tv);
			jobText = (TextView) root.findViewById(R.id.job_tv);
			slidingIcon = (ImageView) root.findViewById(R.id.sliding_iv);
			Drawable dr = slidingIcon.getDrawable();
			if (dr instanceof AnimationDrawable) {
				((AnimationDrawable) dr).start();
			}
			slidingIcon.setOnClickListener(new BannerNextClickListener(this));
		}
	}

	/**
	 * Caches every widget on the detail page; currencyInfoRoot wraps the currency score and
	 * placing so they can be hidden together.
	 */
	class DetailInfoHolder {
		public ImageView jobIcon;
		public TextView levelText;
		public TextView jobText;
		public TextView characterText;
		public TextView partWorldText;
		public TextView guildText;
		public TextView ladderScoreText;
		public TextView ladderPlaceText;
		public TextView copyProgressText;
		public TextView clearanceProgressText;
		public TextView onlineTimeText;
		public TextView onlineTimePlaceText;
		public TextView currencyScoreText;
		public TextView currencyPlaceText;
		public View currencyInfoRoot;

		public DetailInfoHolder(View rootView) {
			jobIcon = (ImageView) rootView.findViewById(R.id.job_icon_iv);
			levelText = (TextView) rootView.findViewById(R.id.level_tv);
			jobText = (TextView) rootView.findViewById(R.id.job_tv);

			characterText = (TextView) rootView.findViewById(R.id.character_tv);
			partWorldText = (TextView) rootView.findViewById(R.id.part_world_tv);
			guildText = (TextView) rootView.findViewById(R.id.guild_tv);
			ladderScoreText = (TextView) rootView.findViewById(R.id.ladder_score_tv);
			ladderPlaceText = (TextView) rootView.findViewById(R.id.ladder_place_tv);
			currencyInfoRoot = rootView.findViewById(R.id.currency_info_rl);
			currencyScoreText = (TextView) rootView.findViewById(R.id.currency_score_tv);
			currencyPlaceText = (TextView) rootView.findViewById(R.id.currency_place_tv);
			copyProgressText = (TextView) rootView.findViewById(R.id.copy_progress_tv);
			clearanceProgressText = (TextView) rootView.findViewById(R.id.clearance_progress_tv);
			onlineTimeText = (TextView) rootView.findViewById(R.id.online_time_tv);
			onlineTimePlaceText = (TextView) rootView.findViewById(R.id.online_time_place_tv);
		}
	}

	final void bindCharacter() {
		if (character != null) {
			String url = "drawable://" + R.drawable.job_none;
			// Codes 0 to 3 select their job background; any other code keeps job_none.
			if (character.JobCode == 0) {
				url = "drawable://" + R.drawable.job_0;
			} else if (character.JobCode == 1) {
				url = "drawable://" + R.drawable.job_1;
			} else if (character.JobCode == 2) {
				url = "drawable://" + R.drawable.job_2;
			} else if (character.JobCode == 3) {
				url = "drawable://" + R.drawable.job_3;
			}
			ImageLoader.getInstance().displayImage(url, jobBgView,new CharacterDetail3ImageLoadListener(this));
			baseInfoHolder.levelText.setText(character.CharacterName);
			baseInfoHolder.jobText.setText(character.JobName);
			
			detailInfoHolder.characterText.setText(character.CharacterName);
			
			detailInfoHolder.levelText.setText("" + character.Level);
			detailInfoHolder.jobText.setText(character.JobName);
			
			// Partition and world are joined by one space, and the world is left out when null or
			// only whitespace: partition A with world B gives "A B", with world null gives "A". A
			// null partition name is appended as the text null.
			StringBuffer sb=new StringBuffer();
			sb.append(character.PartitionName);
			if(character.WorldName!=null&&!"".equals(character.WorldName.trim())){
				sb.append(" ").append(character.WorldName);
			}
			detailInfoHolder.partWorldText.setText(sb.toString());
			// bindCharacter hides the guild line and shows the ladder score, currency score and
			// online time as 0, while their placings come from the character.
			detailInfoHolder.guildText.setVisibility(View.GONE);
			detailInfoHolder.ladderScoreText.setText("0");
			detailInfoHolder.ladderPlaceText.setText("" + character.LadderPlace);
			// The currency block appears only for a positive Currency value; 0 or below hides it
			// and frees its space.
			if(character.Currency>0){
				detailInfoHolder.currencyInfoRoot.setVisibility(View.VISIBLE);
				detailInfoHolder.currencyScoreText.setText("0");
				detailInfoHolder.currencyPlaceText.setText(""+character.CurrencyPlace);
			}else{
				detailInfoHolder.currencyInfoRoot.setVisibility(View.GONE);
			}
			detailInfoHolder.onlineTimeText.setText("0");
			detailInfoHolder.onlineTimePlaceText.setText(""+character.PlayTimePlace);
			String url2="drawable://";
			if(character.JobCode==0){
				url2=new StringBuilder().append("drawable://").append(R.drawable.job_0_icon).toString();
			}else if(character.JobCode==1){
				url2=new StringBuilder().append("drawable://").append(R.drawable.job_1_icon).toString();
			}else if(character.JobCode==2){
				url2=new StringBuilder().append("drawable://").append(R.drawable.job_2_icon).toString();
			}else if(character.JobCode==3){
				url2=new StringBuilder().append("drawable://").append(R.drawable.job_3_icon).toString();
			}
			ImageLoader.getInstance().displayImage(url2, detailInfoHolder.jobIcon);
		}
	}

	public void loadCharacter() {
		String url;
		// A positive current-user character id wins; otherwise partition and character ids must
		// both be positive, and worldId is sent even when it is 0, as in
		// partitionId=3&worldId=0&characterId=9.
		if (currentUserCharacterId > 0)
			url = UrlBuilder.identityUrl(activity, "/api/GameInfo/GetBLCharacter") + "/" + currentUserCharacterId;
		else if (partitionId > 0 && characterId > 0) {
			url = UrlBuilder.identityUrl(activity, "/api/GameInfo/GetBLCharacter") + "?partitionId=" + partitionId + "&worldId=" + worldId + "&characterId="
					+ characterId;
		} else {
			// With no usable ids a toast says no character is bound, and neither the dialog nor a
			// request is started.
			ToastUtils.showShort(activity, "该用户还未绑定角色");
			return;
		}
		if (loadingDialog != null)
			loadingDialog.show();
		// The response is parsed into CharacterModel, and both listeners receive this activity.
		RequestHelper.getRequest(activity, url, null, new CharacterDetail3ResponseListener(this), new CharacterDetail3ErrorListener(this),
				CharacterModel.class, loadingDialog);
	}

	/**
	 * isShown tests the view and its ancestors, so a view under a hidden parent is skipped;
	 * INVISIBLE keeps its layout space.
	 */
	final void hideView(View v) {
		if (v.isShown())
			v.setVisibility(View.INVISIBLE);
	}

	/**
	 * Makes a view VISIBLE when it or any ancestor is not showing.
	 */
	final void showView(View v) {
		if (!v.isShown())
			v.setVisibility(View.VISIBLE);
	}

}
