/*
 * Builds the discover tab: a header showing login state and the bound game character, a list of
 * server-provided web tabs with a local fallback, and entry tiles for ranking, shake, nearby and
 * search screens. onCreateView inflates and wires the views and applies the login-dependent
 * layout. It then starts two network loads, whose listener classes write into the package-visible
 * fields character and webTabs and call updateCharacterInfo or updateWebTabVisibility. A broadcast
 * receiver is registered in onCreate for login and message status actions and unregistered in
 * onDestroy. A character chosen in CharacterBindActivity returns through onActivityResult and also
 * ends in updateCharacterInfo.
 */
package com.belvatro.wain.LEGA.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvatro.wain.LEGA.BaseFragmentBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.adapter.WebTabAdapter;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.discover.model.BaseWebTab;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.belvatro.wain.LEGA.discover.model.WebTabListModel;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DiscoverMainFragment2 extends BaseFragmentBl implements View.OnClickListener {
    /**
     * Request code for CharacterBindActivity. BindTipClickListener and the bind tip icon both use
     * it, and onActivityResult matches it after masking the code to its low 16 bits.
     */
    public static final int REQUEST_CHARACTER_BIND = 1;
    /**
     * Package-visible so that the character listeners can end the refresh gesture.
     */
    PullToRefreshScrollView refreshScrollView;
    private View rootView;
    private ImageView avatar;
    private TextView partAreaText;
    private TextView roleNameText;
    private TextView roleLevelText;
    private TextView roleMoneyText;
    private TextView roleScoreText;

    private View noLoginLayout;
    private ImageView loginActionIcon;

    private View hasLoginLayout;
    private View localTabsLayout;

    private ImageView jobBackground;
    private ImageView bindTipIcon;
    private View bindTipText;
    private View extraRoleInfoLayout;

    private ListView webTabList;
    /**
     * Refilled in place by WebTabResponseListener, because this same list instance is handed to
     * WebTabAdapter in onCreateView.
     */
    List<BaseWebTab> webTabs = new ArrayList<BaseWebTab>();

    WebTabAdapter webTabAdapter;
    /**
     * Currently bound character. It is null when none is bound or when the last lookup returned a
     * nonzero code, and updateCharacterInfo chooses its layout from it.
     */
    BaseCharacter character;
    /**
     * The index argument is not used; every call returns a fresh fragment with no arguments.
     */
    public static DiscoverMainFragment2 newInstance(int index) {
        return new DiscoverMainFragment2();
    }

    /**
     * Created at construction, so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver loginStatusReceiver = new DiscoverLoginStatusReceiver(this);
    /**
     * One listener instance shared by every displayImage call on the job background.
     */
    SimpleImageLoadingListener imageLoadListener = new ImageLoadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions go to the same receiver. Registration on the host activity is paired with
        // unregisterReceiver in onDestroy; a receiver left registered would keep this fragment
        // reachable after it is gone.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
        activity.registerReceiver(loginStatusReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(loginStatusReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and data is read only when the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode & 0xffff) { // FragmentActivity keeps the fragment's index in the upper bits
            // For example, a code delivered as 0x10001 masks to 1, which is
            // REQUEST_CHARACTER_BIND.
            case REQUEST_CHARACTER_BIND:
                BaseCharacter character = (BaseCharacter)data.getSerializableExtra("character");
                // A result without a character extra keeps the current character and view.
                if (character != null) {
                    this.character = character;
                    updateCharacterInfo();
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is returned for the framework to attach rather
        // than added to container here.
        rootView = inflater.inflate(R.layout.discovery_main_layout2,null);
        // Views must be looked up before refreshLoginState and the loaders run, because those
        // touch the layouts and the refresh view.
        initViews();

        refreshLoginState();
        loadBindingCharacter();

        // Must exist before loadWebTabs runs, since WebTabResponseListener calls
        // webTabAdapter.notifyDataSetChanged without a null check.
        webTabAdapter = new WebTabAdapter(activity, webTabs);
        webTabList.setAdapter(webTabAdapter);

        loadWebTabs();
        return rootView;
    }

    private void initViews() {
        initActionBar(rootView);

        refreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.pulltorefresh_sv);
        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
        avatar = (ImageView)rootView.findViewById(R.id.avatar);
        partAreaText = (TextView)rootView.findViewById(R.id.part_area_tv);
        roleNameText = (TextView)rootView.findViewById(R.id.role_name_tv);
        roleLevelText = (TextView)rootView.findViewById(R.id.role_level_tv);
        roleMoneyText = (TextView)rootView.findViewById(R.id.role_money_tv);
        roleScoreText = (TextView)rootView.findViewById(R.id.role_score_tv);

        noLoginLayout = rootView.findViewById(R.id.no_login_rl);
        loginActionIcon = (ImageView)rootView.findViewById(R.id.login_action_iv);
        loginActionIcon.setOnClickListener(this);

        hasLoginLayout = rootView.findViewById(R.id.has_login_rl);
        hasLoginLayout.setOnClickListener(this);
        localTabsLayout = rootView.findViewById(R.id.local_tabs_ll);

        jobBackground = (ImageView)rootView.findViewById(R.id.job_bg_iv);
        // Shows the same fixed drawable that updateCharacterInfo uses when no character is bound,
        // until a character's job picks another.
        ImageLoader.getInstance().displayImage("drawable://2130837908", jobBackground, imageLoadListener);
        bindTipIcon = (ImageView)rootView.findViewById(R.id.bind_tip_iv);
        bindTipText = rootView.findViewById(R.id.bind_tip_tv);

        extraRoleInfoLayout = rootView.findViewById(R.id.extra_roleinfo_rl);

        webTabList = (ListView)rootView.findViewById(R.id.web_tab_list_lv);
        webTabList.setOnItemClickListener(new TabItemClickListener(this));

        // All four entry tiles route through this fragment's onClick, which branches on the view
        // id.
        rootView.findViewById(R.id.ranking_rl).setOnClickListener(this);
        rootView.findViewById(R.id.shake_rl).setOnClickListener(this);
        rootView.findViewById(R.id.nearby_rl).setOnClickListener(this);
        rootView.findViewById(R.id.search_rl).setOnClickListener(this);
    }

    /**
     * Switches the header between logged-in and logged-out layouts. Pull-to-refresh is enabled
     * only while logged in.
     */
    final void refreshLoginState() {
        // Read on each call, so the layout follows the current login state whenever this runs
        // again.
        boolean isLogin = LoginUtils.isLogin(activity);
        if (isLogin) {
            if (actionBarTitle != null) {
                actionBarTitle.setVisibility(View.VISIBLE);
                actionBarTitle.setText(activity.getString(R.string.tab_discover_label));
            }
            if (actionBarRightIcon != null) {
                actionBarRightIcon.setVisibility(View.VISIBLE);
                actionBarRightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.role_change_icon));
                // The change-role icon opens the same bind screen as the bind tip, so both paths
                // return through the same onActivityResult branch.
                actionBarRightIcon.setOnClickListener(new BindTipClickListener(this));
                actionBarRightText.setText(R.string.disc_change_role_label);
            }

            noLoginLayout.setVisibility(View.GONE);
            hasLoginLayout.setVisibility(View.VISIBLE);
            showActionBar(true);
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (actionBarTitle != null) {
                actionBarTitle.setVisibility(View.GONE);
            }
            if (actionBarRightIcon != null) {
                actionBarRightIcon.setVisibility(View.GONE);
                actionBarRightText.setText(null);
            }

            noLoginLayout.setVisibility(View.VISIBLE);
            hasLoginLayout.setVisibility(View.GONE);
            hideActionBar();
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Redraws the character header from the character field. With a character, the bind tip hides
     * and the partition, world and name fill in. Without one, the texts hide and the bind tip
     * becomes clickable.
     */
    final void updateCharacterInfo() {
        if (character != null) {
            bindTipIcon.setVisibility(View.GONE);
            // Builds the area line as partition, then world after a space, skipping blank parts.
            // For example, partition "East" and world "Alpha" give "East Alpha", while a blank
            // partition gives " Alpha" with a leading space.
            StringBuffer buffer = new StringBuffer();
            if (character.PartitionName != null && !"".equals(character.PartitionName.trim())) {
                buffer.append(character.PartitionName);
            }
            if (character.WorldName != null && !"".equals(character.WorldName.trim())) {
                buffer.append(" " + character.WorldName);
            }
            partAreaText.setVisibility(View.VISIBLE);
            partAreaText.setText(buffer.toString());

            // A blank name leaves roleNameText as it was, including any earlier name or hidden
            // state.
            if (character.CharacterName != null && !"".equals(character.CharacterName.trim())) {
                roleNameText.setVisibility(View.VISIBLE);
                roleNameText.setText("绑定角色: " + character.CharacterName);
            }
            extraRoleInfoLayout.setVisibility(View.GONE);

            // JobCode values 0 to 3 each map to their own background; any other code falls back to
            // job_none_bg.
            String job_bg_uri = character.JobCode == 1 ? "drawable://" + R.drawable.job_1_bg
                    : (character.JobCode == 2 ? "drawable://" + R.drawable.job_2_bg
                    : (character.JobCode == 3 ? "drawable://" + R.drawable.job_3_bg
                    : (character.JobCode == 0 ? "drawable://" + R.drawable.job_0_bg
                    : "drawable://" + R.drawable.job_none_bg)));
            ImageLoader.getInstance().displayImage(job_bg_uri, jobBackground, imageLoadListener);
        } else {
            partAreaText.setVisibility(View.GONE);
            extraRoleInfoLayout.setVisibility(View.GONE);
            roleNameText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://2130837908", jobBackground, imageLoadListener);
            bindTipIcon.setVisibility(View.VISIBLE);
            bindTipIcon.setOnClickListener(this);
        }
        // Keeps the tip text in step with the icon, so it is visible only when no character is
        // bound.
        bindTipText.setVisibility(bindTipIcon.getVisibility());
    }

    /**
     * Shows the server web tab list when it has entries and the local tab layout otherwise. Both
     * web tab listeners call this, so a failed or empty load falls back to the local tabs.
     */
    final void updateWebTabVisibility() {
        if (webTabs == null || webTabs.size() == 0) {
            localTabsLayout.setVisibility(View.VISIBLE);
            webTabList.setVisibility(View.GONE);
        } else {
            localTabsLayout.setVisibility(View.GONE);
            webTabList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_action_iv:
            login();
            break;
        case R.id.has_login_rl:
            // Passes whatever character is currently held, which may be null.
            Intent characterDetailIntent = new Intent(activity, CharacterDetailActivity3.class);
            characterDetailIntent.putExtra("character", character);
            startActivity(characterDetailIntent);
            break;
        case R.id.bind_tip_iv:
            Intent bindIntent = new Intent(activity, CharacterBindActivity.class);
            // Same request code as the change-role icon, so the result lands in the same
            // onActivityResult branch.
            startActivityForResult(bindIntent, REQUEST_CHARACTER_BIND);
            break;
        case R.id.ranking_rl:
            // Ranking opens without a login check, unlike shake, nearby and search, which send the
            // user to login first.
            startActivity(new Intent(activity, RankingListActivity.class));
            break;
        case R.id.shake_rl:
            if (LoginUtils.isLogin(activity)) {
                startActivity(new Intent(activity, ShakeActivity.class));
            } else {
                login();
            }
            break;
        case R.id.nearby_rl:
            if (LoginUtils.isLogin(activity)) {
                startActivity(new Intent(activity, NearbyActivity.class));
            } else {
                login();
            }
            break;
        case R.id.search_rl:
            if (LoginUtils.isLogin(activity)) {
                new BuilderIntent(activity, FriendListActivity.class).putExtra("from", 6).start();
            } else {
                login();
            }
            break;
        }
    }

    /**
     * Shows the shared loading dialog, then requests the bound character.
     * CharacterResponseListener dismisses the dialog and ends the refresh; CharacterErrorListener
     * ends the refresh and redraws.
     */
    public void loadBindingCharacter() {
        String url = UrlBuilder.identityUrl(activity, "/api/User/GetBindingCharacter");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestHelper.getRequest(activity, url, null, new CharacterResponseListener(this), new CharacterErrorListener(this), CharacterModel.class, loadingDialog);
    }

    /**
     * Requests the web tabs without showing the dialog; the result changes only the web tab list
     * and which tab layout is visible.
     */
    public void loadWebTabs() {
        String url = UrlBuilder.identityUrl(activity, "/api/Discovery/GetWebTabs");
        RequestHelper.getRequest(activity, url, null, new WebTabResponseListener(this), new WebTabErrorListener(this), WebTabListModel.class,loadingDialog);
    }

    /**
     * Single login entry used by the login icon and the login-gated tiles.
     */
    final void login() {
        LoginUtils.ptLogin(activity, null);
    }
}
