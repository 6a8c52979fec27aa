/*
 * Tests scheduled push messages from storage to screen. A push list stored as JSON under
 * "pushString" is turned into one alarm when SndPushService is created. The alarm's intent, handed
 * to AlarmController, posts notification 11, and its content intent opens a screen chosen by the
 * push type. push() builds a PushReturn that is due two minutes from now. ring() plays the
 * receiver and reads notification 11 back from the shadow notification manager.
 */
package com.belvatro.wain.LEGA.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.MyPushDialog;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.broadcast.AlarmController;
import com.belvatro.wain.LEGA.model.PushModel;
import com.quararex.dna.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * PushId and MsgType both take type, and MsgType picks the target screen. The notification title
   * comes from MsgTitle, so push(4, ...) gives "标题4", as asserted below. The Custom fields carry
   * what the opened screen uses.
   */
  private static PushModel.PushReturn push(int type, String title, String content) {
    PushModel.PushReturn push = new PushModel.PushReturn();
    push.PushId = type;
    push.MsgType = type;
    push.MsgTitle = "标题" + type;
    push.MsgContent = "内容" + type;
    push.CustomTitle = title;
    push.CustomContent = content;
    push.SendCycle = 1;
    // two minutes from now, today (a run in the last two minutes of a day finds none)
    push.SendTime = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 120000));
    // The start and expiry dates span a wide range so today falls inside it; the first test moves
    // one push's StartDate to tomorrow.
    push.StartDate = "2000-01-01";
    push.ExpireDate = "2099-12-31";
    return push;
  }

  /** The alarm the service set rings: the controller gets what the alarm carries. */
  private Notification ring(Intent alarm) {
    new AlarmController().onReceive(app, alarm);
    // Returns null when no notification with id 11 was posted; the type-1 check below relies on
    // this.
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11);
  }

  @Test
  public void theServiceSchedulesTheStoredPushAndItsAlarmShowsTheDialog() {
    PushModel.PushReturn later = push(3, "新闻", "42"); // starts tomorrow: not scheduled today
    // Now plus 86400000 ms, formatted as yyyy-MM-dd, is tomorrow's date, so only the type-4 push
    // is due today.
    later.StartDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
    // The list is stored before the service is created, because the alarm is already set right
    // after create().
    PreferenceHelper.getInstance(app).putString3("pushString", new com.google.gson.Gson().toJson(
        java.util.Arrays.asList(later, push(4, "签到", "登录领取每日奖励"))));
    Robolectric.buildService(SndPushService.class).create();

    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    // Exactly one alarm: the type-3 push is held back by its start date.
    assertEquals(1, alarms.getScheduledAlarms().size());
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    // The intent saved in the alarm's PendingIntent is what the receiver gets; passing it to
    // ring() plays the alarm firing.
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    assertEquals("com.snd.recive", fired.getAction());

    Notification notification = ring(fired);
    assertEquals("标题4", shadowOf(notification).getContentTitle());
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    // A type-4 push opens MyPushDialog, which shows CustomContent in txt_content.
    assertEquals(MyPushDialog.class.getName(), open.getComponent().getClassName());
    MyPushDialog dialog = Robolectric.buildActivity(MyPushDialog.class, open).setup().get();
    assertEquals("登录领取每日奖励", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
  }

  @Test
  public void eachPushTypeOpensItsScreenAndTypeOneShowsNothing() {
    // One intent is reused; each putExtra("model", ...) replaces the model the previous ring
    // carried.
    Intent alarm = new Intent(app, AlarmController.class).setAction("com.snd.recive");
    // For type 2, CustomContent is a URL and reaches BaseWebViewActivity as the web_url extra.
    Notification web = ring(alarm.putExtra("model", push(2, "活动", "http://127.0.0.1/act")));
    Intent page = shadowOf(web.contentIntent).getSavedIntent();
    assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("http://127.0.0.1/act", page.getStringExtra("web_url"));

    // For type 3, the content "42" arrives as the int extra news_id 42.
    Notification news = ring(alarm.putExtra("model", push(3, "新闻", "42")));
    Intent item = shadowOf(news.contentIntent).getSavedIntent();
    assertEquals(NewsActivity3.class.getName(), item.getComponent().getClassName());
    assertEquals(42, item.getIntExtra("news_id", 0));

    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    assertNull(ring(alarm.putExtra("model", push(1, "", ""))));
  }
}
