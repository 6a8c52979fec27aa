/*
 * Mixed helpers: reading manifest meta-data, keeping a bind flag, push-service ids and log text in
 * the default SharedPreferences, splitting comma lists, reading resource-id arrays, and sizing a
 * GridView or ListView so it shows every row without scrolling. All preference helpers share the
 * one default preferences file, so their keys must not clash with others in the app.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {

	public static final String	TAG				= "MainActivity";

	public static final String	KEY_MESSAGE		= "message";
	public static final String	KEY_METHOD		= "method";
	public static final String	KEY_CONTENT		= "content";
	public static final String	KEY_ERRCODE		= "errcode";

	public static final String	ACTION_MESSAGE	= "com.baiud.pushdemo.action.MESSAGE";
	public static final String	ACTION_RESPONSE	= "bccsclient.action.RESPONSE";
	public static final String	ACTION_SHOW_MESSAGE	= "bccsclient.action.SHOW_MESSAGE";
	protected static final String	ACTION_LOGIN		= "com.baidu.pushdemo.action.LOGIN";

	public static String pendingMessage = "";

	/**
	 * Returns null when context or key is null, when the package lookup fails, when there is no
	 * meta-data, or when the key is absent or holds a value that isn't a string.
	 */
	public static String getMetaDataString(Context context, String key){

		if((context == null) || (key == null)){
			return null;
		}

		try{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo!=null?appInfo.metaData:null;
			return bundle!=null?bundle.getString(key):null;
		}catch(NameNotFoundException e){
			return null;
		}		
	}

	protected static final String	KEY_ACCESS_TOKEN	= "access_token";

	/**
	 * True only when the stored flag equals "ok" ignoring case; a missing flag reads as "", which
	 * gives false.
	 */
	public static boolean isBound(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return "ok".equalsIgnoreCase(sp.getString(KEY, ""));
	}
	
	/**
	 * Stores "ok" or "not"; commit writes to disk before returning.
	 */
	public static void setBound(Context context, boolean bound) {
		String bind_flag = bound ? "ok":"not";
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(KEY, bind_flag);
		editor.commit();
	}

	/**
	 * Preference key that isBound and setBound share.
	 */
	private static final String KEY = "bind_flag";

	/**
	 * Writes all three ids in one commit; the getters below return "" for any id never saved.
	 */
	public static void saveFrontiaIds(Context context, String appId,String uId,String cId){
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("frontia_app_id", appId);
		editor.putString("frontia_user_id", uId);
		editor.putString("frontia_channel_id", cId);
		editor.commit();
	}
	
	public static String getFrontiaAppId(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("frontia_app_id", "");
	} 
	public static String getFrontiaUserId(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("frontia_user_id", "");
	} 
	public static String getFrontiaChannelId(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("frontia_channel_id", "");
	} 
	/**
	 * Splits at every comma without trimming and keeps empty pieces, e.g. "a,,b," gives ["a", "",
	 * "b", ""]. Null or empty input gives null, not an empty list.
	 */
	public static List<String> splitCommaList(String item) {
		if(item == null || "".equals(item))
			return null;
		List<String> l = new ArrayList<String> ();
		int index = item.indexOf(',');
		while (index != -1) {
			l.add(item.substring(0,index));
			item = item.substring(index + 1);
			index = item.indexOf(',');
		}
		l.add(item);
		return l;
	}
	
	/**
	 * The log text is kept under log_text and reads as "" when unset.
	 */
	public static String getLogText(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("log_text", text);
		editor.commit();
	}
	
	/**
	 * Entries that aren't resource references become 0; the TypedArray is recycled after use.
	 */
	public static int[] getResourceIds(int id,Context ctx) {
		int[] icons = null;
		Resources rs = ctx.getResources();
		TypedArray a = rs.obtainTypedArray(id);
		if (a != null) {
			int len = a.length();
			icons = new int[len];
			for (int i = 0; i < len; i++) {
				icons[i] = a.getResourceId(i, 0);
			}
			a.recycle();
		}
		return icons;
	}
	
	/**
	 * 设置GridView的高度
	 */
	public static void setGridViewHeight(GridView view,int col) {  
		// Takes rows = ceil(count / col), e.g. 7 items in 3 columns gives (7 + 3 - 1) / 3 = 2.
		ListAdapter listAdapter = view.getAdapter();   
		if (listAdapter == null) {  
			return;  
		}   
		int totalHeight = 0;
		int gap  = 5;
		// Adapter positions 0 to rows - 1 are measured as one sample each per row, with measure(0,
		// 0) leaving both dimensions unconstrained.
		for (int i = 0; i < (listAdapter.getCount() + col - 1)/col; i++) { 
			View listItem = listAdapter.getView(i, null, view); 
			if(listItem!=null){
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight();
			}
		}   

		ViewGroup.LayoutParams params = view.getLayoutParams();  
		try {
			// GridView.getVerticalSpacing exists only from API 16; on older platforms the
			// NoSuchMethodError keeps the 5-pixel gap.
			gap  = view.getVerticalSpacing();
		} catch (NoSuchMethodError e) {
			gap  = 5;
		}
		// Adds one gap between each pair of rows, e.g. 3 rows of 100 with a spacing of 5 give 300
		// + 5 * 2 = 310.
		params.height = totalHeight + gap * ((view.getCount() + col - 1)/col - 1);  
		view.setLayoutParams(params);  
	}
	
	/**
	 * Sums every item's unconstrained measured height and adds one divider between each pair, e.g.
	 * 4 items of 50 with 1-pixel dividers give 203.
	 */
	public static void setListViewHeight(ListView view) { 
		ListAdapter listAdapter = view.getAdapter();   
		if (listAdapter == null) {  
			return;  
		}   
		int totalHeight = 0;  
		for (int i = 0; i < listAdapter.getCount(); i++) { 
			View listItem = listAdapter.getView(i, null, view); 
			if(listItem!=null){
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight();
			}
			
		}   

		ViewGroup.LayoutParams params = view.getLayoutParams();  
		params.height = totalHeight + view.getDividerHeight() * (view.getCount() - 1);  
		view.setLayoutParams(params);  
	}
}
