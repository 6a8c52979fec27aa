package com.belvatro.wain.LEGA;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.News;
import com.quararex.dna.utils.ToastUtils;

class NewsLoadListener implements Response.Listener {
    final GameDetailActivity activity;

    NewsLoadListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleNews((News) response);
    }

    public void handleNews(News news) {
        activity.progressDialog.dismiss();
        if (news == null) {
            ToastUtils.showShort(activity.activity, activity.resourceStrings.getString("toast_message"));
        } else {
            if (news.ReturnObject != null) {
                activity.news = news.ReturnObject;
                if (activity.type == 4) {
                    activity.bottomBar.setup(activity.type, activity.news.Id, -1, -1, activity.activity,
                            activity.news.IsFavorited,
                            activity.activity.getResources().getString(R.string.share_media) + activity.news.ShareLink,
                            null, activity.news.HomeImagePath, activity.handler, activity.news.IsLiked, -1, "", "",
                            activity.news.Title, activity.news.CategoryCode);
                } else {
                    activity.bottomBar.setup(activity.type, activity.news.Id, -1, -1, activity.activity,
                            activity.news.IsFavorited,
                            activity.activity.getResources().getString(R.string.team_info_share_target_url)
                                    + activity.news.ShareLink,
                            null, activity.news.HomeImagePath, activity.handler, activity.news.IsLiked, -1, "", "",
                            activity.news.Title, activity.news.CategoryCode);
                }

                activity.bindNews();
                activity.articleId = activity.news.Id;
                activity.loadComments(10);
            }
        }
    }
}
