// Stand-in for the Umeng share service: needs no network, every post succeeds at once (code 200) and is reported
// to the caller's listener and the registered ones.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

	private static final int STATUS_SUCCESS = 200;

	private final SocializeEntity entity;
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void registerListener(SnsPostListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void setShareMedia(UMediaObject media) {
		// the content is sent nowhere
	}

	public void openShare(Activity activity, boolean forceLogin) {
		// the stand-in has no share board: nothing is posted until postShare is called
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		List<SnsPostListener> all = new ArrayList<SnsPostListener>();
		if (listener != null) {
			all.add(listener);
		}
		for (SnsPostListener registered : listeners) {
			if (!all.contains(registered)) {
				all.add(registered);
			}
		}
		for (SnsPostListener l : all) {
			l.onStart();
		}
		for (SnsPostListener l : all) {
			l.onComplete(platform, STATUS_SUCCESS, entity);
		}
	}
}
