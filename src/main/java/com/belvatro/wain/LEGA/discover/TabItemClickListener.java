/*
 * Opens the screen for a tapped discover tab. Local tabs use a numeric code stored in Url to
 * choose an in-app activity, and other tabs open the Url in the web view activity with its title
 * and out-link flag.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.discover.model.BaseWebTab;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

class TabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final DiscoverMainFragment2 fragment;


    TabItemClickListener(DiscoverMainFragment2 discovermainfragment2)
    {
        fragment = discovermainfragment2;
    }

    @Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row id doubles as the index into webTabs, so ids at or past the size are ignored.
        if(l >= fragment.webTabs.size())
            return;
        BaseWebTab webTab = fragment.webTabs.get((int)l);
        if(webTab.IsLocal)
        {
            // 本地入口按 Url 中的编号区分
            if("1".equals(webTab.Url))
                fragment.startActivity(new Intent(fragment.activity, RankingListActivity.class));
            else
            if("2".equals(webTab.Url))
            {
                // The shake screen requires a logged-in user; when logged out the fragment's login
                // flow starts instead.
                if(LoginUtils.isLogin(fragment.activity))
                    fragment.startActivity(new Intent(fragment.activity, ShakeActivity.class));
                else
                    fragment.login();
            } else
            if("3".equals(webTab.Url))
            	fragment.startActivity(new Intent(fragment.activity, NearbyActivity.class));
            else
            if("4".equals(webTab.Url))
                (new BuilderIntent(fragment.activity, FriendListActivity.class)).putExtra("from", 6).start();
            return;
        } else
        {
            (new BuilderIntent(fragment.activity, BaseWebViewActivity.class)).putExtra("web_url", webTab.Url).putExtra("web_name", webTab.Title).putExtra("is_outlink", webTab.IsOutLink).start();
            return;
        }
    }
}
