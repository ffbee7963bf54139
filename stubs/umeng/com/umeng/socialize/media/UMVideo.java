/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. A video by its address (the target URL), with a thumbnail.
 */
package com.umeng.socialize.media;

public class UMVideo extends UMediaObject {

    public UMVideo(String videoUrl) {
        setTargetUrl(videoUrl);
    }

    public void setThumb(String thumbUrl) {
        setShareImage(new UMImage(null, thumbUrl));
    }
}
