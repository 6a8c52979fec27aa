package com.belvatro.wain.LEGA;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.News;
import com.quararex.dna.utils.ToastUtils;

class WebNewsResponseListener implements Response.Listener{

	final NewbileActivityForWeb web;
	
	WebNewsResponseListener(NewbileActivityForWeb web)
	{
		this.web = web;
	}

	@Override
	public void onResponse(Object response) {
		handleNews((News) response);
	}
	
	public void handleNews(News news) {
        web.loadingDialog.dismiss();
        web.news = news;
        if (web.news.ReturnObject != null) {
            BaseNews baseNews = web.news.ReturnObject;
            web.showNews(baseNews);
        } else {
            ToastUtils.showShort(web.activity, web.news.Message);
        }
    }
	
}
