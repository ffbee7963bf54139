/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. What a share carries: title, text, link, image and an
 * inner media such as a video.
 */
package com.umeng.socialize.media;

public class UMediaObject {

    private String mTitle;
    private String mShareContent;
    private String mTargetUrl;
    private UMImage mShareImage;
    private UMediaObject mShareMedia;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public UMImage getShareImage() {
        return mShareImage;
    }

    public void setShareImage(UMImage shareImage) {
        mShareImage = shareImage;
    }

    public UMediaObject getShareMedia() {
        return mShareMedia;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        mShareMedia = shareMedia;
    }
}
