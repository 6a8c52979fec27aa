/*
 * Shows one game character's details on two vertically paged views: a summary page and a detail
 * page, both inflated in initViews and handed to a vertical pager. The character either arrives
 * serialized in the launching intent or, when absent, is requested from the GetBLCharacter
 * endpoint using ids from the same intent. bindCharacter copies the character's fields into the
 * two view holders and picks a background image by job code, so the holders must exist before it
 * runs.
 */
package com.belvatro.wain.LEGA.discover;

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
import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色详情界面
 */
public class CharacterDetailActivity extends BaseActivityBl {

	VerticalViewPager pager;
	List<View> pageViews = new ArrayList<View>();
	int currentPage;

	private ImageView jobBgView;
	
	BaseInfoHolder baseInfoHolder;
	private DetailInfoHolder detailInfoHolder;
	
	private View contentView1;
	private View contentView2;
	
	/**
	 * Null until supplied by the intent; bindCharacter does nothing while it stays null.
	 */
	BaseCharacter character;
	/**
	 * These four ids come from intent extras that default to 0, and loadCharacter treats 0 as
	 * absent.
	 */
	private int currentUserCharacterId;
	private int partitionId;
	private int worldId;
	private long characterId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_detail_layout);
		character=(BaseCharacter) getIntent().getSerializableExtra("character");
		currentUserCharacterId = getIntent().getIntExtra("current_user_character_id", 0);
		partitionId = getIntent().getIntExtra("partition_id", 0);
		worldId = getIntent().getIntExtra("world_id", 0);
		characterId = getIntent().getLongExtra("character_id", 0);
		
		initActionBar();
		// Views and holders are created before binding, because bindCharacter writes straight into
		// the holders.
		initViews();
		if(character==null)
		loadCharacter();
		else bindCharacter();
	}

	private void initViews() {
		showActionBar(true);
		actionBarTitle.setVisibility(View.VISIBLE);
		jobBgView=(ImageView) findViewById(R.id.job_bg_iv);
		// Shows a default background through the Universal Image Loader drawable scheme until
		// bindCharacter loads a job image.
		ImageLoader.getInstance().displayImage("drawable://2130837907", jobBgView);
		
		pager = (VerticalViewPager) findViewById(R.id.vertyPager1);
		contentView1 = LayoutInflater.from(activity).inflate(R.layout.role_detail_content1_layout, null);
		baseInfoHolder=new BaseInfoHolder(contentView1);
		// Insertion order fixes page order: the summary view is page 0 and the detail view, added
		// next, is page 1.
		pageViews.add(contentView1);
		
		contentView2 = LayoutInflater.from(activity).inflate(R.layout.role_detail_content2_layout, null);
		detailInfoHolder=new DetailInfoHolder(contentView2);
		pageViews.add(contentView2);
		
		pager.setAdapter(new CharacterDetailPagerAdapter(this));
		pager.setOnPageChangeListener(new CharacterDetailPageListener(this));

	}
	
	/**
	 * Looks up the summary page's widgets once and wires the sliding icon's click to
	 * NextPageClickListener.
	 */
	class BaseInfoHolder{
		// the owning activity, used by NextPageClickListener
		final CharacterDetailActivity activity = CharacterDetailActivity.this;
		public View baseInfoRoot;
		public TextView levelText;
		public TextView jobText;
		public ImageView slidingIcon;
		
		public BaseInfoHolder(View root){
			baseInfoRoot=root.findViewById(R.id.base_role_info_rl);
			levelText=(TextView) root.findViewById(R.id.level_tv);
			jobText=(TextView) root.findViewById(R.id.job_tv);
			slidingIcon=(ImageView)root.findViewById(R.id.sliding_iv);
			Drawable dr=slidingIcon.getDrawable();
			// Only an animated drawable can be started; any other drawable on the icon is left
			// static.
			if(dr instanceof AnimationDrawable){
				((AnimationDrawable)dr).start();
			}
			slidingIcon.setOnClickListener(new NextPageClickListener(this));
		}
	}
	
	class DetailInfoHolder {
		public TextView levelText;
		public TextView jobText;
		public TextView ladderScoreText;
		public TextView ladderPlaceText;
		public TextView copyProgressText;
		public TextView clearanceProgressText;
		public TextView onlineTimeText;
		
		public DetailInfoHolder(View rootView) {
			levelText=(TextView) rootView.findViewById(R.id.level_tv);
			jobText=(TextView) rootView.findViewById(R.id.job_tv);
			ladderScoreText=(TextView) rootView.findViewById(R.id.ladder_score_tv);
			ladderPlaceText=(TextView) rootView.findViewById(R.id.ladder_place_tv);
			copyProgressText=(TextView) rootView.findViewById(R.id.copy_progress_tv);
			clearanceProgressText=(TextView) rootView.findViewById(R.id.clearance_progress_tv);
			onlineTimeText=(TextView) rootView.findViewById(R.id.online_time_tv);
		}
	}
	
	final void bindCharacter(){
		if(character!=null){
			actionBarTitle.setText(character.CharacterName);
			String url="drawable://"+R.drawable.job_none;
			// Job codes 0 to 3 each map to their own background; any other code, such as 7, keeps
			// job_none.
			if(character.JobCode==0){
				url="drawable://"+R.drawable.job_0;
			}else if(character.JobCode==1){
				url="drawable://"+R.drawable.job_1;
			}else if(character.JobCode==2){
				url="drawable://"+R.drawable.job_2;
			}else if(character.JobCode==3){
				url="drawable://"+R.drawable.job_3;
			}
			ImageLoader.getInstance().displayImage(url, jobBgView);
			baseInfoHolder.levelText.setText(character.CharacterName);
			baseInfoHolder.jobText.setText(character.JobName);
			// The detail page prefixes the level, so level 35 reads Lv.35; the numeric fields
			// become text through string concatenation.
			detailInfoHolder.levelText.setText("Lv."+character.Level);
			detailInfoHolder.jobText.setText(character.JobName);
			detailInfoHolder.ladderScoreText.setText(""+character.LadderScore);
			detailInfoHolder.ladderPlaceText.setText(""+character.LadderPlace);
			detailInfoHolder.onlineTimeText.setText(""+character.PlayTime);
		}
	}

	public void loadCharacter(){
		String url;
		// A positive current-user character id takes priority: with id 12 the request goes to
		// GetBLCharacter/12 whatever the other ids are; otherwise partition, world and character
		// ids must all be positive to build the query form.
		if(currentUserCharacterId>0)
			url=UrlBuilder.identityUrl(activity, "/api/GameInfo/GetBLCharacter")+"/"+currentUserCharacterId;
		else if(partitionId>0&&worldId>0&&characterId>0){
			url=UrlBuilder.identityUrl(activity, "/api/GameInfo/GetBLCharacter")+"?partitionId="+partitionId+"&worldId="+worldId+"&characterId="+characterId;
		}else{
			// With no usable ids a toast says no character is bound, and neither the loading
			// dialog nor a request is started.
			ToastUtils.showShort(activity, "该用户还未绑定角色");
			return;
		}
		if(loadingDialog!=null) loadingDialog.show();
		// The response is parsed into CharacterModel; both listeners receive this activity, and
		// the dialog is passed along with the request.
		RequestHelper.getRequest(activity, url, null, new CharacterDetailResponseListener(this), new CharacterDetailErrorListener(this),
				CharacterModel.class, loadingDialog);
	}
	
	/**
	 * isShown also checks every ancestor, so a view inside a hidden parent is left as is;
	 * INVISIBLE keeps the view's layout space.
	 */
	final void hideView(View v) {
		if (v.isShown())
			v.setVisibility(View.INVISIBLE);
	}

	/**
	 * A view already VISIBLE under a hidden parent is set VISIBLE again, which changes nothing.
	 */
	final void showView(View v) {
		if (!v.isShown())
			v.setVisibility(View.VISIBLE);
	}

}
