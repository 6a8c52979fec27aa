/*
 * Adapts Http's string callback to an ArrayCallback. A transport failure becomes a
 * ServiceException built from its ResultCode. A response body is parsed twice with the shared
 * Gson: first as HpsResponse for the error fields, then as a Response holding an ArrayList of the
 * callback's element type.
 */
package com.quararex.ptsdk.common.network;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.quararex.mcommon.network.Http;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.StringUtil;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

class ArrayHttpCallback implements Http.StringCallback  {

    private final ArrayCallback callback;

    ArrayHttpCallback(ArrayCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFailure(Request request, ResultCode resultCode, Exception e) {
    	
        ServiceException se = new ServiceException(resultCode);
        callback.onFailure(se, null);
    }
    
    @Override
    public void onResponse(String result) {
    	
    	 // A null, empty or whitespace-only body fails with a fixed code before any parsing.
    	 if (result == null || TextUtils.isEmpty(result.trim())) {
             ServiceException se = new ServiceException(-10869805);
             callback.onFailure(se, null);
         }else {
             try {
                 //判断是否出错
                 ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, HpsResponse.class, HpsResponse.Data.class);
                 HpsResponse temp = HttpClient.gson.fromJson(result, type);
                 if (temp == null) {
                     throw new JsonSyntaxException("response is null.");
                 } 
                 
                 // Builds Response<ArrayList<E>>, with E taken from callback.getGenericType(), so
                 // that Gson creates elements of that class rather than generic maps.
                 type = $Gson$Types.newParameterizedTypeWithOwner(null, Response.class,($Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, callback.getGenericType())));
                 Response response = HttpClient.gson.fromJson(result, type);
                 
                 // A non-empty failReason overrides return_message. With no data object and a
                 // nonzero code, the call fails at once, using the code and message from the
                 // second parse.
                 if(temp.data != null && StringUtil.isNotEmpty(temp.data.failReason)){
                     response.return_message = temp.data.failReason;
                 }else if(temp.data == null && temp.return_code != 0){
                     ServiceException se = new ServiceException(response.return_code, response.return_message);
                     callback.onFailure(se, (List) response.data);
                     return;
                 }
                 
                 // Any nonzero return_code is a failure that still passes along the parsed list. A
                 // zero code delivers the list as success.
                 if(response.return_code != 0){
                     ServiceException se = new ServiceException(response.return_code, response.return_message);
                     callback.onFailure(se, (List) response.data);
                 }else{
                     callback.onResponse((List) response.data);
                 }
             } catch (JsonSyntaxException e1) {
                 L.e("MhhHttp", e1.getMessage(), e1);
                 // Malformed JSON, or a null first parse, becomes a generic failure with no data.
                 ServiceException se = new ServiceException(ResultCode.DefaultException);
                 callback.onFailure(se, null);
             }
         }
    }

}
