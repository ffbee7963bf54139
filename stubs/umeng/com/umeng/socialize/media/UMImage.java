/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry here serves: only the
 * members the app calls. An image by its address (the target URL) or as a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {

    private Bitmap mBitmap;

    public UMImage(Context context, String imageUrl) {
        setTargetUrl(imageUrl);
    }

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
