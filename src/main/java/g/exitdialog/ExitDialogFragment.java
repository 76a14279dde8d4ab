/*
 * Builds the exit dialog's behaviour. onCreate sets the full-screen style and starts Mobile Ads
 * initialization. onCreateView then inflates the layout, asks for a native ad for the template
 * inside the ad card, starts a GIF in the progress image and wires the two cards. The ad card is
 * shown only when an ad arrives and is hidden if loading fails. The exit path depends on the
 * activity passed to the constructor, which FinishActivityRunnable reads directly through the
 * package-private field.
 */
package g.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bmasala.customexitedialog.nativetemplates.NativeTemplateStyle;
import com.bmasala.customexitedialog.nativetemplates.TemplateView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Full-screen exit dialog with a native ad, a progress image loaded through Glide, and two cards.
 * The exit card finishes the host activity after a pause; the other card calls dismiss.
 */
public class ExitDialogFragment extends DialogFragment {

    /**
     * Used for three things: as the context for ad loading, for Mobile Ads initialization, and as
     * the activity that FinishActivityRunnable finishes.
     */
    final Activity activity;
    private final String adUnitId;
    /**
     * A resource id that Glide loads as a GIF into the progress image of the closing layout.
     */
    int placeholderRes;

    public ExitDialogFragment(
            Activity activity,
            String adUnitId,
            int placeholderRes) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.placeholderRes = placeholderRes;
    }

    /**
     * Once super.onStart has run, any dialog returned by getDialog has its window stretched to match the
     * parent in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Returns without a request if activity or templateView is null. adContainer is not checked,
     * and the callbacks below use it. The callbacks run later, after loadAd returns, so until then
     * the container keeps whatever visibility the layout gave it.
     */
    public void loadNativeAd(Activity activity, TemplateView templateView, View adContainer) {
        if (activity == null || templateView == null) return;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                adContainer.setVisibility(View.VISIBLE);
                // Builds a default style on each successful load and applies it before the ad is
                // bound to the template.
                NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                templateView.setStyles(style);
                templateView.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // GONE rather than INVISIBLE, so the empty ad card takes no space in the dialog.
                adContainer.setVisibility(View.GONE);
            }
        });
        AdLoader adLoader = builder.build();
        // Uses a default request; the outcome arrives only through the two listeners set above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NORMAL, StyleIds.FullScreenDialogStyle);
        // The completion callback is empty. loadNativeAd in onCreateView does not wait for
        // initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_custom_exit_dialog, container, false);
        CardView exitCard = view.findViewById(ViewIds.cvExit);
        CardView noCard = view.findViewById(ViewIds.cvNo);
        CardView adCard = view.findViewById(ViewIds.cardViewAds);
        TemplateView templateViewBig = view.findViewById(ViewIds.templateViewBig);
        RelativeLayout backPressLayout = view.findViewById(ViewIds.backPressLayout);
        ConstraintLayout mainDialogLayout = view.findViewById(ViewIds.mainDialogLayout);
        ImageView progressImage = view.findViewById(ViewIds.ivProgress);


        // A new ad request is made every time the view is created, for example after the
        // fragment's view is rebuilt.
        loadNativeAd(activity, templateViewBig, adCard);
        // Glide.with(this) ties the GIF load to this fragment's lifecycle, so the load is dropped
        // when the fragment goes away.
        Glide.with(this)
                .asGif()
                .load(placeholderRes)
                .into(progressImage);


        exitCard.setOnClickListener(v -> {
            // Swap to the closing layout, then finish the host activity after a short delay.
            mainDialogLayout.setVisibility(View.GONE);
            backPressLayout.setVisibility(View.VISIBLE);
            // new Handler() binds to the looper of the thread running the click listener, which is
            // the main thread. The runnable keeps a reference to this fragment and fires 1300 ms
            // later. Dismissing the dialog in the meantime does not remove it.
            new Handler().postDelayed(new FinishActivityRunnable(ExitDialogFragment.this), 1300);
        });

        noCard.setOnClickListener(v -> {
            // Only closes the dialog; the host activity stays open.
            dismiss();
        });

        return view;
    }

}
