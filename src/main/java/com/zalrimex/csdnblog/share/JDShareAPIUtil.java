/*
 * Sends share content to QQ, QQ Zone, Weixin friends, Weixin moments, Sina Weibo and SMS through
 * the Tencent SDK and the Umeng social SDK. Callers must first register app IDs with initConfig,
 * because the QQ and Weixin paths look their ID up in the static config and quietly do nothing
 * when it is missing. Each public share method checks its arguments, maps a JDShareInfo into a
 * platform-specific payload and hands it to a private sender. Progress and results reach the
 * single static JDShareAPIListener as status codes through notifyMessage. Separately,
 * handleShareSuccess fires the per-call and static success callbacks as soon as a request has been
 * handed off.
 */
package com.zalrimex.csdnblog.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalrimex.csdnblog.Env;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>名称：JDShareAPIUtil</p>
 * <p>描述：分享处理类</p>
 */
public class JDShareAPIUtil {

    /**
     * Status codes passed to JDShareAPIListener.onStateChange: the first three track a share
     * request, and the VERIFY ones track the Sina OAuth step that comes before it.
     */
    public static final int ID_NOTIFICATION_SHARE_BEGIN = 1000;
    public static final int ID_NOTIFICATION_SHARE_SUCCESS = 1001;
    public static final int ID_NOTIFICATION_SHARE_FAILED = 1002;
    public static final int ID_NOTIFICATION_SHARE_VERIFY_BEGIN = 1003;
    public static final int ID_NOTIFICATION_SHARE_VERIFY_SUCCESS = 1004;
    public static final int ID_NOTIFICATION_SHARE_VERIFY_FAILED = 1005;

    /**
     * Length limit that mergerContent applies when a target URL is appended to Sina text.
     */
    public static final int MAX_CONENT_LEN = 140;
    /**
     * App credentials keyed by AppConfig.appType. initConfig fills it, and the QQ and Weixin
     * senders read it.
     */
    private static SparseArray<AppConfig> sConfig = new SparseArray<AppConfig>();
    /**
     * When true, shareSms attaches the image URL as well as the text.
     */
    public static boolean SHARE_SMS_PIC_ENABLE = false;
    /**
     * Single process-wide status listener. Each setShareAPIListener call replaces it, and null
     * turns notifications off.
     */
    private static JDShareAPIListener sJDShareAPIListener = null;

    /**
     * Credentials for one platform. appType must be TYPE_WEIXIN or TYPE_QQ for the senders to find
     * the entry, and this class reads only appID.
     */
    public static class AppConfig {
        public static final int TYPE_WEIXIN = 0;
        public static final int TYPE_QQ = 1;
        public int appType;
        public String appID;
        public String appSecret;
    }

    public interface JDShareAPIListener {
        /**
         * 状态发生变化通知
         * @param status
         */
        void onStateChange(int status);

        /**
         * 分享成功
         */
        void onShareSuccess();
    }

    /**
     * Adds each entry to sConfig keyed by appType, and a later entry with the same type replaces
     * an earlier one. A null or empty list leaves the config unchanged. Call this before any QQ or
     * Weixin share.
     */
    public static void initConfig(List<AppConfig> appSparseArray) {
        if (appSparseArray == null || appSparseArray.isEmpty()) {
            return;
        }
        for (AppConfig appConfig : appSparseArray) {
            sConfig.append(appConfig.appType, appConfig);
        }
    }

    /**
     * 分享到QQ好友
     * @param activity
     * @param shareInfo
     * @param listener
     */
    public static void shareQQFriend(Activity activity, JDShareInfo shareInfo, JDShareListener listener) {
        if (activity == null || shareInfo == null) {
            return;
        }
        Bundle params = new Bundle();
        // The bundle keys are the ones passed to Tencent.shareToQQ. VIDEO_TEXT still shares, only
        // without imageUrl.
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("summary", shareInfo.content);
        params.putString("targetUrl", shareInfo.targetUrl);
        switch (shareInfo.infoType) {
            case IMAGE_TEXT:
                params.putString("imageUrl", shareInfo.imageUrl);
                break;
            case VIDEO_TEXT:
                break;
        }
        shareQQFriend(activity, params, listener);
    }

