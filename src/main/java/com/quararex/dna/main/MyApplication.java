package com.quararex.dna.main;

import android.app.Application;
import android.content.Context;

import com.c.a.b.ImageLoader;
import com.c.a.b.e_2;
import com.quararex.sdk.RequestQueueManager;
import com.quararex.dna.utils.CrashHandler;
import com.quararex.dna.utils.FileHelper;
import com.quararex.ptsdk.api.GHPSDKApi;

public class MyApplication extends Application {

	public static String TAG = MyApplication.class.getSimpleName();

	private static Context appContext;


	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		initReserved();
		initImageLoader(appContext);
		initSdk();
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
		GHPSDKApi.enableLog(false);
	}

	public static void initImageLoader(Context context) {
		
		e_2 config = new e_2.a_2(context)
			.b(3)
			.a()
			.a(new com.c.a.a.b.a.f(2 * 1024 * 1024))
			.c(2 * 1024 * 1024)
			.f(100 * 1024 * 1024)
			.h(100)
			.b(new com.c.a.a.a.a.c(FileHelper.getCacheDir()))
			.b(new com.c.a.a.a.b.c())
			.a(com.c.a.b.a.g.LIFO)
			.c();
		ImageLoader.a().a(config);
	}

	private void initSdk() {
		RequestQueueManager.init(this);
	}
	
	private void initReserved(){
		
	}
	
	

}
