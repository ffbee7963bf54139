/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. The platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
