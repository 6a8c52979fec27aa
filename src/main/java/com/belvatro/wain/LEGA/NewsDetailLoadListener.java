package com.belvatro.wain.LEGA;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.News;
import com.quararex.dna.utils.ToastUtils;

class NewsDetailLoadListener implements Response.Listener
{

	final NewsActivity3 activity;
	
	NewsDetailLoadListener(NewsActivity3 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response)
	{
		handleNews((News)response);
	}
	
	public void handleNews(News news)
    {
        activity.loadingDialog.dismiss();
        activity.news = news;
        if (activity.news.ReturnObject != null)
        {
            BaseNews result = activity.news.ReturnObject;
            if (activity.type == 4)
            {
                activity.bottomBar.setup(activity.type, result.Id, -1, -1, activity.activity, result.IsFavorited, activity.activity
                        .getResources().getString(R.string.share_media)
                        + result.ShareLink, null, result.HomeImagePath, activity.handler, result.IsLiked, -1, "", "", result.Title,
                        result.CategoryCode);

            } else
            {
                activity.bottomBar.setup(activity.type, result.Id, -1, -1, activity.activity, result.IsFavorited, activity.activity
                        .getResources().getString(R.string.team_info_share_target_url)

                        + result.ShareLink, null, result.HomeImagePath, activity.handler, result.IsLiked, -1, "", "", result.Title,
                        result.CategoryCode);
            }
            activity.commentFragment.showNews(activity.news);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.bottom_in));
            activity.detailFragment.reloadForNews(result.Id);
        } else
        {

            ToastUtils.showShort(activity.activity, activity.news.Message);
        }
    }
}
