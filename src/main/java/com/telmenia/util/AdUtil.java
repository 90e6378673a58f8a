/*
 * Bridges the game and the ad SDK through static state, with the current Activity stored by init.
 * loadAndShowSplash and loadAndShowVideo post SDK calls onto that Activity's UI thread, so init
 * has to run first. Rewarded-video callbacks report each event to the game through SendMsg, which
 * wraps it as JSON for JNI.JavaToGame. They also post a semicolon-separated log line through
 * sendAdLog, numbered by the process-wide counter gProId. The interstitial, native and CPL entry
 * points are empty or return fixed values.
 */
package com.telmenia.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtil {

        public static String TAG = "AdUtil";
        /**
         * Read from SdkMgr config on the first log and cached; if that read gives null, the next
         * log reads it again.
         */
        private static String gLogAppId;
        /**
         * Log sequence counter; it is incremented before use, so the first log line carries 10001.
         */
        private static int gProId = 10000;
        private static String interParams = "";
        /**
         * Returned by getSdkId and written into each log line after the per-call sdkId.
         */
        private static int gSdkId = 8;
        private static RelativeLayout splashLayout;
        private static String nativeParams = "";
        private static ViewGroup container;
        private static Activity context;
        private static FrameLayout mMainView;

        /**
         * Only logs; the per-Activity setup happens in init.
         */
        public static void initSDk(Application application) {
            Log.i(TAG, "initSDk");
        }

        /**
         * Must run before loadAndShowSplash or loadAndShowVideo. Both call runOnUiThread on the
         * stored Activity, so with it unset they throw a NullPointerException.
         */
        public static void init(Activity context, FrameLayout mMainView) {
            Log.i(TAG, "init");
            AdUtil.context = context;
            AdUtil.mMainView = mMainView;
            Log.i(TAG, "init ok");
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        }

        public static int getSdkId() {
            return gSdkId;
        }

        public static void loadAndShowSplash() {
            Log.d(TAG, "loadAndShowSplash ");

            // The SDK call is posted to the UI thread, so this method can be called from any
            // thread and returns before the splash appears.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // show and hide are only logged; nothing is sent to the game.
                    GCenterSDK.getInstance().showSplashAd(context, new IGCViewStateListener() {
                        @Override
                        public void show(View view, String s) {
                            Log.i(TAG, "splash show");
                        }

                        @Override
                        public void hide(View view, String s) {
                            Log.i(TAG, "splash hide");
                        }

                    });
                }
            });
        }

        public static void loadAndShowInterstitial(int vSdkId, int positionId) {
        }

        public static void loadInterstitial(int positionId) {
        }

        public static void showInterstitial(int vSdkId, int positionId) {
        }

        public static void loadNative() {

        }

        public static void showNative(int vSdkId, double posX, double posY, double width, double height) {

        }

        public static void setNativeVisible(int positionId, boolean visible) {
        }

        public static boolean clearNative(int positionId) {
            return true;
        }

        /**
         * Loads and shows in one SDK call, with the outcome arriving through the callbacks below.
         * Each callback reports adType 1 to the game and logs sdkId 1: show gives ad.videoShowed
         * and log 2004, close gives ad.videoClosed and 2006, complete gives 2003, and both error
         * paths give 2005.
         */
        public static void loadAndShowVideo(final int positionId) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "loadAndShowVideo");
                    RewardVideoOption option = new RewardVideoOption();
                    // The SDK takes the position as a string, for example 3 becomes "3".
                    option.index = positionId + "";
                    Bundle extra = new Bundle();
                    extra.putInt("countdown_style", 1);
                    option.bundle = extra;
                    GCenterSDK.getInstance().showRewardVideoAd(context, option, new AdRewardVideoCallBackAdapter() {

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "onAdClose");
                            super.onAdClose();
                            SendMsg("ad.videoClosed", NativeEvent.CODE_SUCCESS, positionId, 1, null);
                            sendAdLog(2006, positionId, 1, "");
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow");
                            super.onAdShow();
                            SendMsg("ad.videoShowed", NativeEvent.CODE_SUCCESS, positionId, 1, null);
                            sendAdLog(2004, positionId, 1, "");
                        }

                        @Override
                        public void onAdError(String s) {
                            Log.i(TAG, "onAdError" + s);
                            super.onAdError(s);

                            // Reported as a failed ad.videoPlayEnd rather than a separate error
                            // event. The message wraps the SDK error text in a fixed prefix and
                            // parentheses.
                            SendMsg("ad.videoPlayEnd", NativeEvent.CODE_FAILED, positionId, 1, "播放失败(" + s + ")");
                            sendAdLog(2005, positionId, 1, s);
                        }

                        @Override
                        public void onAdComplete() {
                            Log.i(TAG, "onAdComplete");
                            super.onAdComplete();

                            // The reward event is sent before play end, so a game listening for
                            // both sees the reward first.
                            SendMsg("ad.videoRewarded", NativeEvent.CODE_SUCCESS, positionId, 1, null);
                            SendMsg("ad.videoPlayEnd", NativeEvent.CODE_SUCCESS, positionId, 1, null);
                            sendAdLog(2003, positionId, 1, "");
                        }

                        @Override
                        public void onAdLoadStart() {
                            Log.i(TAG, "onAdLoadStart");
                            super.onAdLoadStart();

                        }

                        @Override
                        public void onAdLoadFailure(String s) {
                            Log.i(TAG, "onAdLoadFailure:" + s);
                            super.onAdLoadFailure(s);

                            // Uses the same log opt 2005 as a play error; the two are told apart
                            // only by the event sent to the game.
                            SendMsg("ad.videoLoaded", NativeEvent.CODE_FAILED, positionId, 1, "(" + s + ")");
                            sendAdLog(2005, positionId, 1, s);
                        }

                        @Override
                        public void onAdLoadSuccess() {
                            Log.i(TAG, "onAdLoadSuccess");
                            super.onAdLoadSuccess();

                            // A successful load is reported to the game but posts no log line.
                            SendMsg("ad.videoLoaded", NativeEvent.CODE_SUCCESS, positionId, 1, null);
                        }
                    });
                }
            });
        }


        public static void showVideo(int positionId) {
        }

        /**
         * Only logs the flag; loading is done inside loadAndShowVideo.
         */
        public static void loadVideo(boolean autoShow) {
            Log.i(TAG, "loadVideo autoShow unsurport = " + autoShow);
        }

        public static boolean clearVideo() {
            return true;
        }

        public static void clearAll() {
        }

        public static void onDestroy() {
        }

        public static void showCPLAdList(String positionId) {
        }

        private static void showToast(String message) {
        }

        public static String getSurportAdTypes() {
            return "1,6";
        }

        /**
         * Returns true for any title, including null.
         */
        public static boolean getIsHasSdk(String sdkTitle) {
            return true;
        }

        public static void setCustParams(int key, int value) {
        }

        private static void removeSplashView() {
            if (splashLayout != null) {
                mMainView.removeView(splashLayout);
                splashLayout = null;
            }
        }

        /**
         * Builds one line "time;seq;opt;positionId;sdkId;gSdkId;msg" and posts it in a JSON body
         * to JNI.gLogUrl, along with the user id, game version and channel from JNI. For example,
         * the first log, for a show at position 3, reads "<time>;10001;2004;3;1;8;".
         */
        private static void sendAdLog(int opt, int positionId, int sdkId, String msg) {
            String url = JNI.gLogUrl;
            String gameVer = JNI.gVersion;
            int uid = JNI.gUserId;
            int channelId = JNI.device_getChannelId();

            // Without this, string concatenation would write the text "null" at the end of the
            // line.
            if (msg == null) {
                msg = "";
            }
            // A new formatter is made per call, so no SimpleDateFormat instance is shared between
            // threads; Locale.US keeps the digits ASCII on any device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            str += ";";
            str += ++gProId;
            str += ";";
            str += opt;
            str += ";";
            str += positionId;
            str += ";";
            str += sdkId;
            str += ";";
            str += gSdkId;
            str += ";";
            str += msg;

            Log.i(TAG, "ST:" + str);
            ArrayList<String> logs = new ArrayList<String>();
            logs.add(str);

            JSONObject json = new JSONObject();
            if (gLogAppId == null) {
                gLogAppId = SdkMgr.getSDKConfigForKey(AdUtil.context, "logAppId");
            }
            try {
                json.putOpt("app", gLogAppId);
                json.putOpt("realtime", 1);
                json.putOpt("uid", uid);
                json.putOpt("ver", gameVer);
                json.putOpt("channel", channelId);
                json.putOpt("uuid", "user_uuid");
                // A one-element array holding only this line.
                json.putOpt("logs", new JSONArray(logs));
                // Any exception thrown while building the JSON or posting it is caught and
                // printed, so logging never breaks the ad callback that called it.
                NetUtil.HttpPost(url, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Overload that sends no addInfo.
         */
        public static void SendMsg(String msgName, int code, int positionId, int sdkId, String msg) {
            SendMsg(msgName, code, positionId, sdkId, msg, null);
        }

        /**
         * sdkId goes out under the key adType. putOpt drops null values, so a null addInfo or msg
         * leaves out the addInfo or error key, while code, positionId and adType are always
         * present.
         */
        public static void SendMsg(String msgName, int code, int positionId, int sdkId, String msg, JSONObject addInfo) {
            JSONObject data = new JSONObject();
            try {
                data.putOpt("code", code);
                data.putOpt("positionId", positionId);
                data.putOpt("adType", sdkId);
                data.putOpt("addInfo", addInfo);
                data.putOpt("error", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JNI.JavaToGame(msgName, data);
        }
    }
