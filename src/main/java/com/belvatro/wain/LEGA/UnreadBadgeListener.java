package com.belvatro.wain.LEGA;

import android.view.View;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.message.count.MessageCountUtils;

class UnreadBadgeListener implements ChatDataTask.ResultCallback {
    final MainActivity activity;

    UnreadBadgeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultObject resultObject2) {
        int totalUnread = 0;
        if (resultObject2.getData() != null) {
            totalUnread += (Integer) resultObject2.getData();
        }
        totalUnread += MessageCountUtils.getMessageTotal(activity.activity);

        if (totalUnread > 0) {
            activity.bubbleNumLeft.setVisibility(View.VISIBLE);
        } else {
            activity.bubbleNumLeft.setVisibility(View.GONE);
        }
    }
}
