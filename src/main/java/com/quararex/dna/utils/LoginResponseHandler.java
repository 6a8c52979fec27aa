/*
 * Processes the server's reply to a login request and updates the stored session to match. Return
 * code 0 with a user object saves cookies, then stores the user JSON, its id and login_stat 2,
 * unless the name is blank. Code 0 with no user object clears cookies and the stored user. A null
 * reply or a nonzero code shows a toast and reports failure. Every path ends with the
 * login-status-changed broadcast.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

class LoginResponseHandler implements Response.Listener<User>{ 
	private final LoadingDialog dialog;
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;
	LoginResponseHandler(LoadingDialog dialog, Activity activity,
			LoginUtils.LoginCallback callback){
		this.dialog = dialog;
		this.activity = activity;
		this.callback =callback;
	}
	@Override
	public void onResponse(User response) {
		handleLoginResponse(response);
		
	}
	public void handleLoginResponse(User user) {
		if(dialog != null){
			dialog.dismiss();
		}
		if(user == null){
			ToastUtils.showShort(activity, activity.getString(R.string.unknow_error));
			if(callback != null){
				callback.onFailure();
			}
		}else if(user.ReturnCode == 0){
			User.UserInfo u = user.ReturnObject;
			if(u != null){
				CookieHelper.saveCookies(activity);
				// A name made only of spaces counts as blank because it is trimmed before the
				// comparison.
				if(u.UserName != null && !"".equals(u.UserName.trim())){
					PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
					prefs.putString3("user_info", User.toJsonString(u));
					prefs.putInt3(LoginUtils.KEY_LOGIN_USERID,u.UserId);
					prefs.putInt3("login_stat", 2);
					if(callback != null){
						callback.onSuccess(user);
					}
				}else{
					//用户名为空，跳转到编辑用户信息
					try {
						// When this screen opens, no user data is saved and the callback is not
						// called on this path.
						Intent intent = new Intent("com.quararex.dna.ACTION_EDIT_USER_INFO");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}catch(Exception e){
						// If starting the screen throws, the user is stored and reported as logged
						// in, exactly as in the non-blank branch.
						e.printStackTrace();
						PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
						prefs.putString3("user_info", User.toJsonString(u));
						prefs.putInt3(LoginUtils.KEY_LOGIN_USERID,u.UserId);
						prefs.putInt3("login_stat", 2);
						if(callback != null){
							callback.onSuccess(user);
						}
					}
				}
				// Runs after either name branch, whether or not the user data was stored.
				LoginUtils.getUserMobile(activity);
			}else{
				// This branch calls no callback; it only wipes the cookies and the stored user,
				// leaving login_stat at 0.
				CookieHelper.clearCookies(activity);
				PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
				prefs.putString3("user_info", null);
				prefs.putInt3(LoginUtils.KEY_LOGIN_USERID, 0);
				prefs.putInt3("login_stat", 0);
			}
			
		}else{
			ToastUtils.showShort(activity, user.Message);
			
			if(callback != null){
				callback.onFailure();
			}
		}
		activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
	}
}
