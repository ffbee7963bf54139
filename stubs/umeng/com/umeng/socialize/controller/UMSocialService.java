/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. It signs in nowhere: a share is handed to Android's own
 * ACTION_SEND (SMS: ACTION_SENDTO smsto: with sms_body) and reported as done with status 200.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    private final SocializeConfig mConfig = new SocializeConfig();
    private UMediaObject mMedia;

    public SocializeConfig getConfig() {
        return mConfig;
    }

    public void setShareMedia(UMediaObject media) {
        mMedia = media;
    }

    /**
     * No real sign-in: the platform is taken as authorized at once.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(new Bundle(), platform);
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        UMediaObject inner = mMedia.getShareMedia();
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { mMedia.getShareContent(), mMedia.getTargetUrl(),
                inner == null ? null : inner.getTargetUrl() }) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text.toString());
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        UMediaObject image = mMedia.getShareImage() != null ? mMedia.getShareImage()
                : inner == null ? null : inner.getShareImage();
        if (image != null && !TextUtils.isEmpty(image.getTargetUrl())) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.getTargetUrl()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // onComplete always gets 200 as soon as the intent starts, even if nothing is sent.
        // Umeng's SDK instead reports the platform's actual result code, including failures.
        listener.onComplete(platform, 200, new SocializeEntity());
    }
}
