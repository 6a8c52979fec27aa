/*
 * Started service that keeps push messages saved as JSON in preferences and arms a wakeup alarm
 * for each one due later today. loadPushes parses the saved list; selectEffectivePushes keeps
 * pushes whose date range includes today and whose send time is still ahead; scheduleAlarm checks
 * each one's repeat cycle and sets an AlarmManager broadcast to AlarmController. PushPollTask on a
 * background thread and PushHandler both call fetchPushes, and a good reply leads back to
 * loadPushes. stopped and tickCount are shared with the poll thread.
 */
package com.belvatro.wain.LEGA.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.belvatro.wain.LEGA.broadcast.AlarmController;
import com.belvatro.wain.LEGA.model.PushModel;
import com.belvatro.wain.LEGA.model.PushModel.PushReturn;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SndPushService extends Service {
	ArrayList<PushReturn> pushList = new ArrayList<PushReturn>();
	private ArrayList<PushReturn> effectivePushes = new ArrayList<PushReturn>();
	public boolean stopped = false;
	/**
	 * Counts six-second poll ticks since the last successful fetch; the poll thread fetches once
	 * it reaches 1800.
	 */
	public int tickCount = 0;
	private boolean dirty = false;
	private ArrayList<Integer> scheduledIds = new ArrayList<Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	Thread pollThread = new Thread(new PushPollTask(this));
	PreferenceHelper preferences;
	
	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceHelper.getInstance(this);
		loadPushes();
		pollThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopped = true;
		// Interrupting wakes the poll thread from its sleep so it returns at once rather than
		// after up to six seconds.
		pollThread.interrupt();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(pushList == null) {
			loadPushes();
		}
		return START_STICKY;
	}
	
	/**
	 * With no date fields the parsed time lands on the epoch day in the local zone, matching
	 * truncateToTime; unparseable text gives null.
	 */
	private Date parseTime(String str){
		Date curDate = null;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		try {
			curDate = formatter.parse(str);
			return curDate;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private Date truncateToDay(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return sdf.parse(sdf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Keeps only the time of day on the epoch day so it can be subtracted from parseTime results:
	 * now 14:30:00 against a send time of 15:00:00 gives 1,800,000 ms.
	 */
	public static Date truncateToTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try {
			return sdf.parse(sdf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * An absent or empty saved string leaves the current list as it is; a non-empty list is
	 * filtered and scheduled, otherwise a fetch is queued ten minutes (600000 ms) ahead.
	 */
	final void loadPushes() {
		if(pushList == null) {
			pushList = new ArrayList<PushReturn>();
		}
		
		Gson gson = new Gson();
		String pushString = preferences.getStringOrDefault("pushString", "");
		if(pushString != null && !pushString.equals("")) {
			pushList = gson.fromJson(pushString, new PushTypeToken(this).getType());
		}
		if (pushList != null && pushList.size() > 0) {
			selectEffectivePushes();
		} else {
			timeoutHandler.sendEmptyMessageDelayed(0, 600000L);
		}
		
	}
	
	private void clearEffectiveFlags() {
		for(int i = 0; i < effectivePushes.size(); i++) {
			effectivePushes.get(i).setEffective(false);
		}
	}

	/**
	 * Date bounds are inclusive at day precision, but the send time must be strictly later than
	 * now. Example: a push valid through today with send time 18:00:00, checked at 17:00:00, gets
	 * remainingTime 3,600,000 ms; checked at 18:00:00 it is dropped.
	 */
	public void selectEffectivePushes() {
		effectivePushes.clear();
		Date curDate = truncateToDay(new Date());
		Date curTime = truncateToTime(new Date());
		
		for(int i = 0; i< pushList.size(); i++) {
			PushReturn pr = pushList.get(i);
			
			Date startDate = truncateToDay(DateUtils.parseDate(pr.getStartDate()));
			Date expireDate = truncateToDay(DateUtils.parseDate(pr.getExpireDate()));
			Date startTime = parseTime(pr.getSendTime());
			
			if(curDate.getTime() - startDate.getTime() >= 0
					&& expireDate.getTime() - curDate.getTime() >= 0){
				
				if(startTime.getTime() - curTime.getTime() > 0) {
					
					pr.setRemainingTime(startTime.getTime() - curTime.getTime());
					effectivePushes.add(pr);

				}
				
			}
		}
		
		if(effectivePushes == null || effectivePushes.size() <= 0) {
			timeoutHandler.sendEmptyMessageDelayed(0, 600000L);
		}
		scheduleAlarms(effectivePushes);
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this handler exists when
	 * loadPushes first uses it even though it is declared further down.
	 */
	private Handler timeoutHandler = new PushHandler(this);
	
	/**
	 * Maps today to 0 for Sunday through 6 for Saturday, the scale compared with RepeatDate for
	 * weekly pushes.
	 */
	public int getWeekdayIndex() {
		int i = 0;
		Calendar rightNow = Calendar.getInstance();
		switch(rightNow.get(Calendar.DAY_OF_WEEK)){
		case Calendar.MONDAY:
			i = 1;
			break;
		case Calendar.TUESDAY:
			i = 2;
			break;
		case Calendar.WEDNESDAY:
			i = 3;
			break;
		case Calendar.THURSDAY:
			i = 4;
			break;
		case Calendar.FRIDAY:
			i =5;
			break;
		case Calendar.SATURDAY:
			i = 6;
			break;
		case Calendar.SUNDAY:
			i = 0;
			break;
		}
		return i;
	}
	
	public int getDayOfMonth() {
		
		Calendar rightNow = Calendar.getInstance();
		return rightNow.get(Calendar.DAY_OF_MONTH);
	}

	public void scheduleAlarms(ArrayList<PushReturn> uns) {

		for(int i = 0; i < effectivePushes.size(); i++) {
			PushReturn pr = effectivePushes.get(i);
			scheduleAlarm(pr);
		}
		
	}
	
	/**
	 * Using the push id as request code with FLAG_UPDATE_CURRENT means scheduling the same push
	 * again reuses its PendingIntent and replaces its extras.
	 */
	private void scheduleAlarm(PushReturn pr) {
		Intent intentAlarm = new Intent(this, AlarmController.class);
		intentAlarm.setAction("com.snd.recive");
		intentAlarm.putExtra("model", pr);
		PendingIntent sender = null;
		try {
			sender = PendingIntent.getBroadcast(this, pr.getPushId(), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		} catch (Exception e) {
			Log.i("ServiceUtil-AlarmManager", "failed to start " + e.toString());
		}
		AlarmManager alarm = (AlarmManager)this.getSystemService(Service.ALARM_SERVICE);

		Date curTime = SndPushService.truncateToTime(new Date());
		Date startTime = SndPushService.this.parseTime(pr.getSendTime());

		long cTime = System.currentTimeMillis();

		int cycle = pr.getSendCycle();
		// 判断当前周期与报警周期时候相同
		boolean cycleLegal;
		// Cycle 1 always passes, cycle 2 needs the weekday index to equal RepeatDate, cycle 3
		// needs the day of month to equal it, and any other cycle value passes; e.g. cycle 2 with
		// RepeatDate 3 passes on a Wednesday.
		if(cycle == 1
				|| (cycle == 2 ? getWeekdayIndex() == pr.RepeatDate
						: cycle != 3 || getDayOfMonth() == pr.RepeatDate)) {
			cycleLegal = true;
		} else {
			cycleLegal = false;
		}
		
		if (cycleLegal && (startTime.getTime() - curTime.getTime() > 0)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Trigger is now plus the gap from the current time of day to the send time, e.g.
				// 17:00:00 to 18:00:00 adds 3,600,000 ms; setWindow keeps delivery within one
				// second.
				alarm.setWindow(AlarmManager.RTC_WAKEUP, cTime
						+ startTime.getTime() - curTime.getTime(), 1000, sender);
			}
			else {
				alarm.set(AlarmManager.RTC_WAKEUP, cTime
						+ startTime.getTime() - curTime.getTime(), sender);
			}
			scheduledIds.add(pr.getPushId());
		}
	}

	final void fetchPushes() {
		String url = "/api/Message/GetSelfPushMessages?deviceType=1";

		RequestHelper.getServerRequest(
				2,
				this,
				UrlBuilder.identityUrl(this, url),
				null,
				new PushResponseListener(this),
				new PushErrorListener(this),
				PushModel.class, null);
	}
}
