/*
 * Keeps one process-wide Volley request queue, which init must create before getQueue is called.
 */
package com.belvatro.wain.LEGA.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley请求队列单例类
 */
public class VolleyQueue {
    private static RequestQueue queue;

    private VolleyQueue() {}

    public static void init(Context context) {
        // Every call builds a new queue and drops the reference to the previous one.
        queue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getQueue() {
        if (queue == null) {
            // Calling getQueue before init throws IllegalStateException instead of returning null.
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return queue;
    }
}
