/*
 * Uncaught-exception handler kept as a lazily made singleton. It remembers the default handler
 * present when it is first built, writes a crash log with the device model, Android release and
 * thread name, and then passes the exception on to that handler.
 */
package com.quararex.dna.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to crash-<time>.log in the
 * app's cache dir, then lets the system's handler end the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	final static String TAG = CrashHandler.class.getSimpleName();

	private static CrashHandler instance;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
		// Captured when the singleton is first built. If this handler were already the default by
		// then, the check in uncaughtException keeps it from calling itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLog(thread, ex);
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(Thread thread, Throwable ex) {
		PrintWriter writer = null;
		// Runtime failures are caught as well as I/O ones, so a log that cannot be written never
		// keeps the exception from reaching the default handler.
		try {
			File file = new File(FileHelper.getCacheDir(), "crash-" + FileHelper.generateFileName() + ".log");
			writer = new PrintWriter(new FileWriter(file));
			writer.println("Model: " + Build.MODEL);
			writer.println("Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
			writer.println("Thread: " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(TAG, "cannot write the crash log", e);
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot write the crash log", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
