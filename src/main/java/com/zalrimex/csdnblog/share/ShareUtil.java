/*
 * Helpers that trim text and open the share dialog wired to JDShareAPIUtil. doShare hides the save
 * button and shows the dialog. On each target choice it builds a fresh JDShareInfo and calls the
 * matching share method with the caller's listener.
 */
package com.zalrimex.csdnblog.share;

import android.app.Activity;

public class ShareUtil {
    /**
     * Keeps at most 20 chars plus an ellipsis. A 25-char string becomes its first 20 chars
     * followed by "...", 23 in total. Null and short strings come back unchanged.
     */
    public static String getShortText(String text) {
        if (text != null) {
            if (text.length() > 20) {
                text = text.substring(0, 20) + "...";
            }
        }
        return text;
    }

    public static void doShare(final Activity activity, final JDShareListener shareListener) {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setListener(new ShareDialog.ShareDialogListener() {
            @Override
            public void onClickShare(ShareType type) {
                // Only content or imageUrl is filled, and with an empty string. title and
                // targetUrl stay null, and infoType stays IMAGE_TEXT.
                JDShareInfo info = new JDShareInfo();
                String content = "";
                String imageUrl = "";
                switch (type) {
                    case WEIXIN_FRIEND:
                        info.content = content;
                        JDShareAPIUtil.shareWeixinFriend(activity,info,shareListener);
                        break;
                    case WEIXIN_GROUP:
                        info.content = content;
                        JDShareAPIUtil.shareWeixinGroup(activity,info,shareListener);
                        break;
                    case WEIBO_SINA:
                        info.imageUrl = imageUrl;
                        JDShareAPIUtil.shareSinaWeibo(activity,info,shareListener);
                        break;
                    case QQ_FRIEND:
                        info.content = content;
                        JDShareAPIUtil.shareQQFriend(activity, info, shareListener);
                        break;
                    case QQ_ZONE:
                        info.content = content;
                        JDShareAPIUtil.shareQQZone(activity, info, shareListener);
                        break;
                }
            }

            @Override
            public void onClickOpera(String operaUrl) {

            }

            @Override
            public void onClickSave() {
            }
        });

        // Hidden before show, so the save slot stays empty but keeps its space.
        shareDialog.setButtonSaveVisible(false);
        shareDialog.show();
    }
}
