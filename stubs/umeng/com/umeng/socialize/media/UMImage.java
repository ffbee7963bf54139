/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. An image by its address (the target URL), or a bitmap, which
 * a send intent cannot carry.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {

    public UMImage(Context context, String imageUrl) {
        setTargetUrl(imageUrl);
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
