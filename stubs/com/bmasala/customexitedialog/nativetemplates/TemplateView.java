// Stand-in for the native-ad templates (TemplateView), not the library: with the AdMob stand-in
// no native ad ever loads, so the view stays empty.
package com.bmasala.customexitedialog.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The styles are ignored here, while the library's TemplateView applies them to its template.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
