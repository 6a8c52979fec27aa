/*
 * Uploads one picked image for a dynamic post, running off the activity's main flow. The image at
 * the given list position is decoded, Base64-encoded and posted as a url-encoded form to the
 * dynamic file-upload endpoint, with the app's headers and cookie. On success the server URL
 * replaces the local path in the activity's picPaths, and the returned object is stored in
 * uploadResults. Whatever happens, uploadIndex is bumped and onPicUploadDone is called, so the
 * activity can count finished uploads.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.UrlEncoder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

class UploadImageRunnable implements Runnable {
    /**
     * Shared with the activity: the runnable writes picPaths, uploadResults and uploadIndex on it.
     */
    final DynamicSendActivity activity;
    /**
     * Index into activity.picPaths that gets overwritten with the server URL.
     */
    private final int         position;
    private final String      url;

    UploadImageRunnable(DynamicSendActivity dynamicsendactivity, int i, String s) {
        super();
        activity = dynamicsendactivity;
        position = i;
        url = s;
    }

    @Override
    public void run() {
        String uploadUrl = RequestHelper.buildGameUrl("/api/Dynamic/FileUpload");
        HashMap hashmap = new HashMap();
        hashmap.put("contentType", "image/jpeg");
        PreferenceHelper preferencehelper = PreferenceHelper.getInstance(activity.activity);
        // The name is the login user id, then the epoch seconds: user 42 at 5000 ms gives
        // "42dynamic_img_5.jpg".
        hashmap.put("fileName", (new StringBuilder(String.valueOf(preferencehelper.getInt("login_user_id")))).append("dynamic_img_").append(System.currentTimeMillis() / 1000L)
                        .append(".jpg").toString());
        ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("Need upload currentCount:")).append(position).append(", url:").append(url).toString());
        Bitmap bitmap = null;
        String fileData;
        try {
            bitmap = ImageUtils.decodeSampledBitmap(activity.activity, url, 1048576F);
            fileData = ImageUtils.bitmapToBase64(bitmap);
        }
        catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            activity.uploadIndex.incrementAndGet();
            activity.onPicUploadDone();
            return;
        }
        finally {
            // Runs on both paths; once encoded, the bitmap is no longer needed. If decoding threw,
            // bitmap is still null here.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        hashmap.put("file", fileData);
        OkHttpClient client = new OkHttpClient();
        Headers.Builder builder = new Headers.Builder();
        HashMap<String, String> headerMap = RequestHelper.buildHeaders(activity.activity);
        CookieHelper.putCookieHeader(activity.activity, headerMap);

        for (String key : headerMap.keySet()) {
            builder.add(key, headerMap.get(key));
        }

        Headers headers = builder.build();
        // The fields are sent as a url-encoded form, as RequestHelper.postRequest sends them
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("contentType").append("=").append("image/jpeg");
        // The name is computed again, so its seconds can differ from the one put in the map if a
        // second boundary passes in between.
        stringbuffer.append("&").append("fileName").append("=").append((new StringBuilder(String.valueOf(preferencehelper.getInt("login_user_id")))).append("dynamic_img_").append(System.currentTimeMillis() / 1000L)
                        .append(".jpg").toString());
        // Base64 output can hold '+', '/' and '=', which would break a form body unless encoded.
        stringbuffer.append("&").append("file").append("=").append(UrlEncoder.encode(fileData));
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), stringbuffer.toString());
        Request request = (new Request.Builder()).url(uploadUrl).headers(headers).post(body).build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                byte[] bytes = response.body().bytes();
                FileOptionModel fileoptionmodel = (new Gson()).fromJson(new String(bytes), FileOptionModel.class);
                // A failed HTTP status, a null parse or a nonzero ReturnCode leaves picPaths at
                // its local path.
                if (fileoptionmodel != null && fileoptionmodel.ReturnCode == 0) {
                    String fileUrl = fileoptionmodel.ReturnObject.Url;
                    activity.picPaths.set(position, fileUrl);
                    activity.uploadResults.put(fileUrl, fileoptionmodel.ReturnObject);
                    ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("uploadDynamicFile url:")).append(fileUrl).toString());
                    // This is called before the finally block increments uploadIndex.
                    activity.uploadNextPic();
                }
            }
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
            // The finally block still runs after this return, so an I/O failure is also counted as
            // done.
            return;
        }
        finally {
            // Runs for success, failure and IOException alike, so each runnable advances the count
            // exactly once.
            activity.uploadIndex.incrementAndGet();
            activity.onPicUploadDone();
        }
    }
}
