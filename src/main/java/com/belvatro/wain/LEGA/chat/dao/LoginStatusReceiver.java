/*
 * Starts polling when the login-status broadcast reports a logged-in user and stops it otherwise.
 * The login check uses the listener's current activity.
 */
package com.belvatro.wain.LEGA.chat.dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.LoginUtils;

class LoginStatusReceiver extends BroadcastReceiver {
    final GlobalChatListener listener;

    LoginStatusReceiver(GlobalChatListener parent) {
        listener = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // startListening stops any running timer first, so repeated login broadcasts still leave
        // only one timer.
        if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
            if (LoginUtils.isLogin(listener.activity)) {
                listener.startListening();
            } else {
                listener.stopListening();
            }
        }
    }
}
