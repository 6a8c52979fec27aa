/*
 * Lets the user pick a game partition and then a world, lists the characters for that pair, marks
 * one, and submits it as the bound character. onCreate builds the views and adapters, then calls
 * loadPartitions. PartitionResponseListener fills the partition spinner. PartitionSelectedListener
 * swaps in that partition's worlds, and either WorldSelectedListener or the partition listener
 * itself calls loadCharacters. CharacterListResponseListener fills the shared characters list.
 * CharacterItemClickListener marks a row, ConfirmClickListener calls updateCharacter, and
 * CharacterUpdateResponseListener returns the result to the caller. All of these listeners read
 * and write this activity's package-private fields directly.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.adapter.RoleListAdapter;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.discover.model.BasePartitionWorld;
import com.belvatro.wain.LEGA.discover.model.BaseWorld;
import com.belvatro.wain.LEGA.discover.model.CharacterListModel;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.belvatro.wain.LEGA.discover.model.PartitionListModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CharacterBindActivity extends BaseActivity3
{
    /**
     * Spinner adapter that labels each entry with its partition's PartitionName, both in the
     * closed spinner and in the drop-down rows.
     */
    class PartitionSpinnerAdapter extends ArrayAdapter<BasePartitionWorld>
    {

        private Context context;
        private List<BasePartitionWorld> partitions;



        /**
         * Replaces only the list this class reads names from, and turns null into an empty list.
         * ArrayAdapter still takes its item count from the list given to the constructor.
         */
        public void setPartitions(List<BasePartitionWorld> partitionlist)
        {
            if(partitionlist == null)
                partitionlist = new ArrayList<BasePartitionWorld>();
            partitions = partitionlist;
        }

        /**
         * View-holder pattern: a row is inflated and given a holder only when no recycled view is
         * passed in; a recycled view reuses the holder stored in its tag.
         */
        public View getDropDownView(int i, View view, ViewGroup viewgroup)
        {
            PartitionItemHolder partitionitemholder;
            if(view == null)
            {
                view = inflater.inflate(R.layout.dynamic_category_item, null);
                partitionitemholder = new PartitionItemHolder(view);
                view.setTag(partitionitemholder);
            } else
            {
                partitionitemholder = (PartitionItemHolder)view.getTag();
            }
            partitionitemholder.nameView.setText(partitions.get(i).Partition.PartitionName);
            return view;
        }

        /**
         * ArrayAdapter builds the closed-state view from the layout passed to the constructor, and
         * its text is then replaced with the partition name, so BasePartitionWorld.toString is
         * never shown.
         */
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            view = super.getView(i, view, viewgroup);
            if(view instanceof TextView)
                ((TextView)view).setText(partitions.get(i).Partition.PartitionName);
            return view;
        }
        /**
         * Caches the row's label and sets its main font color once, when the row is inflated, not
         * on each rebind.
         */
        class PartitionItemHolder
        {

            private TextView nameView;

            public PartitionItemHolder(View view)
            {
                nameView = (TextView)view.findViewById(R.id.item_1_tv);
                nameView.setTextColor(context.getResources().getColor(R.color.main_font_color));
            }
        }
        private LayoutInflater inflater;

        /**
         * The int argument is the layout resource that ArrayAdapter inflates for the closed
         * spinner view; callers pass simple_spinner_item.
         */
        public PartitionSpinnerAdapter(Context context1, int i,  List<BasePartitionWorld> partitionlist)
        {
            super(context1, i, partitionlist);
            context = context1;
            partitions = partitionlist;
            inflater = LayoutInflater.from(context1);
        }
    }
    /**
     * Same structure as the partition adapter, but each entry is labelled with
     * BaseWorld.WorldName.
     */
    class WorldSpinnerAdapter extends ArrayAdapter<BaseWorld>
    {

        private Context context;
        private List<BaseWorld> worlds;

        /**
         * As with setPartitions, null becomes an empty list, and the item count still comes from
         * the constructor's list.
         */
        public void setWorlds(List<BaseWorld> worldlist)
        {
            if(worldlist == null)
                worldlist = new ArrayList<BaseWorld>();
            worlds = worldlist;
        }

        public View getDropDownView(int i, View view, ViewGroup viewgroup)
        {
            WorldItemHolder worlditemholder;
            if(view == null)
            {
                view = inflater.inflate(R.layout.dynamic_category_item, null);
                worlditemholder = new WorldItemHolder(view);
                view.setTag(worlditemholder);
            } else
            {
                worlditemholder = (WorldItemHolder)view.getTag();
            }
            worlditemholder.nameView.setText(worlds.get(i).WorldName);
            return view;
        }

        public View getView(int i, View view, ViewGroup viewgroup)
        {
            view = super.getView(i, view, viewgroup);
            if(view instanceof TextView)
                ((TextView)view).setText(worlds.get(i).WorldName);
            return view;
        }
        class WorldItemHolder
        {

            private TextView nameView;

            public WorldItemHolder(View view)
            {
                nameView = (TextView)view.findViewById(R.id.item_1_tv);
                nameView.setTextColor(context.getResources().getColor(R.color.main_font_color));
            }
        }
        private LayoutInflater inflater;

        public WorldSpinnerAdapter(Context context1, int i,  List<BaseWorld> worldlist)
        {
            super(context1, i, worldlist);
            context = context1;
            worlds = worldlist;
            inflater = LayoutInflater.from(context1);
        }
    }


	public static final String TAG = CharacterBindActivity.class.getSimpleName();
	private static final int PAGE_SIZE = 10; 
	/**
	 * Index into characters of the chosen row, with -1 meaning none. It must be a valid index
	 * before updateCharacter runs, and it is reset to -1 whenever a partition is selected.
	 */
	int selectedCharacterPosition = -1; 
	/**
	 * Spinner positions that loadCharacters turns into partition and world ids; they are set by
	 * the two selection listeners.
	 */
	int currentPartitionPosition;
	int currentWorldPosition; 
	/**
	 * Next page number expected. A page-1 response resets it to 1, and each response with a list
	 * adds 1.
	 */
	int currentPage = 1;
	Spinner partitionSpinner; 
	Spinner worldSpinner; 
    /**
     * Replaced wholesale by PartitionResponseListener; worlds is replaced by
     * PartitionSelectedListener each time a partition is chosen.
     */
    List<BasePartitionWorld> partitions = new ArrayList<BasePartitionWorld>();
    List<BaseWorld> worlds = new ArrayList<BaseWorld>();
    /**
     * RoleListAdapter is built over this exact list in onCreate, so responses change it in place
     * with clear and addAll instead of reassigning it.
     */
    List<BaseCharacter> characters = new ArrayList<BaseCharacter>(); 
    PartitionSpinnerAdapter partitionAdapter;
    WorldSpinnerAdapter worldAdapter;
    PullToRefreshListView listView; 
    RoleListAdapter characterAdapter; 
    View footerView; 
    /**
     * Set false while a character request is in flight and true again when its response arrives.
     */
    boolean canLoadMore = true; //加载更多控制
    boolean noMoreData = false; //是否已没有更多数据
	/**
	 * Keeps the reached-bottom toast to one showing per activity instance.
	 */
	private boolean bottomToastShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_list_layout);
        // Must run before the adapter is attached, because it assigns listView and the spinners.
        initViews();
        characterAdapter = new RoleListAdapter(activity, characters);
		listView.setAdapter(characterAdapter);
        initSpinners();
        // Runs last, so the spinners and their selection listeners already exist when the
        // partition response arrives.
        loadPartitions();
    }



	private View searchBar;
	
	private void initSpinners()
	{
		// Since partitions has just been cleared, the size check below is false and worlds keeps
		// its existing list; real data arrives through PartitionResponseListener.
		partitions.clear();
		partitionAdapter = new PartitionSpinnerAdapter(activity, android.R.layout.simple_spinner_item, partitions);
		partitionSpinner.setAdapter(partitionAdapter);
		if(partitions != null && partitions.size() > 0)
			worlds = partitions.get(0).WorldList;
		worldAdapter = new WorldSpinnerAdapter(activity, android.R.layout.simple_spinner_item, worlds);
		worldSpinner.setAdapter(worldAdapter);		
		// The listeners are attached after the adapters, so they act on the selections reported
		// once the response adapters are installed.
		partitionSpinner.setOnItemSelectedListener(new PartitionSelectedListener(this));	
		worldSpinner.setOnItemSelectedListener(new WorldSelectedListener(this));
		
    }
	
    private void initViews()
    {
		// The title views come from BaseActivity3 and are null-checked before use.
		if(titleView != null)
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("绑定角色");
		}
		if(rightTitle != null)
		{
			rightTitle.setVisibility(View.VISIBLE);
			rightTitle.setText(getString(R.string.ensure));
			// The right-hand title serves as the confirm button for the chosen character.
			rightTitle.setOnClickListener(new ConfirmClickListener(this));
		}
		listView = (PullToRefreshListView)findViewById(R.id.base_lv);
		// Pull-to-refresh is turned off, so the list loads only through spinner selections.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listview = listView.getRefreshableView();
		// Loading footer added under the rows. The list response hides it, and so does
		// canLoadMoreCharacters once the end is reached.
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
        listview.addFooterView(footerView);
        listview.setOnItemClickListener(new CharacterItemClickListener(this));
		searchBar = findViewById(R.id.search_bar_rl); 
		partitionSpinner = (Spinner)findViewById(R.id.partition_choose_sp);
		worldSpinner = (Spinner)findViewById(R.id.world_choose_sp);
    }
	
	
	public void loadPartitions()
	{
		String url = UrlBuilder.identityUrl(activity, "/api/GameInfo/PartitionAndWorld");
		if(loadingDialog != null)
			loadingDialog.show();
		// PartitionResponseListener handles the result and dismisses the dialog shown above.
		RequestHelper.getRequest(activity, url, null, new PartitionResponseListener(this), null, PartitionListModel.class,loadingDialog);
	}
	
	
	/**
	 * An id falls back to 0 when its list is null or the stored position is past the end; for
	 * example, with 2 partitions and currentPartitionPosition 3, partitionId is 0. The page
	 * argument is not put into the query. It only reaches CharacterListResponseListener, where
	 * page 1 clears the list before the new rows are added.
	 */
	public void loadCharacters(final int page,boolean showLoading)
	{
        int partitionID = 0;
        int worldID = 0;
        if (partitions != null && partitions.size() > currentPartitionPosition)
            partitionID = partitions.get(currentPartitionPosition).Partition.PartitionId;
        if (worlds != null && worlds.size() > currentWorldPosition)
            worldID = worlds.get(currentWorldPosition).WorldId;
		String url =  (new StringBuilder())
		.append(UrlBuilder.identityUrl(activity, "/api/GameInfo/GetBLCharacters"))
		.append("?partitionId=")
		.append(partitionID)
		.append("&worldId=")
		.append(worldID)
		.toString();
		// Blocks further loads until CharacterListResponseListener sets this back to true.
		canLoadMore = false;
		// showLoading only decides whether the dialog is shown; the dialog is passed to
		// RequestHelper either way.
		if(loadingDialog!=null&&showLoading){
            loadingDialog.show();
        }
        RequestHelper.getRequest(activity, url, null,
                new CharacterListResponseListener(this, page), null,CharacterListModel.class,loadingDialog);
	}
	
	/**
	 * Precondition: selectedCharacterPosition is a valid index, which ConfirmClickListener checks.
	 * The ids sent come from the chosen character itself, not from the spinner positions.
	 */
	public void updateCharacter()
	{
		String url = RequestHelper.buildGameUrl(UrlBuilder.identityUrl(activity, "/api/User/UpdateCharacter"));
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		BaseCharacter baseCharacter = characters.get(selectedCharacterPosition);
		JsonObject json = new JsonObject();
		json.addProperty("partitionId", baseCharacter.PartitionId); 
		json.addProperty("worldId", baseCharacter.WorldId); 
		json.addProperty("characterId", baseCharacter.CharacterId);
		ToastUtils.log(TAG, (new StringBuilder("updateCharacter:")).append(json.toString()).toString());
		RequestHelper.postBodyRequest(activity, url, json.toString(), CharacterModel.class, new CharacterUpdateResponseListener(this), null,loadingDialog);
	}
	// 判断能否加载下一页，已到底时隐藏底部视图并提示一次
	private boolean canLoadMoreCharacters()
	{
		boolean flag;
		flag = true;
		if(canLoadMore)
		{
			if(characters != null && characters.size() >= (currentPage - 1) * 10 && !noMoreData)
			{
				return flag;
			} else
			{
				footerView.setVisibility(View.GONE);
				if(!bottomToastShown)
				{
					ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
					bottomToastShown = true;
				}
			}
		}else{
			return false;
		}
		return false;
	}
}
