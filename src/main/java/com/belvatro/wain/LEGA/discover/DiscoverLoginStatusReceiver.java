/*
 * Receives login-status broadcasts for the discover fragment. It refreshes the login UI and, when
 * the user is logged in, reloads the bound character.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.LoginUtils;

class DiscoverLoginStatusReceiver extends BroadcastReceiver
{

    final DiscoverMainFragment2 fragment;


    DiscoverLoginStatusReceiver(DiscoverMainFragment2 discovermainfragment2)
    {
        fragment = discovermainfragment2;
    }

    @Override
	public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored. The login UI refreshes on both login and logout, but the
        // character reload happens only while logged in.
        if("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction()))
        {
            fragment.refreshLoginState();
            if(LoginUtils.isLogin(context))
            {
                fragment.loadBindingCharacter();
                return;
            }
        }
    }
}
