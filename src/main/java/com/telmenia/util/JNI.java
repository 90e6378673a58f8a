/*
 * A static bridge that lets the Unity game call into Android, and a way to send events back to the
 * game. init stores the Activity, and the methods that read context depend on it. They use it for
 * the package manager, system services, the UI thread, and the helper classes Util, NetUtil, UUID,
 * NativeUtil, AdUtil, Authorize and SdkMgr. The game_ and device_set setters put values into
 * static fields, and later calls read them back: the UDID prefix, the app version name and the
 * launch time. JavaToGame sends the other way, packing an event name and its payload into one JSON
 * string for UnitySendMessage.
 */
package com.telmenia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.telmenia.authorize.Authorize;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;

public class JNI {
	/**
	 * Assigned only by init, so any method that reads it before init runs will dereference null.
	 */
	private static Activity context = null;

	/**
	 * Return codes of device_getApnType. NOTHING means there is no active network. UNKNOWN covers
	 * non-mobile, non-wifi transports and any mobile subtype not listed in its switch.
	 */
	public static final int NETWORK_NOTHING = -1;
	public static final int NETWORK_UNKNOWN = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_2G = 2;
	public static final int NETWORK_3G = 3;
	public static final int NETWORK_4G = 4;
	/**
	 * Replaced by game_setUid.
	 */
	public static int gUserId = 9876789; 	//	测试UID
	/**
	 * Replaced by game_setLogUrl.
	 */
	public static String gLogUrl = "http://192.168.186.141:8004/api/logs/put";
	public static String gVersion = "1.0.1.100001";
	/**
	 * The last value given to device_setOrientation. It is stored even when the value is neither 1
	 * nor 2.
	 */
	public static int screenOrientation = 1;
	/**
	 * When non-null, device_getVersion returns this instead of the version name read from the
	 * package.
	 */
	private static String gAppVerName = null;
	/**
	 * When non-null and non-empty, device_getUDID puts this and an underscore in front of the id.
	 */
	private static String gUdidPrex = null;
	/**
	 * Start timestamp given to app_setLaunchTime. It is 0 until that is called.
	 */
	private static long LAUNCHTIME;
	private static long s_oldTime = 0;

	private static JNI instance = null;

	/**
	 * Creates the instance lazily on first use. init also replaces it with a fresh one.
	 */
	public static JNI getInstance()
	{
		if(instance == null)
		{
			instance = new JNI();
		}
		return instance;
	}

	public void enterScene(String sceneName)
	{
	}
	
	/**
	 * Scans getInstalledPackages(0) and returns true at the first exact name match. A null or
	 * empty list gives false.
	 */
	public static boolean isApplicationExist(String packageName){
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos= pm.getInstalledPackages(0);
		boolean exist = false;
		if(packageInfos!=null){
			for(int i=0;i<packageInfos.size();i++){
				String pn = packageInfos.get(i).packageName;
				if(packageName.equals(pn)){
					exist = true;
					break;
				}
			}
		}
		return exist;
	}

	/**
	 * Must run before the context-based methods. It replaces any earlier instance and context,
	 * then hands the activity to Util.initDeviceData.
	 */
	public static void init(Activity paramContext)
	{
		instance = new JNI();
		context = paramContext;
		Util.initDeviceData(paramContext);
	}

	public static void onDestroy(Activity context)
	{
	}

