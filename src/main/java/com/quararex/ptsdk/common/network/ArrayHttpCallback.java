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

    private final ArrayCallback ArticleCallback;

    ArrayHttpCallback(ArrayCallback ArticleCallback) {
        this.ArticleCallback = ArticleCallback;
    }
    
    @Override
    public void onFailure(Request request, ResultCode resultCode, Exception e) {
    	
        ServiceException se = new ServiceException(resultCode);
        ArticleCallback.onFailure(se, null);
    }
    
    @Override
    public void onResponse(String result) {
    	
    	 if (result == null || TextUtils.isEmpty(result.trim())) {
             ServiceException se = new ServiceException(-10869805);
             ArticleCallback.onFailure(se, null);
         }else {
             try {
                 //判断是否出错
                 ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, HpsResponse.class, HpsResponse.Data.class);
                 HpsResponse temp = HttpClient.gson.fromJson(result, type);
                 if (temp == null) {
                     throw new JsonSyntaxException("response is null.");
                 } 
                 
                 type = $Gson$Types.newParameterizedTypeWithOwner(null, Response.class,($Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, ArticleCallback.getGenericType())));
                 Response response = HttpClient.gson.fromJson(result, type);
                 
                 if(temp.data != null && StringUtil.isNotEmpty(temp.data.failReason)){
                     response.return_message = temp.data.failReason;
                 }else if(temp.data == null && temp.return_code != 0){
                     ServiceException se = new ServiceException(response.return_code, response.return_message);
                     ArticleCallback.onFailure(se, (List) response.data);
                     return;
                 }
                 
                 if(response.return_code != 0){
                     ServiceException se = new ServiceException(response.return_code, response.return_message);
                     ArticleCallback.onFailure(se, (List) response.data);
                 }else{
                     ArticleCallback.onResponse((List) response.data);
                 }
             } catch (JsonSyntaxException e1) {
                 L.e("MhhHttp", e1.getMessage(), e1);
                 ServiceException se = new ServiceException(ResultCode.DefaultException);
                 ArticleCallback.onFailure(se, null);
             }
         }
    }

}
