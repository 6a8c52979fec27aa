/*
 * Builds a system notification from the push model carried in a broadcast's "model" extra, and
 * picks the screen that a tap opens from the message type. Types 2, 3 and 4 map to a web page, a
 * news screen and a dialog. Type 1 and any other type post nothing. The notification text comes
 * from the message title and content, and the target screen's extras come from the custom title
 * and content.
 */
package com.belvatro.wain.LEGA.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.MyPushDialog;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.PushModel;

/**
 * 通知接收执行类
 */
public class AlarmController extends BroadcastReceiver {

    /**
     * Kept on the receiver instance: when the intent is null the value from an earlier call on the
     * same instance is still used.
     */
    private PushModel.PushReturn pushReturn;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null)
            pushReturn = (PushModel.PushReturn) intent.getSerializableExtra("model");

        if (pushReturn != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent2;
            // Each handled type sets both the target activity and the extras that screen reads;
            // returning here skips the notification entirely.
            switch (pushReturn.getMsgType()) {
                case 1:
                    // 类型1不发通知
                    return;
                case 2:
                    intent2 = new Intent(context, BaseWebViewActivity.class);
                    intent2.putExtra("web_url", pushReturn.getCustomContent());
                    intent2.putExtra("web_name", pushReturn.getCustomTitle());
                    break;
                case 3:
                    intent2 = new Intent(context, NewsActivity3.class);
                    // The custom content must be a decimal integer such as "57"; anything else
                    // throws NumberFormatException out of onReceive and no notification is posted.
                    int id = Integer.parseInt(pushReturn.getCustomContent());
                    intent2.putExtra("title", pushReturn.getCustomTitle());
                    intent2.putExtra("type", 2);
                    intent2.putExtra("news_id", id);
                    break;
                case 4:
                    intent2 = new Intent(context, MyPushDialog.class);
                    intent2.putExtra("title", pushReturn.getCustomTitle());
                    intent2.putExtra("content", pushReturn.getCustomContent());
                    break;
                default:
                    return;
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one pending
            // intent, so a new push overwrites the extras of the one before it.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

            //定义Notification的各种属性
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(pushReturn.getMsgTitle())
                    .setContentTitle(pushReturn.getMsgTitle())
                    .setContentText(pushReturn.getMsgContent())
                    .setContentIntent(pending)
                    .getNotification();

            // Plain assignment, so sound is the only default applied; the auto-cancel bit is ORed
            // into flags separately.
            notification.defaults = Notification.DEFAULT_SOUND; // 叮声
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后取消

            // The fixed id 11 makes each new push replace the notification already shown instead
            // of adding another.
            notificationManager.notify(11, notification);
        }
    }
}
