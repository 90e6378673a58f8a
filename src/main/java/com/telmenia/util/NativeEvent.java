/*
 * Event-name strings and result codes for messages to the game, shaped to fit as the event
 * argument of JNI.JavaToGame. Names follow a "category.event" pattern with the prefixes ad., app.,
 * on., qtt. and profile., so each event's group is visible from its value alone. Each ad format
 * (video, banner, interstitial, splash, native, native express) has its own set of lifecycle
 * events, and the sets differ by format. The receiver compares these exact strings, so changing a
 * value changes which event it matches.
 */
package com.telmenia.util;

public class NativeEvent {
    //广告
    public static final String EVENT_AD_VIDEOLOADED = "ad.videoLoaded";
    /**
     * Video events cover the whole life of a rewarded video, from load through show, reward and
     * click to close and play end.
     */
    public static final String EVENT_AD_VIDEOSHOWED = "ad.videoShowed";
    public static final String EVENT_AD_VIDEOCLOSED = "ad.videoClosed";
    public static final String EVENT_AD_VIDEOREWARDED = "ad.videoRewarded";
    public static final String EVENT_AD_VIDEOCLICKED = "ad.videoClicked";
    public static final String EVENT_AD_VIDEOPLAYEND = "ad.videoPlayEnd";

    /**
     * The banner set has no play-end event, unlike video and interstitial.
     */
    public static final String EVENT_AD_BANNERLOADED = "ad.bannerLoaded";
    public static final String EVENT_AD_BANNERSHOWED = "ad.bannerShowed";
    public static final String EVENT_AD_BANNERCLOSED = "ad.bannerClosed";
    public static final String EVENT_AD_BANNERCLICKED = "ad.bannerClicked";

    public static final String EVENT_AD_INTERSTITIALLOADED = "ad.interstitialLoaded";
    public static final String EVENT_AD_INTERSTITIALSHOWED = "ad.interstitialShowed";
    public static final String EVENT_AD_INTERSTITIALCLOSED = "ad.interstitialClosed";
    public static final String EVENT_AD_INTERSTITIALCLICKED = "ad.interstitialClicked";
    public static final String EVENT_AD_INTERSTITIALPLAYEND = "ad.interstitialPlayEnd";

    /**
     * The constant names end in LOAD and SHOW, but the values use the past-tense form
     * ("splashLoaded", "splashShowed") like the other groups.
     */
    public static final String EVENT_AD_SPLASHLOAD = "ad.splashLoaded";
    public static final String EVENT_AD_SPLASHSHOW = "ad.splashShowed";
    public static final String EVENT_AD_SPLASHCLICKED = "ad.splashClicked";


    //原生广告
    public static final String EVENT_AD_NATIVELOADED = "ad.nativeLoaded";
    public static final String EVENT_AD_NATIVESHOWED = "ad.nativeShowed";
    public static final String EVENT_AD_NATIVECLOSED = "ad.nativeClosed";
    public static final String EVENT_AD_NATIVECLICKED = "ad.nativeClicked";
    public static final String EVENT_AD_NATIVEFINISH = "ad.nativeFinish";

    //原生模板广告
    public static final String EVENT_AD_NATIVEEXPRESSLOADED = "ad.nativeExpressLoaded";
    public static final String EVENT_AD_NATIVEEXPRESSSHOWED = "ad.nativeExpressShowed";
    public static final String EVENT_AD_NATIVEEXPRESSCLOSED = "ad.nativeExpressClosed";
    public static final String EVENT_AD_NATIVEEXPRESSCLICKED = "ad.nativeExpressClicked";


    //APP
    public static final String EVENT_APP_EXIT = "app.exit";
    /**
     * Events in the app. group report account, authorization and scene changes.
     */
    public static final String EVENT_APP_AUTHORIZE_EXIT = "app.authorizeExit";
    public static final String EVENT_APP_ENTER_SCENE = "app.enterScene";
    public static final String EVENT_APP_AUTHORIZE_FINISHED = "app.authorizeFinished";
    public static final String EVENT_APP_AUTHORIZE_SWITCHACCOUNT_FINISHED = "app.authorizeSwitchAccountFinished";
    public static final String EVENT_APP_GOTOSOCIALCENTER = "app.socialCenter";

    //DEVICE
    public static final String EVENT_NETWORK_STATUS = "on.network_status";
    /**
     * The "on." prefix marks device-side status and result notifications.
     */
    public static final String EVENT_WX_INVITE_RESULT = "on.wx_invite_result";	//微信好友邀请结果
    public static final String EVENT_QQ_INVITE_RESULT = "on.qq_invite_result";	//QQ好友邀请结果
    public static final String EVENT_SHARE_RESULT = "on.share_result";	//分享结果
    
  //QTT
    public static final String EVENT_QTT_QUICKSHARE = "qtt.quickShare";
    /**
     * Named after the bridge methods JNI.qutt_quickShare and JNI.qutt_cashBind.
     */
    public static final String EVENT_QTT_CASHBIND = "qtt.cashBind";    
    
    //profile
    public static final String EVENT_UPLOADHEAD = "profile.uplaodHead";
    
    /**
     * Result codes: 200 success, 201 cancel, 500 failure. Cancel sits next to success numerically
     * but is not a success, so compare codes exactly.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILED = 500;
    public static final int CODE_CANCEL = 201;

}
