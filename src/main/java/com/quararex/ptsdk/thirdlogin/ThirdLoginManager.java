/*
 * Keeps one login implementation per third-party provider id in a static SparseArray and routes
 * login, logout and result callbacks through it. init must run first: it stores the Activity and
 * callback in static fields, then builds an implementation for each id in Packages_Id, skipping
 * providers whose app package is not installed. Login opens ThirdAuthActivity with the id.
 * SdkLogin and SdkLogout call the stored implementation directly with the saved callback.
 * Implementations report back through SdkLoginCallback, which hands the result to LoginManager.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.PackageHelper;
import com.quararex.ptsdk.R;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.ui.LoginManager;

import java.util.Map;

/**
 *	第三方登录的统一管理
 *
 */
public class ThirdLoginManager {
	public static final String TAG = ThirdLoginManager.class.getSimpleName();
	
	/**
	 * Intent extra key under which Login passes the provider id to ThirdAuthActivity.
	 */
	public static final String COMPANY_KEY = "thirdauthcompanyid";
	
	public static final int WEIXIN_LOGIN = 300;
	public static final int QQ_LOGIN = 301;
	public static final int WEIBO_LOGIN = 302;
	public static final int GAMEPLUS_LOGIN = 303;
	
	/**
	 * Parallel to Packages_Id: entry i is the package checked for id i, so index 0 pairs
	 * "com.tencent.mobileqq" with QQ_LOGIN (301); both arrays must keep the same length and order.
	 */
	public static final String [] Packages_Name = {"com.tencent.mobileqq","com.tencent.mm","com.sina.weibo","com.ghom.com"};
	public static final int []Packages_Id = {QQ_LOGIN,WEIXIN_LOGIN,WEIBO_LOGIN,GAMEPLUS_LOGIN};
	
	/**
	 * Maps provider id to implementation and is filled by CreateThirdLoginObjs; an id whose app
	 * was missing at init has no entry, so lookups for it return null.
	 */
	private static SparseArray<IThirdLoginFactory> m_thirdList;
	public static final SparseArray<String> _Packages;
	
	static {	
		L.d(TAG, "initdata");
		
		m_thirdList = new SparseArray<IThirdLoginFactory>(0);
		_Packages = new SparseArray<String>(0);
		
		for (int i = 0; i < Packages_Id.length; i++) {
			_Packages.put(Packages_Id[i], Packages_Name[i]);
		}
	}
	
	/**
	 * Returns a new implementation for companyId, or null when the id is unknown or its app
	 * package is not installed; GAMEPLUS_LOGIN skips the package check. It reads the static
	 * mContext, so init must set that first.
	 */
	private static IThirdLoginFactory CreateObj(int companyId){
		IThirdLoginFactory login = null;
		
		String p_name = _Packages.get(companyId);
		
		L.d(TAG,"CreateObj companyId="+Integer.toString(companyId)
				+",_packagelength="+Integer.toString(_Packages.size())
				+",packagename="+p_name);
		
		switch (companyId) {
		case GAMEPLUS_LOGIN:
			login = new GameplusLogin();
			break;
		case QQ_LOGIN:
			if (!PackageHelper.isPackageExist(mContext, p_name)) {
				Log.e(TAG, "package " + p_name + " is not exist.");
				return login;
			}
			login = new QQLogin();
			break;
		case WEIBO_LOGIN:
			if (!PackageHelper.isPackageExist(mContext, p_name)) {
				Log.e(TAG, "package " + p_name + " is not exist.");
				return login;
			}
			login = new WeiBoLogin();
			break;
		case WEIXIN_LOGIN:
			if (!PackageHelper.isPackageExist(mContext, p_name)) {
				Log.e(TAG, "package " + p_name + " is not exist.");
				return login;
			}
			login = new WeiXinLogin();
			break;
		default:
			break;
		}
		
		L.d(TAG,"### CreateObj companyId="+Integer.toString(companyId)+"  002 ");
		
		return login;
	}
	
	private static Activity mContext;
	
	private static GHPSDKApi.Callback mCallback;
	
	/**
	 * For each id, an implementation built by CreateObj replaces any earlier entry; when CreateObj
	 * returns null, an entry left by an earlier init stays in place.
	 */
	private static void CreateThirdLoginObjs(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG,"CreateThirdLoginObjs packs="+Integer.toString(Packages_Id.length));
		for (int curIdx = 0; curIdx < Packages_Id.length; curIdx++) {
			IThirdLoginFactory loginImpl = CreateObj(Packages_Id[curIdx]);
			if (loginImpl != null) {
				IThirdLoginFactory temp = m_thirdList.get(Packages_Id[curIdx]);
				if (temp != null) {
					L.d(TAG,"CreateThirdLoginObjs remove context"+Integer.toString(Packages_Id[curIdx]));
					m_thirdList.remove(Packages_Id[curIdx]);
				}
				m_thirdList.put(Packages_Id[curIdx], loginImpl);
			}
			L.d(TAG,"CreateThirdLoginObjs packs curIdx="+Integer.toString(Packages_Id[curIdx]));
		}
			
