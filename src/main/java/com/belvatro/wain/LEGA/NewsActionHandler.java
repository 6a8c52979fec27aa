package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NewsActionHandler extends Handler {

    final NewsActivity3 activity;

    NewsActionHandler(NewsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.news != null && activity.news.ReturnObject != null) {
            String action = "";
            switch (msg.what) {
                case 111:
                    activity.news.ReturnObject.CommentCount++;
                    activity.detailFragment.loadComments(10);
                    action = NewsActivity3.commentAction;
                    break;
                case 222:
                    activity.news.ReturnObject.FavoriteCount++;
                    action = NewsActivity3.favoriteAction;
                    break;
                case 333:
                    activity.news.ReturnObject.LikeCount++;
                    action = NewsActivity3.likeAction;
                    break;
                case 2221:
                    activity.news.ReturnObject.FavoriteCount--;
                    action = NewsActivity3.deleteFavoriteAction;
                    break;
                case 3331:
                    activity.news.ReturnObject.LikeCount--;
                    action = NewsActivity3.deleteLikeAction;
                    break;
            }
            if (!action.equals("")) {
                Intent intent = new Intent(action);
                intent.putExtra("id", activity.newsId);
                intent.putExtra("type", activity.type);
                activity.sendBroadcast(intent);
            }
            NewsActivity3.isActive = true;
        }
    }
}
