/*
 * Reduces a User reply to success or failure for the optional callback. It calls onSuccess with
 * the whole reply when the return code is 0, and onFailure when the reply is null or carries any
 * other code. No stored state is touched.
 */
package com.quararex.dna.utils;

import com.android.volley.Response;
import com.quararex.dna.model.User;

class LoginUserCallback implements Response.Listener<User>{
	private final LoginUtils.LoginCallback callback;
	
	LoginUserCallback(LoginUtils.LoginCallback callback){
		this.callback = callback;
	}

	@Override
	public void onResponse(User response) {
		handleLoginResponse(response);
	}
	public void handleLoginResponse(User user) {	
		if(user == null){
			if(callback != null){
				callback.onFailure();
			}
		}else if(user.ReturnCode == 0){
			if(callback != null){
				callback.onSuccess(user);
			}
		}else{
			if(callback != null){
				callback.onFailure();
			}
		}
	}
}
