/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
