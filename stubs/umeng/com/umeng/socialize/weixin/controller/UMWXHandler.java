/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. WeChat's handler: it keeps its settings; there is no WeChat
 * app here to register with.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private final String mAppId;
    private boolean mShowCompressToast = true;
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId) {
        mAppId = appId;
    }

    public void showCompressToast(boolean show) {
        mShowCompressToast = show;
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    public void addToSocialSDK() {
    }
}
