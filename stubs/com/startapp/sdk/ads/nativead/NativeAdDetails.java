// Stand-in for the StartApp (Start.io) SDK, not the SDK: no ad server, so no native ad details
// ever exist.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public abstract class NativeAdDetails {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract Bitmap getImageBitmap();

    public abstract Bitmap getSecondaryImageBitmap();

    public abstract String getImageUrl();

    public abstract String getSecondaryImageUrl();

    public abstract boolean isApp();

    public abstract void registerViewForInteraction(View view);
}
