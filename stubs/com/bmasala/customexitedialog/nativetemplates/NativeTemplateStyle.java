// Stand-in for the native-ad templates (NativeTemplateStyle), not the library: with the AdMob
// stand-in no native ad ever loads, so there is nothing to style.
package com.bmasala.customexitedialog.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