	// 向Unity发送事件
	public static void JavaToGame(String event, JSONObject params)
	{
		// Event "ad.videoLoaded" with params {"id":3} becomes
		// {"eventKey":"ad.videoLoaded","eventVal":{"id":3}}. putOpt skips null values, so null
		// params leaves only eventKey.
		JSONObject game_params = new JSONObject();

		try
		{
			game_params.putOpt("eventKey", event);
			game_params.putOpt("eventVal", params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Unity delivers the string to method NativeCallback on the GameObject named
		// AndroidSDKListener. The message is sent even if building the JSON threw, carrying
		// whatever keys were set.
		UnityPlayer.UnitySendMessage("AndroidSDKListener", "NativeCallback", game_params.toString());
	}

	/*------------------ 设备信息 ------------------*/

	public static String device_getDeviceName()
	{
		return Build.MODEL;
	}

	public static int device_getVersionCode()
	{
		return Util.getVersionCode(context);
	}

	public static String device_getIMEI()
	{
		return Util.getIMEI(context);
	}

	public static int device_getOperator()
	{
		return Util.getOperator(context);
	}

	public static int device_getChannelId()
	{
		Log.i("JNI", "device_getChannelId");
		return Util.getChannelID(context);
	}

	public static String device_getDeviceInfo()
	{
		// Three fields joined by "|": device model, OS release, and Util.getResolution's text.
		return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Util.getResolution(context);
	}

	public static String device_getUDID()
	{
		Log.i("JNI", "device_getUDID");
		// With prefix "ch" and id "abc" the result is "ch_abc". A null id is first replaced by the
		// fixed fallback string, and the prefix is still added to it.
		String udid = UUID.getUUID(context);

		if (udid == null)
		{
			udid = "null_android_udid";
		}

		if (null != gUdidPrex && !gUdidPrex.isEmpty())
		{
			udid = gUdidPrex + "_" + udid;
		}

		return udid;
	}

	public static String device_getVersion()
	{
		Log.i("JNI", "device_getVersion");
		// A version set by device_setAppVerName takes priority over Util.getVersionName.
		if (null != gAppVerName)
		{
			return gAppVerName;
		}

		return Util.getVersionName(context);
	}

	public static String device_getIDFA()
	{
		// A null id becomes the literal text "null", so callers always get a non-null string.
		String aaid = UUID.getIDFA(context);
		if (aaid == null)
		{
			aaid = "null";
		}

		return aaid;
	}

	public static void device_camera(int tag)
	{
		Log.i("JNI", "device_camera: " + tag);
	}

	public static void device_vibrate(int ms)
	{
		Log.i("JNI", "device_vibrate: " + ms);
	}

	public static void device_toast(final String str)
	{
		// Posted to the Activity's UI thread, so the toast is created there whichever thread calls
		// this.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 更新渠道id
	public static void device_setChannelId(int id)
	{
		Util.setChannelID(id);
	}

	// 设置UDID前缀
	public static void device_setUdidPrex(String prex)
	{
		gUdidPrex = prex;
	}

	/**
	 * 控制横竖屏
	 * @param value 1是横 2是竖
	 */
	public static void device_setOrientation(int value)
	{
		// 1 selects sensor landscape, which lets the sensor choose either landscape side. 2
		// selects portrait. Any other value is stored but leaves the orientation unchanged.
		screenOrientation = value;
		if (value == 1)
		{
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);    //横屏
		}
		else if (value == 2)
		{
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //竖屏
		}
	}

	//获取用户数据保存路径
	public static String device_getUserDataSavePath()
	{
		Log.i("JNI", "device_getUserDataSavePath");
		return Util.getSavePath(context);
	}

	//复制字符串到设备剪切板
	public static boolean device_copyString(String str)
	{
		return Util.copyString(context, str);
	}

	//获取设备剪切板paste字符串
	public static String device_getPasteString()
	{
		return Util.getPasteString(context);
	}

	public static boolean device_setPackageInfoStringForKey(String str,String key)
	{
		return Util.setPackageInfoStringForKey(context,str,key);
	}

	public static String device_getPackageInfoStringForKey(String key,String defValue)
	{
		return Util.getPackageInfoStringForKey(context,key,defValue);
	}

	
	//设置app版本号
	public static void device_setAppVerName(String version)
	{
		gAppVerName = version;
	}


	public static void device_logcat(String str) {Log.i("device_logcat", str);}
	

	// 获取网络状态
	public static int app_getNetworkType()
	{
		return NetUtil.getNetworkType(context);
	}

	public static boolean app_isNetworkConnected()
	{
		return NetUtil.isNetworkConnected(context);
	}

	// 软件名
	public static String app_getAppName()
	{
		String name = Util.getAppName(context);
		// Maps a null name to "" so the caller never receives null.
		return name == null? "" : name;
	}

	// 包名
	public static String app_getPackageName()
	{
		return context.getPackageName();
	}

	/*--------------------- 统计 ---------------------*/

	public static void game_setUid(int uid)
	{
		gUserId = uid;
	}

	public static void game_setLogUrl(String url)
	{
		gLogUrl = url;
	}

	public static void game_setRegisterTime(int registerTime){
	}

	// 设置游戏版本，多版本时
	public static void game_setVersion(String version) {
		gVersion = version;
	}

	/*--------------------- 账号/授权 ---------------------*/
	public static int app_getMuteStatus()
	{
		return Authorize.getInstance().getMuteStatus();
	}

	public static boolean app_isWaitAuthorizeLogin()
	{
		return Authorize.getInstance().isWaitAuthorizeLogin();
	}

	public static String app_authorizeTypeList()
	{
		return Authorize.getInstance().getAuthorizeTypeList();
	}

	public static void app_authorizeLoginWithType()
	{
		SdkMgr.qutt_login();
	}

	public static boolean app_authorizeDidEnterScene(int index)
	{
		return Authorize.getInstance().authorizeDidEnterScene(index);
	}

	//显示登录
	public static boolean app_showLogin()
	{
		return Authorize.getInstance().showLogin();
	}

	public static boolean app_showExit()
	{
		return Authorize.getInstance().showExit();
	}


	//退出
	public static boolean app_exit()
	{
		return Authorize.getInstance().exit();
	}

	//设置启动开始时间
	public static void app_setLaunchTime(long startTime)
	{
		LAUNCHTIME = startTime;
	}

	//获取设置启动耗时
	public static int app_getLaunchDuration()
	{	
		// Milliseconds since the value given to app_setLaunchTime. For example, a start of 1000
		// and a current time of 3500 give 2500. This holds only when the start came from
		// System.currentTimeMillis.
		return (int)(System.currentTimeMillis()-LAUNCHTIME);
	}

	public static boolean app_isAuthorizeInitSuccess()
	{
		return Authorize.getInstance().isAuthorizeInitSuccess();
	}

	public static boolean app_isAuthorizeIniting()
	{
		return Authorize.getInstance().isAuthorizeIniting();
	}

	public static boolean app_isAuthorizeLogining()
	{
		return Authorize.getInstance().isAuthorizeLogining();
	}

	public static boolean app_isAuthorizeLoginSuccess()
	{
		return Authorize.getInstance().isAuthorizeLoginSuccess();
	}

	/*--------------------- 广告 ---------------------*/



	//广告、SDK
	public static String ad_getSurportAdTypes() {
		Log.i("JNI", "ad_getSurportAdTypes");
		return AdUtil.getSurportAdTypes();
	}

	//激励视频
	public static void ad_setAdUserProtocolAgreeState(boolean bol){}

	public static void ad_loadVideo()
	{
		Log.i("JNI", "ad_loadVideo");
	}

	public static void ad_loadAndShowVideo(int adId)
	{
		Log.i("JNI", "ad_loadAndShowVideo");

		AdUtil.loadAndShowVideo(adId);
	}

	public static void ad_showVideo(int nGroupID)
	{
		Log.i("JNI", "ad_showVideo");
	}

	public static boolean ad_clearVideo(int nGroupID)
	{
		Log.i("JNI", "ad_clearVideo");
		return AdUtil.clearVideo();
	}

	public static boolean ad_getIsHasSdk(String sdkName)
	{
		return AdUtil.getIsHasSdk(sdkName);
	}

	//插屏广告

	public static void ad_loadInterstitial(int adId)
	{
		Log.i("JNI", "ad_loadInterstitial => " + adId);
		AdUtil.loadInterstitial(adId);
	}

	public static void ad_showInterstitial(int adId, int delayTime)
	{
		Log.i("JNI", "ad_showInterstitial => " + delayTime);
		AdUtil.showInterstitial(adId, delayTime);

	}

	public static void ad_loadAndShowInterstitial(int adId, int delayTime)
	{
		Log.i("JNI", "ad_loadAndShowInterstitial");
		AdUtil.loadAndShowInterstitial(adId, delayTime);
	}

	public static boolean ad_clearInterstitial()
	{

		Log.i("JNI", "ad_clearInterstitial");
		return true;
	}

	public static int ad_getSdkId()
	{
		Log.i("JNI", "ad_getSdkId");
		return AdUtil.getSdkId();
	}

	public static void ad_setSdkParams(int id, int param) {
		Log.i("JNI", "ad_setSdkParams");
		AdUtil.setCustParams(id, param);
	}

	//开屏广告


	public static void ad_loadAndShowSplash() {
		Log.i("JNI", "ad_loadAndShowSplash");
		AdUtil.loadAndShowSplash();
	}

	public static int native_dip2px(int dip)
	{
		return NativeUtil.dip2px(context, dip);
	}

	public static void qutt_callService() {
		SdkMgr.qutt_callService();
	}

	public static int device_getApnType()
	{
		// getActiveNetworkInfo returns null when there is no default network, which maps to
		// NETWORK_NOTHING.
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (networkInfo == null)
		{
			return NETWORK_NOTHING;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			//wifi net processing
			return NETWORK_WIFI;
		}
		else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			//按移动网络子类型划分为2G,3G,4G
			int networkType = networkInfo.getSubtype();
			// Maps the mobile subtype to a generation. GPRS, EDGE, CDMA, 1xRTT and IDEN give 2G;
			// the UMTS, EVDO, HSPA and EHRPD families give 3G; LTE gives 4G.
			switch (networkType)
			{
				case TelephonyManager.NETWORK_TYPE_GPRS: // 移动2G
				case TelephonyManager.NETWORK_TYPE_EDGE: // 移动EDGE
				case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
				case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信2g
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return NETWORK_2G;
				case TelephonyManager.NETWORK_TYPE_UMTS: //联通3G
				case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3G
				case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信3G
				case TelephonyManager.NETWORK_TYPE_HSDPA: //联通3G
				case TelephonyManager.NETWORK_TYPE_HSUPA: //联通3G
				case TelephonyManager.NETWORK_TYPE_HSPA: //联通3G
				case TelephonyManager.NETWORK_TYPE_EVDO_B://电信3G
				case TelephonyManager.NETWORK_TYPE_EHRPD: //电信3G
				case TelephonyManager.NETWORK_TYPE_HSPAP: //联通3G
					return NETWORK_3G;
				case TelephonyManager.NETWORK_TYPE_LTE://联通4G
					return NETWORK_4G;
			}
			// Mobile subtypes absent from the switch end up here.
			return NETWORK_UNKNOWN;//其他网络
		}
		// Transports that are neither wifi nor mobile end up here.
		return NETWORK_UNKNOWN;//其他网络
	}
	
    //QTT
	//跳转分享
	public static void qutt_quickShare(String jsonParams)
	{
		SdkMgr.qutt_quickShare(jsonParams);

	}

	public static void qutt_report_info(String actionType,String action,String report_info_json)
	{
		SdkMgr.qutt_reportInfo(actionType,action,report_info_json);
	}

	public static void qutt_cashBind(int isAuth,int authType)
	{
		SdkMgr.qutt_cashBind(isAuth,authType);
	}

	//获取设备信息
	public static String qutt_getDeviceInfo()
	{
		return SdkMgr.qutt_getDeviceInfo();
	}
}
