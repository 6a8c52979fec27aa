/*
 * Pull-to-refresh on the discover scroll view reloads the bound character when the user is logged
 * in, and otherwise starts the login flow.
 */
package com.belvatro.wain.LEGA.discover;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.LoginUtils;

class RefreshListener
    implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final DiscoverMainFragment2 fragment;


    RefreshListener(DiscoverMainFragment2 discovermainfragment2)
    {
        fragment = discovermainfragment2;
    }

    @Override
	public void onRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase)
    {
        // Either branch ends the handler. The refresh-complete call is not made here.
        if(LoginUtils.isLogin(fragment.activity))
        {
            fragment.loadBindingCharacter();
            return;
        } else
        {
            fragment.login();
            return;
        }
    }
}
