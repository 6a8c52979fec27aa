/*
 * Static string helpers: empty, blank and digits-only tests, field reads from JSON response text,
 * and a resource lookup.
 */
package com.quararex.dna.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	public static boolean isEmpty(String str){
		return str==null||str.length()==0;
	}

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	/**
	 * Whitespace-only text also counts, so " \t" is blank but not empty.
	 */
	public static boolean isBlank(CharSequence str){
		if(str==null || str.length()==0){
			return true;
		}

		for(int i=0, ii=str.length();i<ii;i++){
			if(!Character.isWhitespace(str.charAt(i))){
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(String str){
		return !isBlank(str);
	}

	/**
	 * Every char must be a digit, so "-1", "1.5" and empty give false; Character.isDigit also
	 * accepts non-ASCII digits.
	 */
	public static boolean isNumeric(CharSequence str){
		if(str==null || str.length()==0){
			return false;
		}
		
		for(int i=0, ii=str.length();i<ii;i++){
			if(!Character.isDigit(str.charAt(i))){
				return false;
			}
		}
		
		return true;
	}

    /**
     * Returns the key's value whatever Result holds. It gives null for empty input, bad JSON, or a
     * missing Result or key, because getString throws JSONException and the catch handles it.
     */
    public static String getJsonResult(String response,String key) {
        String resultString = null;
        if(!isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				String result = json.getString("Result");
				if(result != null && "0".equals(result)){
					resultString = json.getString(key);
				}else {
					System.out.println("result may be have some problem .");
					resultString = json.getString(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
        }
        return resultString;
    }
    
    /**
     * True only when Result equals that exact string; empty input, bad JSON or a missing Result
     * give false.
     */
    public static boolean isCodeInvalid(String response) {
        boolean isInvalid = false;        
        if(!isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				String resultCode = json.getString("Result");
				if(resultCode != null && "-10242504".equals(resultCode)){
					isInvalid = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
        }
        return isInvalid; 	
    }

	/**
	 * Needs both a zero code and non-empty text.
	 */
	public static boolean isSuccess(int retCode, String response) {
		if (retCode == 0 && !isEmpty(response)) {
			return true;
		}
		return false;
	}


	public static String identityString(String value){
		return value;
	}

	public static String identityCopy(String value){
		return value;
	}
	
	/**
	 * A null context gives null instead of a lookup.
	 */
	public static String getStringRes(Context ctx, int resId){
		return ctx!=null?ctx.getResources().getString(resId):null;
	}
}
