/*
 * Plain data carrier for one share request: infoType defaults to IMAGE_TEXT, and each
 * JDShareAPIUtil method reads only the fields its platform uses.
 */
package com.zalrimex.csdnblog.share;

import android.graphics.Bitmap;

public class JDShareInfo {
    public enum InfoType {
        IMAGE_TEXT,
        VIDEO_TEXT
    }
    public InfoType infoType = InfoType.IMAGE_TEXT;
    public String title;
    public String content;
    public String targetUrl;
    public String imageUrl; //分享时的图片地址
    public String videoUrl;
    public Bitmap bitmap;
    public int type;
}