		L.d(TAG,"CreateThirdLoginObjs listcount="+Integer.toString(m_thirdList.size()));
	}
	
	/**
	 * Returns false and leaves all state unchanged when context is null or the resource list is
	 * empty. Only the list's emptiness is checked; the providers built come from Packages_Id, not
	 * from the list values.
	 */
	public static boolean init(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG,"init context="+context);
		if (context == null) {
			L.e(TAG, "init context is null");
			return false;
		}
		
		int companyId[] = context.getResources().getIntArray(R.array.third_login_companyId_list);
		if (companyId == null || companyId.length <= 0) {
			L.e(TAG, "companyId list is null");
			return false;
		}
		
		// Must be stored before CreateThirdLoginObjs runs, because the CreateObj calls read
		// mContext for their package checks.
		mContext = context;
		mCallback = callback;
		CreateThirdLoginObjs(context, callback);
		return true;
	}
	
	/**
	 * Stops at the first id CheckThirdApp accepts. GAMEPLUS_LOGIN is last in Packages_Id and is
	 * always accepted, so the loop returns true once it reaches that entry.
	 */
	public static boolean isAnyThirdLoginExist(Activity mContext){
		L.d(TAG,"isAnyThirdLoginExist");
		boolean isOK=false;
		for (int idx=0; idx<Packages_Id.length; idx++){
			isOK = CheckThirdApp(mContext, Packages_Id[idx]);
			if(isOK){
				break;
			}
			
			L.d(TAG, "package name=" + Packages_Name[idx] + " isn't exist.");
		}
		return isOK;
	}
	
	/**
	 * Returns true for GAMEPLUS_LOGIN with no check; for any other id it looks up the package in
	 * _Packages and asks PackageHelper whether that package is installed.
	 */
	public static boolean CheckThirdApp(Activity mContext, int companyId){
		L.d(TAG,"CheckThirdApp companyId="+Integer.toString(companyId));
		if(companyId == GAMEPLUS_LOGIN){ // local account, no app needed
			return true; 
		}
		String p_name = _Packages.get(companyId);
		return PackageHelper.isPackageExist(mContext, p_name);
	}
	
	public static IThirdLoginFactory GetLoginObj(int companyId) {
		L.d(TAG,"GetLoginObj companyId="+Integer.toString(companyId));
		return m_thirdList.get(companyId);
	}
	
	/**
	 * Calls logout on each registered implementation, in Packages_Id order, with the callback
	 * saved by init. The result is true if at least one implementation was registered, whatever
	 * each logout returned.
	 */
	public static boolean LogoutAll(Activity context) {
		boolean isOk = false;
		for (int curIdx = 0; curIdx < Packages_Id.length; curIdx++) {
			IThirdLoginFactory temp = m_thirdList.get(Packages_Id[curIdx]);
			if (temp != null) {
				L.d(TAG,"CreateThirdLoginObjs remove context"+Integer.toString(Packages_Id[curIdx]));
				temp.logout(context, mCallback);
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Opens ThirdAuthActivity only when an implementation is registered for companyId. In that
	 * case isOK becomes true even if startActivity threw, because the exception is only logged.
	 */
	public static boolean Login(Activity mContext, int companyId) {

		L.d(TAG,"Login companyId="+Integer.toString(companyId)+", loginlistcount="+Integer.toString(m_thirdList.size())+", activity="+mContext.toString());
		
		IThirdLoginFactory loginImpl = m_thirdList.get(companyId);
		boolean isOK = false;
		if(loginImpl != null){
			Intent intent = new Intent(mContext, ThirdAuthActivity.class);
			intent.putExtra(COMPANY_KEY, companyId);
			
			try{
				mContext.startActivity(intent);
			}catch(Exception ex){
				L.d(TAG, "Login companyId="+Integer.toString(companyId)+"  ex="+ex.toString());
			}
			isOK = true;
		}
		
		return isOK;
	}
	
	/**
	 * Returns false for every companyId; the looked-up implementation is not called.
	 */
	public static boolean Logout(Activity mContext, int companyId) {
		L.d(TAG,"Logout companyId="+Integer.toString(companyId));

		IThirdLoginFactory loginImpl = m_thirdList.get(companyId);
		return false;
	}

	/*
	 * 后台调用相应 SDK的登录 
	 * */
	public static boolean SdkLogin(Activity context, int companyId) {
		L.d(TAG,"SdkLogin companyId="+Integer.toString(companyId)+", activity="+context.toString());
		
		// Returns false when no implementation is registered; otherwise returns that
		// implementation's own login result, passing the callback saved by init.
		IThirdLoginFactory loginImpl = m_thirdList.get(companyId);
		if(loginImpl == null){
			return false;
		}
		return loginImpl.login(context, mCallback);
	}

	/*
	 * 后台调用相应 SDK的登出 
	 * */
	public static boolean SdkLogout(Activity context, int companyId) {
		L.d(TAG,"SdkLogout companyId="+Integer.toString(companyId));
		
		// Same lookup as SdkLogin, but it returns the implementation's logout result.
		IThirdLoginFactory loginImpl = m_thirdList.get(companyId);
		if(loginImpl == null){
			return false;
		}
		return loginImpl.logout(context, mCallback);
	}

	/*
	 * 第三方登录的回调接口 
	 * */
	public static boolean SdkLoginCallback(Activity context, int companyId, int errcode, String errmsg, Map<String, String> args) {
		L.d(TAG, "SdkLoginCallback companyId=" + Integer.toString(companyId) + ",context=" + context.toString());
		// Forwards the result unchanged to LoginManager; the return value is always true.
		LoginManager.ThirdLoginCallback(context, companyId, errcode, errmsg, args);
		return true;
	}
}
