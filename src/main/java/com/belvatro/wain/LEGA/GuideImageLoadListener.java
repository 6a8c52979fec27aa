package com.belvatro.wain.LEGA;

class GuideImageLoadListener extends com.c.a.b.f.d {
	final GuideActivity activity;
	GuideImageLoadListener(GuideActivity acti){
		activity=acti;
	}
}
