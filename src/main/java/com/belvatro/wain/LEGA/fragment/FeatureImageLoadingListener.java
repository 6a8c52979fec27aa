/*
 * Keeps a GameFeatureActivity reference but overrides no callback, so every loading event gets
 * SimpleImageLoadingListener's empty behavior.
 */
package com.belvatro.wain.LEGA.fragment;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FeatureImageLoadingListener extends SimpleImageLoadingListener {
	final GameFeatureActivity activity;

	FeatureImageLoadingListener(GameFeatureActivity activity) {
		this.activity = activity;
	}
}
