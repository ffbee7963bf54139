/*
 * Stand-in for Tencent's open SDK (com.tencent.tauth), which no registry here serves: only the
 * members the app calls. It signs in nowhere; a share is handed to Android's own ACTION_SEND.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    /**
     * Sends the title, summary and targetUrl as plain text; a share with neither a title nor a
     * link is refused with onError.
     */
    private void share(Activity activity, Bundle params, IUiListener listener) {
        String title = params.getString("title");
        String targetUrl = params.getString("targetUrl");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(targetUrl)) {
            listener.onError(new UiError(-6, "title and targetUrl are empty", "appId " + mAppId));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { params.getString("summary"), targetUrl }) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(intent);
        listener.onComplete(null);
    }
}
