/*
 * Sets up the app once per process. It stores the application context for static access and
 * configures the global ImageLoader, which must happen before any image is displayed. It then
 * initialises the shared request queue, installs CrashHandler as the default handler for uncaught
 * exceptions and turns off GHPSDKApi logging.
 */
package com.quararex.dna.main;

import android.app.Application;
import android.content.Context;

import java.io.IOException;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.quararex.http.RequestQueueManager;
import com.quararex.dna.utils.CrashHandler;
import com.quararex.dna.utils.FileHelper;
import com.quararex.ptsdk.api.GHPSDKApi;

public class MyApplication extends Application {

	public static String TAG = MyApplication.class.getSimpleName();

	private static Context appContext;


	/**
	 * Null until onCreate has run.
	 */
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
		
		// Uses a 2 MB LRU memory cache keeping one size per image, a disk cache with MD5 file
		// names, and LIFO order so the most recently requested images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
			.memoryCacheSize(2 * 1024 * 1024)
			.diskCacheSize(100 * 1024 * 1024)
			.diskCacheFileCount(100)
			.diskCache(createDiskCache())
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Prefers an LRU cache capped at 100 MB and 100 files; if it cannot be opened, an unbounded
	 * cache in the same directory is used.
	 */
	private static DiskCache createDiskCache() {
		try {
			return new LruDiskCache(FileHelper.getCacheDir(), null, new Md5FileNameGenerator(), 100 * 1024 * 1024, 100);
		} catch (IOException e) {
			return new UnlimitedDiskCache(FileHelper.getCacheDir());
		}
	}

	private void initSdk() {
		RequestQueueManager.init(this);
	}
	
	private void initReserved(){
		
	}
	
	

}
