package com.belvatro.wain.LEGA;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener that keeps the default empty callbacks of SimpleImageLoadingListener,
 * holding only a guide activity reference.
 */
class GuideImageLoadListener extends SimpleImageLoadingListener {
	final GuideActivity activity;
	GuideImageLoadListener(GuideActivity acti){
		activity=acti;
	}
}