    private static final void shareQQFriend(Activity activity, Bundle params, JDShareListener listener) {
        // Returns without sharing or notifying anyone when initConfig never registered a TYPE_QQ
        // entry.
        AppConfig appConfig = sConfig.get(AppConfig.TYPE_QQ);
        if (appConfig == null) {
            return;
        }
        Tencent tencent = Tencent.createInstance(appConfig.appID, Env.getContext());
        tencent.shareToQQ(activity, params, getQQIUiListener());
        // Success callbacks fire here, right after the request is handed to Tencent. The later
        // outcome reaches only the status listener, through getQQIUiListener.
        handleShareSuccess(listener);
    }

    /**
     * 分享到QQ空间
     * @param activity
     * @param shareInfo
     * @param listener
     */
    public static void shareQQZone(Activity activity, JDShareInfo shareInfo, JDShareListener listener) {
        if (activity == null || shareInfo == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("summary", shareInfo.content);
        params.putString("targetUrl", shareInfo.targetUrl);
        switch (shareInfo.infoType) {
            case IMAGE_TEXT:
                // QQ Zone takes the image as a string list rather than a single string, so the one
                // URL is wrapped in a list.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(shareInfo.imageUrl);
                params.putStringArrayList("imageUrl", imageUrls);
                shareQQZone(activity, params, listener);
                break;
            // VIDEO_TEXT only builds the bundle; the private sender is reached from the IMAGE_TEXT
            // branch alone.
            case VIDEO_TEXT:
                break;
        }
    }

    private static final void shareQQZone(Activity activity, Bundle params, JDShareListener listener) {
        AppConfig appConfig = sConfig.get(AppConfig.TYPE_QQ);
        if (appConfig == null) {
            return;
        }
        Tencent tencent = Tencent.createInstance(appConfig.appID, Env.getContext());
        tencent.shareToQzone(activity, params, getQQIUiListener());
        handleShareSuccess(listener);
    }

    /**
     * 分享到QQ后的回调处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        //no implement
    }

    /**
     * Maps Tencent callbacks onto status codes: onComplete becomes SHARE_SUCCESS, while both
     * onError and onCancel become SHARE_FAILED.
     */
    private static IUiListener getQQIUiListener() {
        return new IUiListener() {
            @Override
            public void onError(UiError error) {
                notifyMessage(ID_NOTIFICATION_SHARE_FAILED);
            }

            @Override
            public void onComplete(Object response) {
                notifyMessage(ID_NOTIFICATION_SHARE_SUCCESS);
            }

            @Override
            public void onCancel() {
                notifyMessage(ID_NOTIFICATION_SHARE_FAILED);
            }
        };
    }

    /**
     * 分享到微信好友
     * @param context
     * @param shareInfo
     * @param listener
     */
    public static void shareWeixinFriend(Context context, JDShareInfo shareInfo, JDShareListener listener) {
        if (context == null || shareInfo == null) {
            return;
        }

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(shareInfo.title);
        weixinContent.setTargetUrl(shareInfo.targetUrl);
        switch (shareInfo.infoType) {
            case IMAGE_TEXT:
                // Empty content is replaced by a single space instead of being left unset.
                if(!TextUtils.isEmpty(shareInfo.content)) {
                    weixinContent.setShareContent(shareInfo.content);
                } else {
                    weixinContent.setShareContent(" ");
                }
                // IMAGE_TEXT is sent only when an image URL exists; otherwise nothing is shared
                // and no callback fires.
                if(!TextUtils.isEmpty(shareInfo.imageUrl)) {
                    UMImage mUMImgBitmap = new UMImage(context, shareInfo.imageUrl);
                    weixinContent.setShareImage(mUMImgBitmap);
                    umengShare(context, weixinContent, SHARE_MEDIA.WEIXIN, listener);
                }
                break;
            case VIDEO_TEXT:
                // Video needs both a video URL and a thumbnail URL, and the thumbnail comes from
                // imageUrl.
                if(!TextUtils.isEmpty(shareInfo.videoUrl) && !TextUtils.isEmpty(shareInfo.imageUrl)) {
                    UMVideo mUmVideo = new UMVideo(shareInfo.videoUrl);
                    mUmVideo.setThumb(shareInfo.imageUrl);
                    weixinContent.setShareMedia(mUmVideo);
                    umengShare(context, weixinContent, SHARE_MEDIA.WEIXIN, listener);
                }
                break;
        }
    }

    /**
     * 分享到微信朋友圈
     * @param context
     * @param shareInfo
     * @param listener
     */
    public static void shareWeixinGroup(Context context, JDShareInfo shareInfo, JDShareListener listener) {
        if (context == null || shareInfo == null) {
            return;
        }

        CircleShareContent circleMedia = new CircleShareContent();
        // When a bitmap is present, title, link and text are left unset, so only the image goes
        // out.
        if(shareInfo.bitmap == null){
            circleMedia.setTitle(shareInfo.title);
            circleMedia.setTargetUrl(shareInfo.targetUrl);
            if(!TextUtils.isEmpty(shareInfo.content)) {
                circleMedia.setShareContent(shareInfo.content);
            } else {
                circleMedia.setShareContent(" ");
            }
        }
        switch (shareInfo.infoType) {
            case IMAGE_TEXT:
                // A non-empty imageUrl is used before the bitmap. A recycled bitmap is skipped, in
                // which case nothing is shared.
                if(!TextUtils.isEmpty(shareInfo.imageUrl)) {
                    UMImage mUMImgBitmap = new UMImage(context, shareInfo.imageUrl);
                    circleMedia.setShareImage(mUMImgBitmap);
                    umengShare(context, circleMedia, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                } else if (shareInfo.bitmap != null && !shareInfo.bitmap.isRecycled()) {
                    UMImage mUMImgBitmap = new UMImage(context, shareInfo.bitmap);
                    circleMedia.setShareImage(mUMImgBitmap);
                    umengShare(context, circleMedia, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                }
                break;
            case VIDEO_TEXT:
                //不支持
                break;
        }
    }

    /**
     * Appends targetUrl to content within MAX_CONENT_LEN. Example: 150 chars of content and a
     * 30-char URL sum to 180, so content is cut to 140 - 30 - 3 = 107 chars and joined as 107 + 3
     * + 30 = 140. When the sum is below 140, the two are joined directly. When the URL alone is
     * 140 or longer, content comes back unchanged and without the URL.
     */
    private static String mergerContent(String content, String targetUrl) {
        if (content.length() + targetUrl.length() < MAX_CONENT_LEN) {
            content = content + targetUrl;
        } else {
            // 其中3为省略号的长度
            if (targetUrl.length() < MAX_CONENT_LEN){
                content = content.substring(0, MAX_CONENT_LEN - targetUrl.length() - 3)+ "..." + targetUrl;
            }
        }

        return content;
    }

    /**
     * 分享到新浪微博
     * @param context
     * @param shareInfo
     * @param listener
     */
    public static void shareSinaWeibo(Activity context, JDShareInfo shareInfo, JDShareListener listener) {
        if (context == null || shareInfo == null) {
            return;
        }

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(shareInfo.title);
        // Text is set only when content is non-empty. The link travels inside the text, because no
        // separate target URL is set on sinaContent.
        if(!TextUtils.isEmpty(shareInfo.content)) {
            String content = shareInfo.content;
            if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
                content = mergerContent(shareInfo.content, shareInfo.targetUrl);
            }
            sinaContent.setShareContent(content);
        }
        switch (shareInfo.infoType) {
            case IMAGE_TEXT:
                if(!TextUtils.isEmpty(shareInfo.imageUrl)) {
                    UMImage mUMImgBitmap = new UMImage(context, shareInfo.imageUrl);
                    sinaContent.setShareImage(mUMImgBitmap);
                    umengShare(context, sinaContent, SHARE_MEDIA.SINA, listener);
                }
                break;
            case VIDEO_TEXT:
                // Requires videoUrl as well, although only imageUrl is sent.
                if(!TextUtils.isEmpty(shareInfo.videoUrl) && !TextUtils.isEmpty(shareInfo.imageUrl)) {
                    UMImage mUMImgBitmap = new UMImage(context, shareInfo.imageUrl);//视频只分享缩略图
                    sinaContent.setShareImage(mUMImgBitmap);
                    umengShare(context, sinaContent, SHARE_MEDIA.SINA, listener);
                }
                break;
        }
    }

    /**
     * 分享到sms
     * @param context
     * @param shareInfo
     * @param listener
     */
    public static void shareSms(Context context, JDShareInfo shareInfo, JDShareListener listener) {
        if (shareInfo == null) {
            return;
        }

        SmsShareContent sms = new SmsShareContent();
        // The image is attached only when SHARE_SMS_PIC_ENABLE is set. Empty content leaves the
        // SMS text unset.
        if (SHARE_SMS_PIC_ENABLE && !TextUtils.isEmpty(shareInfo.imageUrl)) {
            UMImage mUMImgBitmap = new UMImage(context, shareInfo.imageUrl);
            sms.setShareImage(mUMImgBitmap);
        }
        if (!TextUtils.isEmpty(shareInfo.content)) {
            sms.setShareContent(shareInfo.content);
        }
        umengShare(context, sms, SHARE_MEDIA.SMS, listener);
    }

    private static void umengShare(final Context context, UMediaObject mediaObject, SHARE_MEDIA type, final JDShareListener listener) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

        // Each case installs a platform handler and the media on the controller before sharing.
        // SHARE_MEDIA values without a case do nothing.
        switch (type) {
            case WEIXIN:{
                // Weixin friend and moments shares both need the TYPE_WEIXIN entry; without it the
                // share is dropped silently.
                AppConfig appConfig = sConfig.get(AppConfig.TYPE_WEIXIN);
                if (appConfig == null) {
                    return;
                }
                UMWXHandler wxHandler = new UMWXHandler(context,appConfig.appID);
                wxHandler.addToSocialSDK();
                mController.getConfig().setSsoHandler(wxHandler);
                mController.setShareMedia(mediaObject);
                doUmengShare(context, mController, type, listener);
            }
            break;
            case WEIXIN_CIRCLE:{
                AppConfig appConfig = sConfig.get(AppConfig.TYPE_WEIXIN);
                if (appConfig == null) {
                    return;
                }
                UMWXHandler wxCircleHandler = new UMWXHandler(context, appConfig.appID);
                // setToCircle(true) sends this handler's share to moments instead of a friend
                // chat, and the compress toast is suppressed.
                wxCircleHandler.showCompressToast(false);
                wxCircleHandler.setToCircle(true);
                wxCircleHandler.addToSocialSDK();
                mController.getConfig().setSsoHandler(wxCircleHandler);
                mController.setShareMedia(mediaObject);
                doUmengShare(context, mController, type, listener);
            }
            break;
            case SINA:{
                mController.getConfig().setSsoHandler( new SinaSsoHandler() );
                mController.setShareMedia(mediaObject);
                // Sina shares only after OAuth. doOauthVerify reports VERIFY_BEGIN, and
                // doUmengShare runs from onComplete with the platform it reports. An error or
                // cancel reports VERIFY_FAILED and stops there.
                mController.doOauthVerify(context, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        notifyMessage(ID_NOTIFICATION_SHARE_VERIFY_BEGIN);
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        notifyMessage(ID_NOTIFICATION_SHARE_VERIFY_FAILED);
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        doUmengShare(context, mController, platform, listener);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        notifyMessage(ID_NOTIFICATION_SHARE_VERIFY_FAILED);
                    }
                });

            }
            break;
            // This is the last case, so the missing break has no effect.
            case SMS:{
                mController.getConfig().setSsoHandler(new SmsHandler());
                mController.setShareMedia(mediaObject);
                doUmengShare(context, mController, type, listener);
            }
        }
    }

    /**
     * directShare reports progress through getUmengShareListener, while handleShareSuccess fires
     * right after the call without waiting for that listener's outcome.
     */
    private static void doUmengShare(Context context, UMSocialService socialService, SHARE_MEDIA platform, final JDShareListener listener) {
        if (socialService != null) {
            socialService.directShare(context, platform, getUmengShareListener());
            handleShareSuccess(listener);
        }
    }

    private static SocializeListeners.SnsPostListener getUmengShareListener() {
        return new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                notifyMessage(ID_NOTIFICATION_SHARE_BEGIN);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
                // Only status code 200 counts as success; any other code reports SHARE_FAILED.
                if(stCode == 200){
                    notifyMessage(ID_NOTIFICATION_SHARE_SUCCESS);
                }
                else{
                    notifyMessage(ID_NOTIFICATION_SHARE_FAILED);
                }
            }

        };
    }

    /**
     * 设置消息监听
     *
     * @param listener
     */
    public static void setShareAPIListener(JDShareAPIListener listener) {
        // Replaces any earlier listener; pass null to stop status and success notifications.
        sJDShareAPIListener = listener;
    }

    private static void notifyMessage(int status) {
        if (sJDShareAPIListener != null) {
            sJDShareAPIListener.onStateChange(status);
        }
    }

    /**
     * Calls the per-call listener first, then the static one. This class never calls onShareFail.
     */
    private static void handleShareSuccess(final JDShareListener listener) {
        if (listener != null) {
            listener.onShareSuccess();
        }
        if (sJDShareAPIListener != null) {
            sJDShareAPIListener.onShareSuccess();
        }
    }
}
