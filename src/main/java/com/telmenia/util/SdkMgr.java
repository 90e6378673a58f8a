/*
 * Connects the game to the GCenter SDK. Static methods pass init, login, share, feedback, report
 * and withdraw-binding requests to the SDK singleton. The SDK callbacks are turned into JSONObject
 * events and sent back through JNI.JavaToGame under the names app.authorizeFinished,
 * qtt.quickShare and qtt.cashBind. Settings such as appId, shareActId and shareIndex come from the
 * sdk_config_qutt XML resource, which is parsed into a static map on the first lookup. qutt_init
 * must run first, because it stores the Activity that the share and withdraw calls hand to the
 * SDK.
 */
package com.telmenia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.entities.GCUserInfo;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;
import com.qtt.gcenter.sdk.interfaces.IShareCallBack;
import com.unity3d.player.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description: SDK接入
 */
public class SdkMgr {
    private static String TAG = "SdkMgr";
    /**
     * Set by qutt_init and passed to the SDK by qutt_quickShare and qutt_cashBind, so those calls
     * depend on init having run.
     */
    private static Activity context;


    /**
     * ----------------------------------------------------
     * 读取配置文件
     * ----------------------------------------------------
     */
    private static Map<String, String> gSdkConfigMap = null;
    /**
     * Returns the text of the config element named key, or an empty string if the key is absent or
     * parsing failed. It returns null only when getXml gives null on the first load. The map is
     * built once: if parsing throws partway, the entries read so far stay and parsing is not tried
     * again.
     */
    public static String getSDKConfigForKey(Context context, String key){

        if (gSdkConfigMap == null) {
            try (XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.sdk_config_qutt)) {
                int eventType = -1;
                if (xmlResourceParser == null) return null;

                gSdkConfigMap = new HashMap<String, String>();

                eventType = xmlResourceParser.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlResourceParser.START_DOCUMENT:
                            break;
                        case XmlResourceParser.START_TAG:
                            // Every start tag except root becomes one entry mapping its name to
                            // its text; a repeated name overwrites the earlier value. nextText
                            // moves the parser to the matching end tag and throws if the element
                            // holds child tags. For example, <appId>123</appId> stores appId ->
                            // 123.
                            if (!xmlResourceParser.getName().equals("root")) {
                                gSdkConfigMap.put(xmlResourceParser.getName(), xmlResourceParser.nextText());
                            }
                            break;
                    }
                    eventType = xmlResourceParser.next();
                }
            }catch (XmlPullParserException xmlPullParserException){
                xmlPullParserException.printStackTrace();
            }catch (IOException ex){
                ex.printStackTrace();
            }
        }
        // Missing keys fall back to the empty string, so callers can put the value straight into
        // JSON or SDK calls without a null check.
        String realValue = null;
        if (gSdkConfigMap != null && gSdkConfigMap.get(key) !=null){
            realValue = gSdkConfigMap.get(key);
        }
        if(realValue == null){
            realValue = "";
        }
        return realValue;
    }

    /**
     * ----------------------------------------------------
     * 接入SDK程序 : init
     * ----------------------------------------------------
     */
    public static void qutt_init(Activity mainActivity) {
        context = mainActivity;
        // Read once at init and captured by the login callback, so every login report carries the
        // appId as it was when init ran.
        final String appId = getSDKConfigForKey(context,"appId");
        IGCCallBack QuttLoginCallback = new IGCCallBack() {

            @Override
            public void exitCallBack(int code, String msg) {

            }
            @Override
            public void initCallBack(int code, String msg) {
                // 初始化回调
                Log.i(TAG,"sdk-init"+code + ","+msg);
            }

            @Override
            public void loginCallBack(int code, String msg, GCUserInfo gcUserInfo) {
                // 登录回调
                JSONObject js = new JSONObject();
                // Starts as success and is replaced by failCode in every branch except 3000. For
                // example, code 3000 reports CODE_SUCCESS, code 3001 reports 3001, and an
                // unexpected 200 reports -200.
                int resultCode = NativeEvent.CODE_SUCCESS;
                // 失败时上报的错误码, 200 不能当作失败码上报
                int failCode = code == 200 ? -200 : code;

                try {
                    if (code == -2000){
                        // 未初始化
                        Log.i(TAG,"QuttLoginCallback: 未初始化");
                        resultCode = failCode;
                    } else if (code == 3000) {
                        // 登录成功
                        Log.i(TAG,"QuttLoginCallback :\n"+gcUserInfo.toString()+" "+msg+"\n");
                        // Bundles the SDK ticket and platform with the configured appId and the
                        // SDK's current tuid and tk. putOpt skips null values, so a missing ticket
                        // just leaves that key out.
                        JSONObject authData = new JSONObject();
                        authData.putOpt("ticket", gcUserInfo.ticket);
                        authData.putOpt("platform", gcUserInfo.platform);
                        authData.putOpt("appId", appId);
                        authData.putOpt("tuid",GCenterSDK.getInstance().getTUid());
                        authData.putOpt("tk",GCenterSDK.getInstance().getTk());
                        js.putOpt("authData", authData);
                    } else if (code == 3001) {
                        // 登录失败
                        Log.i(TAG,"QuttLoginCallback登录失败");
                        resultCode = failCode;
                    } else {
                        // 未知错误
                        Log.i(TAG,"QuttLoginCallback未知错误"+code);
                        resultCode = failCode;
                    }
                    // code, authType 3 and msg are added on every branch, while authData appears
                    // only on success.
                    js.putOpt("code", resultCode);
                    js.putOpt("authType", 3);
                    js.putOpt("msg", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even if building the JSON threw; js then holds only the keys added before
                // the exception.
                JNI.JavaToGame("app.authorizeFinished", js);
            }

            @Override
            public void logoutCallBack(int code, String msg) {
                // 登出回调
                if (code == -2000) {
                    // 未初始化
                } else if (code == 4000) {
                    // 登出成功
                } else if (code == 4001) {
                    // 登出失败
                    Log.i(TAG,"QuttLogoutCallBack登出失败");
                } else {
                    // 未知错误
                    Log.i(TAG,"QuttLogoutCallBack未知错误");
                }
            }
        };

        // Registers the callback object through which the SDK later delivers init, login and
        // logout results.
        GCenterSDK.getInstance().init(mainActivity, QuttLoginCallback);
    }

    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 登录
     * ----------------------------------------------------
     */
    public static void qutt_login() {
        // Returns at once; the outcome arrives in loginCallBack, registered in qutt_init, which
        // forwards it as app.authorizeFinished.
        GCenterSDK.getInstance().login();
    }


    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 快速分享
     * ----------------------------------------------------
     */
    public static void qutt_quickShare(String p_shareCode) {
        // Both IDs use the Activity stored by qutt_init and become empty strings when they are
        // missing from the config.
        final String shareActId = getSDKConfigForKey(context,"shareActId");
        final String shareIndex = getSDKConfigForKey(context,"shareIndex");
       HashMap<String, String> extra = new HashMap<>();
        // The game's share code is passed to the SDK under the key code.
        extra.put("code",p_shareCode);

        // 快速分享
        GCenterSDK.getInstance().share(context, shareActId, shareIndex, extra, new IShareCallBack() {
            @Override
            public void shareError(int type, String msg) {
                // Errors are only logged; no event reaches the game on this path.
                Log.i(TAG,"quick_share error type="+type+" msg="+msg);
            }

            @Override
            public void shareResult(int type, int code, String msg) {
                // Every result, whatever its type, code and msg, is reported to the game as
                // CODE_SUCCESS with data.type set to quick.
                JSONObject js = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.putOpt("type", "quick");
                    js.putOpt("code", NativeEvent.CODE_SUCCESS);
                    js.putOpt("data", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JNI.JavaToGame("qtt.quickShare", js);
            }
        });
    }

    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 客服
     * ----------------------------------------------------
     */
    public static void qutt_callService() {
        // Opens the SDK feedback page; nothing is reported back to the game.
        GCenterSDK.getInstance().openFeedBackPage();
    }

    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 上报信息
     * ----------------------------------------------------
     */
    public static void qutt_reportInfo(String p_infoType, String p_openId, String p_extension) {
        // The three strings go to the builder unchanged; this method returns nothing and reports
        // no outcome.
        GCReportInfo gcReportInfo = new GCReportInfo.Builder()
                .setInfoType(p_infoType)
                .setOpenId(p_openId)
                .setExtension(p_extension)
                .build();
        GCenterSDK.getInstance().reportInfo(gcReportInfo);
    }

    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 提现未绑定
     * ----------------------------------------------------
     */
    public static void qutt_cashBind(int p_way, int p_amount) {
        // Both outcomes go to the game under the same event name qtt.cashBind and are told apart
        // by code: CODE_CANCEL on failure, CODE_SUCCESS on success.
        GCenterSDK.getInstance().authWithdraw(context, p_way, p_amount, new IAuthCallback() {
            @Override
            public void failure(int error, String msg) {
                // 失败
                JSONObject data = new JSONObject();
                JSONObject js = new JSONObject();
                try {
                    data.putOpt("error", error);
                    // On failure the SDK message is stored under authUserName, the same key that
                    // carries the account name on success.
                    data.putOpt("authUserName", msg);
                    js.putOpt("code", NativeEvent.CODE_CANCEL);
                    js.putOpt("data",data);
                }catch (Exception e){
                    e.printStackTrace();
                }
                JNI.JavaToGame("qtt.cashBind", js);
            }

            @Override
            public void success(int way, String account, HashMap<String, String> map) {
                // 成功
                JSONObject data = new JSONObject();
                JSONObject js = new JSONObject();
                try {
                    data.putOpt("way", way);
                    data.putOpt("authUserName", account);
                    // p_way and p_amount are captured from the request, so the game gets back the
                    // withdrawal type and amount it asked for next to the way the SDK reports.
                    data.putOpt("wdType", p_way);
                    data.putOpt("amount", p_amount);
                    js.putOpt("code", NativeEvent.CODE_SUCCESS);
                    js.putOpt("data",data);
                }catch (Exception e){
                    e.printStackTrace();
                }
                JNI.JavaToGame("qtt.cashBind", js);
            }
        });

    }
    /**
     * ----------------------------------------------------
     * 接入SDK程序 : 获取设备信息
     * ----------------------------------------------------
     */
    public static String qutt_getDeviceInfo(){
        String tuid = GCenterSDK.getInstance().getTUid();
        String tk = GCenterSDK.getInstance().getTk();
        // The values are joined as they are between quotes, so a null tuid becomes "tuid":"null".
        return "{\"tuid\":\""+tuid+"\", \"tk\":\""+ tk +"\"}";

    }
}
