/*
 * Scans storage for junk in a fixed chain of stages, lists the results in groups, lets the user
 * pick items, and deletes the picked ones, with an optional full-screen ad shown first. The chain
 * runs in this order: startScanning runs the cache scan, its completion calls scanFileGroups, that
 * completion calls scanProcesses, and that completion schedules showResults. Groups are therefore
 * appended to junkGroups in this order: app cache, APK, log, temp, thumb, process. selectedGroups
 * keeps a parallel copy of each group at the same index, and selectedSize is the running total
 * that every size label shows. After files are deleted, a delay starts the whole scan chain again.
 */
package com.solvivik.memorybooster.cleanernew;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solvivik.memorybooster.cleanernew.adapter.JunkCleanerAdapter;
import com.solvivik.memorybooster.cleanernew.callback.ScanCallback;
import com.solvivik.memorybooster.cleanernew.model.CacheGroup;
import com.solvivik.memorybooster.cleanernew.model.CacheItem;
import com.solvivik.memorybooster.cleanernew.task.AppSizeScanTask;
import com.solvivik.memorybooster.cleanernew.task.ExternalCacheScanTask;
import com.solvivik.memorybooster.cleanernew.task.JunkFileScanTask;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.ads.AdBannerHelper;
import app.ads.AppUtils;
import app.ads.ProgressAnimation;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter listeners, so that each check change in the list comes back to
 * onCategoryChecked or onSubItemChecked with group and item positions that index into junkGroups.
 */
public class JunkCleanerActivity extends Activity implements JunkCleanerAdapter.OnSubItemCheckedListener, JunkCleanerAdapter.OnCategoryCheckedListener {

    @BindView(R.id.ivScanning)
    ImageView ivScanning;
    @BindView(R.id.ivCleaning)
    ImageView ivCleaning;
    /**
     * Groups shown by the adapter, in the order the scan stages add them. The adapter's group
     * position is an index into this list.
     */
    ArrayList<CacheGroup> junkGroups = new ArrayList<>();
    /**
     * Holds a copy of each entry in junkGroups at the same index, made by selectionOf. Only the
     * items in these copies are deleted.
     */
    ArrayList<CacheGroup> selectedGroups = new ArrayList<>();
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvCleanUp)
    TextView tvCleanUp;
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.relativeProgress)
    LinearLayout relativeProgress;
    @BindView(R.id.relativeMainInfo)
    RelativeLayout relativeMainInfo;
    @BindView(R.id.relativeCleaning)
    LinearLayout relativeCleaning;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvSizeSelectedFiles)
    TextView tvSizeSelectedFiles;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout flAdplaceholder;
    @BindView(R.id.relativeNativeStartApp)
    RelativeLayout relativeNativeStartApp;

    /**
     * The sum of item sizes across all selected items. Each scan stage adds every item it finds,
     * so after a scan everything starts selected and this equals the full junk total.
     */
    long selectedSize = 0;
    InterstitialAd interstitialAd;
    StartAppAd startAppAd;
    AdDisplayListener adDisplayListener;
    /**
     * Runs progressRunnable over and over until the progress bar is full.
     */
    Handler handler = new Handler();
    /**
     * Counts from 0 up to the progress bar maximum of 1500. It is reset each time a scan starts.
     */
    int progress = 0;
    Runnable progressRunnable;
    AdBannerHelper nativeAdHelper;

    /**
     * Resets all selection state and shows the progress panel, then starts the first stage of the
     * scan chain.
     */
    private void startScanning() {
        // Back stays disabled until showResults turns it back on once the chain is done.
        imgBack.setClickable(false);
        relativeMainInfo.setVisibility(View.GONE);
        relativeCleaning.setVisibility(View.GONE);
        relativeProgress.setVisibility(View.VISIBLE);

        // Clearing here lets a rescan after deletion rebuild the groups from scratch, instead of
        // adding to the old ones.
        junkGroups.clear();
        selectedGroups.clear();
        selectedSize = 0;
        progressBar.setProgress(0);

        // The GIF load is skipped while the activity is finishing, so Glide is not tied to an
        // activity that is going away.
        if (!isFinishing()) {
            Glide.with(this).asGif().load(R.drawable.scanning_animation_new3).listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The scanning GIF plays nine times and then stops, instead of looping
                            // forever.
                            resource.setLoopCount(9);
                            return false;
                        }
                    })
                    .into(ivScanning);
        }

        // Starts the bar on its own loop. The bar does not track how far the scan tasks have
        // actually got.
        startProgressAnimation();

        ProgressAnimation anim = new ProgressAnimation(progressBar, 0, progress);
        anim.setDuration(9000);
        anim.setInterpolator(new LinearInterpolator());

        // First stage of the chain. Its completion builds the app cache group and then calls
        // scanFileGroups.
        ExternalCacheScanTask cacheScan = new ExternalCacheScanTask(this, new ScanCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(ArrayList<CacheItem> cacheList) {
                CacheGroup cacheGroup = new CacheGroup();
                cacheGroup.name = getString(R.string.app_cache);
                cacheGroup.items = new ArrayList<>();

                // All cache items are added and counted, so the group starts fully selected.
                cacheGroup.items.addAll(cacheList);
                for (CacheItem item : cacheList) {
                    cacheGroup.size += item.size;
                    selectedSize += item.size;
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                junkGroups.add(cacheGroup);
                // The copy takes the same index as the group just added, which keeps both lists
                // aligned for the check handlers.
                selectedGroups.add(selectionOf(cacheGroup));

                // The adapter is rebuilt after each stage, so the list grows on screen as each
                // stage finishes.
                JunkCleanerAdapter adapter = new JunkCleanerAdapter(JunkCleanerActivity.this, junkGroups, JunkCleanerActivity.this, JunkCleanerActivity.this);
                recylerView.setAdapter(adapter);

                scanFileGroups();
            }

            @Override
            public void onProgress() {

            }
        });
        cacheScan.execute();
    }

    /**
     * Deletes every non-null path in every selected group and skips paths that no longer exist.
     * A folder is deleted with its contents. A file that cannot be removed is passed over
     * without notice. Empty or null item lists are skipped.
     */
    private void deleteSelectedFiles() {
        imgBack.setClickable(false);
        for (int group = 0; group < selectedGroups.size(); group++) {
            if (selectedGroups.get(group).items != null && selectedGroups.get(group).items.size() > 0) {
                for (int item = 0; item < selectedGroups.get(group).items.size(); item++) {
                    if (selectedGroups.get(group).items.get(item).path != null) {
                        File file = new File(selectedGroups.get(group).items.get(item).path);
                        if (file.exists()) {
                            FileUtils.deleteQuietly(file);
                        }
                    }
                }
            }
        }

        // Waits ten seconds while the cleaning animation plays, then switches back to the progress
        // panel and starts a full rescan. startScanning clears both lists, so the new results show
        // only what is left after deletion.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeCleaning.setVisibility(View.GONE);
                        relativeMainInfo.setVisibility(View.GONE);
                        relativeProgress.setVisibility(View.VISIBLE);
                        imgBack.setClickable(true);
                    }
                });
                startScanning();
            }
        }, 10000);
    }

    /**
     * Runs one file scan and splits its results into four groups by path pattern. An item whose
     * path matches none of the patterns, such as "notes.txt", joins no group and is never counted.
     */
    private void scanFileGroups() {
        JunkFileScanTask junkFileScan = new JunkFileScanTask(new ScanCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(ArrayList<CacheItem> fileList) {

                CacheGroup apkGroup = new CacheGroup();
                apkGroup.name = getString(R.string.apk_files);
                apkGroup.items = new ArrayList<>();

                for (CacheItem item : fileList) {
                    // endsWith is case-sensitive, so "Game.APK" is not put in the APK group.
                    if (item.path.endsWith(".apk")) {
                        apkGroup.items.add(item);
                        apkGroup.size += item.size;
                        // Each matched size goes into both the group total and the overall
                        // selected total, because every item starts out selected.
                        selectedSize += item.size;
                    }
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                junkGroups.add(apkGroup);
                selectedGroups.add(selectionOf(apkGroup));

                CacheGroup logGroup = new CacheGroup();
                logGroup.name = getString(R.string.log_files);
                logGroup.items = new ArrayList<>();

                for (CacheItem item : fileList) {
                    // A path can end in only one suffix, so a log file never also lands in the APK
                    // or temp groups.
                    if (item.path.endsWith(".log")) {
                        logGroup.items.add(item);
                        logGroup.size += item.size;
                        selectedSize += item.size;
                    }
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                junkGroups.add(logGroup);
                selectedGroups.add(selectionOf(logGroup));

                CacheGroup tempGroup = new CacheGroup();
                tempGroup.name = getString(R.string.temp_files);
                tempGroup.items = new ArrayList<>();

                for (CacheItem item : fileList) {
                    // The two suffixes cannot both match the same path, so an item is added at
                    // most once. For example, "cache.temp" matches only ".temp".
                    if (item.path.endsWith(".tmp") || item.path.endsWith(".temp")) {
                        tempGroup.items.add(item);
                        tempGroup.size += item.size;
                        selectedSize += item.size;
                    }
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                junkGroups.add(tempGroup);
                selectedGroups.add(selectionOf(tempGroup));

                CacheGroup thumbGroup = new CacheGroup();
                thumbGroup.name = getString(R.string.thumb_files);
                thumbGroup.items = new ArrayList<>();

                for (CacheItem item : fileList) {
                    // This uses contains rather than endsWith, so ".thumb" anywhere in the path
                    // matches, including a folder name such as "/.thumbnails/a.jpg". A path like
                    // "x.thumb.tmp" already in the temp group is left out, so its size counts once.
                    if (item.path.contains(".thumb") && !tempGroup.items.contains(item)) {
                        thumbGroup.items.add(item);
                        thumbGroup.size += item.size;
                        selectedSize += item.size;
                    }
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                junkGroups.add(thumbGroup);
                selectedGroups.add(selectionOf(thumbGroup));

                // The list is refreshed with all five groups so far before the process stage
                // starts.
                JunkCleanerAdapter adapter = new JunkCleanerAdapter(JunkCleanerActivity.this, junkGroups, JunkCleanerActivity.this, JunkCleanerActivity.this);
                recylerView.setAdapter(adapter);

                // Next stage of the chain.
                scanProcesses();
            }

            @Override
            public void onProgress() {

            }
        });
        junkFileScan.execute();
    }

    /**
     * Last stage of the chain. It builds the process group from the sizes AppSizeScanTask reports
     * and then schedules showResults.
     */
    private void scanProcesses() {
        AppSizeScanTask appSizeScan = new AppSizeScanTask(new ScanCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(ArrayList<CacheItem> processes) {
                CacheGroup processGroup = new CacheGroup();
                processGroup.name = getString(R.string.process_clean_up);
                processGroup.items = new ArrayList<>();

                processGroup.items.addAll(processes);

                for (CacheItem item : processes) {
                    processGroup.size += item.size;
                    selectedSize += item.size;
                }

                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");

                junkGroups.add(processGroup);
                selectedGroups.add(selectionOf(processGroup));

                JunkCleanerAdapter adapter = new JunkCleanerAdapter(JunkCleanerActivity.this, junkGroups, JunkCleanerActivity.this, JunkCleanerActivity.this);
                recylerView.setAdapter(adapter);

                // showResults adds its own three-second wait, so the results panel appears about
                // 3.5 seconds after this stage completes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResults();
                    }
                }, 500);
            }

            @Override
            public void onProgress() {

            }
        });
        appSizeScan.execute();
    }

    /**
     * Loads two interstitials, a StartApp one and an AdMob one. Either, both or neither may be
     * ready when the user confirms. The dialog prefers the AdMob one.
     */
    private void initAds() {
        nativeAdHelper = new AdBannerHelper(this);
        loadStartAppInterstitial();

        InterstitialAd.load(this, getString(R.string.admob_init_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaving this null makes the confirm dialog fall back to the StartApp ad, or to
                // cleaning directly.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd iad) {
                interstitialAd = iad;
                // The callback is attached as soon as the ad loads, so closing the ad leads into
                // startCleaning.
                setInterstitialCallback(iad);
            }
        });
    }

    /**
     * Makes the native ad container visible and asks AdMob to fill it. If that fails,
     * loadStartAppNativeAd is tried.
     */
    private void initNativeAdPlaceholder() {
        nativeAdHelper = new AdBannerHelper(this);
        flAdplaceholder.setVisibility(View.VISIBLE);
        loadAdmobNativeAd(flAdplaceholder);
    }

    /**
     * Fallback native ad. It is requested only from the AdMob native listener's onAdFailedToLoad.
     */
    private void loadStartAppNativeAd() {
        StartAppNativeAd startAppNativeAd= new StartAppNativeAd(this);

        // These views are looked up in the activity's own layout by id, so the ad is drawn into
        // the relativeNativeStartApp block and not into a view that is inflated here.
        ImageView imgIcon = findViewById(R.id.icon);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvDescription = findViewById(R.id.description);
        TextView tvActionButton = findViewById(R.id.button);
        ImageView ivCenter = findViewById(R.id.ivCenter);
        // Requests a single ad with automatic bitmap download turned off. The images are then
        // loaded from their URLs through Glide below.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(false)
                .setPrimaryImageSize(1)
                .setSecondaryImageSize(3), new AdEventListener()
        {
                    @Override
                    public void onReceiveAd(Ad ad)
                    {
                        Log.d("====", "onReceiveAd: "+ad.getErrorMessage());
                        List<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get NativeAds list
                        // A received response with an empty ad list is treated like a failure, and
                        // the block stays hidden.
                        if (ads!=null && ads.size()>0) {
                            relativeNativeStartApp.setVisibility(View.VISIBLE);
                            imgIcon.setImageBitmap(ads.get(0).getSecondaryImageBitmap());
                            ivCenter.setImageBitmap(ads.get(0).getImageBitmap());
                            // These Glide loads replace the bitmaps set just above once they
                            // finish.
                            Glide.with(JunkCleanerActivity.this).asBitmap().load(ads.get(0).getSecondaryImageUrl())
                                    .into(ivCenter);
                            Glide.with(JunkCleanerActivity.this).asBitmap().load(ads.get(0).getImageUrl())
                                    .into(imgIcon);
                            tvTitle.setText(ads.get(0).getTitle());
                            tvDescription.setText(ads.get(0).getDescription());
                            // The button label depends on whether the ad points to an app.
                            tvActionButton.setText(ads.get(0).isApp() ? "Install" : "Open");
                            // Register tvActionButton to receive the ad's clicks
                            ads.get(0).registerViewForInteraction(tvActionButton);
                        }else {
                            relativeNativeStartApp.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        relativeNativeStartApp.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Creates a new StartAppAd on each call, so each cleanup after an ad gets a freshly loaded ad.
     */
    private void loadStartAppInterstitial() {
        startAppAd= new StartAppAd(this);
        // load the ad
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad)
            {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad)
            {
            }
        });

        // Whether the ad is closed or never shown, cleaning starts and the next interstitial is
        // loaded.
        adDisplayListener = new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                startCleaning();
                loadStartAppInterstitial();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Treated the same as closing the ad, so failing to display still leads to
                // cleaning.
                adHidden(ad);
            }
        };
    }

    /**
     * Ties the AdMob interstitial's lifecycle to cleaning. Closing the ad or failing to show it
     * both start cleaning and reload ads.
     */
    private void setInterstitialCallback(InterstitialAd iad) {
        iad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // An AdMob interstitial can be shown only once, so initAds loads a new one, along
                // with a new StartApp ad, for the next cleanup.
                initAds();
                startCleaning();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show goes down the same path as a dismissal, so the user's confirmed
                // cleanup still runs.
                onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * Turns back on at once. After three seconds it writes the final totals, rebuilds the list,
     * and swaps the progress panel for the results panel.
     */
    private void showResults() {
        imgBack.setClickable(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSize.setText(AppUtils.formatFileSize(selectedSize) + "");
                tvSizeSelectedFiles.setText(AppUtils.formatFileSize(selectedSize) + "");
                // Cleanup becomes clickable only here. onCreate disables it, so it cannot be
                // pressed before the first scan finishes.
                tvCleanUp.setClickable(true);
                // The button label carries the same selected total as tvSizeSelectedFiles. The
                // check handlers keep the two in step afterwards.
                tvCleanUp.setText(getString(R.string.clean_up) + " " + AppUtils.formatFileSize(selectedSize));

                JunkCleanerAdapter adapter = new JunkCleanerAdapter(JunkCleanerActivity.this, junkGroups, JunkCleanerActivity.this, JunkCleanerActivity.this);
                recylerView.setAdapter(adapter);

                Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);
                relativeProgress.setVisibility(View.GONE);
                relativeMainInfo.startAnimation(animFadeOut);

                Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
                relativeMainInfo.setVisibility(View.VISIBLE);
                relativeMainInfo.startAnimation(animFadeIn);
            }
        }, 3000);
    }

    /**
     * Fills the bar in 1500 single steps, each posted with zero delay. How fast it fills therefore
     * depends on how quickly the handler's thread works through its queue, not on a fixed time.
     */
    private void startProgressAnimation() {
        progress = 0;
        progressBar.setMax(1500);
        progressBar.setProgress(0);

        /** Progress update runnable for update main progress **/
        progressRunnable = new Runnable() {
            public void run() {
                /** Update progress **/
                if (progress < 1500) {
                    progress = progress + 1;
                }

                progressBar.setProgress(progress);

                // Post again without delay until the bar is full
                if (progress < 1500) handler.postDelayed(progressRunnable, 0);
            }
        };
        handler.postDelayed(progressRunnable, 0);
    }

    /**
     * The dialog cannot be cancelled by touching outside it or pressing back, so only Yes or No
     * closes it.
     */
    private void showConfirmDeleteDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm_delete);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ad priority is AdMob first, then StartApp if one is ready. With no ad available,
                // cleaning starts at once. With an ad, cleaning starts from the ad's close or
                // failure callback.
                if (interstitialAd != null) {
                    interstitialAd.show(JunkCleanerActivity.this);
                }else if (startAppAd.isReady()){
                    startAppAd.showAd(adDisplayListener);
                } else {
                    startCleaning();
                }
            }
        });

        dialog.findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the cleaning panel and animation, then deletes the selection. deleteSelectedFiles then
     * schedules the rescan.
     */
    private void startCleaning() {
        relativeCleaning.setVisibility(View.VISIBLE);
        relativeProgress.setVisibility(View.GONE);
        relativeMainInfo.setVisibility(View.GONE);
        Glide.with(this).asGif().load(R.drawable.cleaner_animation).into(ivCleaning);
        deleteSelectedFiles();
    }

    /**
     * selectedGroups holds a copy of each group, at the same index as junkGroups, whose item list
     * is what gets deleted. Unchecking an item removes it from the copy only, so the list on screen
     * keeps it.
     */
    private CacheGroup selectionOf(CacheGroup group) {
        CacheGroup selection = new CacheGroup();
        selection.name = group.name;
        // The item objects are shared between both lists. That is what lets contains and remove in
        // the check handlers find the displayed item in the selection.
        selection.items = new ArrayList<>(group.items);
        selection.size = group.size;
        return selection;
    }

    /**
     * When a group is checked, each of its items not yet selected is added with its size, so
     * checking it twice does not count it twice. When a group is unchecked, the sizes of its selected
     * items are subtracted and those items are dropped from the ones that get deleted.
     */
    @Override
    public void onCategoryChecked(int position, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps an item from being added, and its size counted, twice.
            for (CacheItem item : junkGroups.get(position).items) {
                if (!selectedGroups.get(position).items.contains(item)) {
                    selectedGroups.get(position).items.add(item);
                    selectedSize += item.size;
                }
            }
        } else {
            // Only sizes of items still selected are subtracted, so items unchecked one by one
            // earlier are not subtracted again. For example, a total of 400 with selected items of
            // 100 and 50 left in this group drops to 250.
            for (CacheItem item : selectedGroups.get(position).items) selectedSize -= item.size;
            selectedGroups.get(position).items.clear();
        }
        tvCleanUp.setText(getString(R.string.clean_up) + " " + AppUtils.formatFileSize(selectedSize));
        tvSizeSelectedFiles.setText(AppUtils.formatFileSize(selectedSize) + "");
    }

    @Override
    public void onSubItemChecked(int group, int position, boolean isChecked) {
        // A position outside the lists leaves the selection unchanged, but the labels below are
        // still rewritten with the current total.
        if (group < junkGroups.size() && position < junkGroups.get(group).items.size()) {
            if (isChecked) {
                // Checking an item that is already selected changes nothing, so its size is never
                // added twice.
                if (!selectedGroups.get(group).items.contains(junkGroups.get(group).items.get(position))) {
                    selectedGroups.get(group).items.add(junkGroups.get(group).items.get(position));
                    selectedSize += junkGroups.get(group).items.get(position).size;
                }

            } else if (selectedGroups.get(group).items.remove(junkGroups.get(group).items.get(position))) {
                selectedSize -= junkGroups.get(group).items.get(position).size;
            }
        }
        tvCleanUp.setText(getString(R.string.clean_up) + " " + AppUtils.formatFileSize(selectedSize));
        tvSizeSelectedFiles.setText(AppUtils.formatFileSize(selectedSize) + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_cleaner);
        // Binding must come before any view field is used, including the clickable change on the
        // next line.
        ButterKnife.bind(this);
        // Stays disabled until showResults enables it when the scan chain ends.
        tvCleanUp.setClickable(false);
        nativeAdHelper = new AdBannerHelper(this);
        // Loads the banner ad. initAds and initNativeAdPlaceholder later replace nativeAdHelper
        // with new instances.
        nativeAdHelper.loadAdMobBanner();
        initAds();
        initNativeAdPlaceholder();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recylerView.setLayoutManager(manager);
        junkGroups = new ArrayList<>();
        // Starts the scan chain as soon as the screen is set up.
        startScanning();
    }

    @Override
    protected void onDestroy() {
        // Releases the AdMob native ad held in nativeAd, if one was ever shown.
        if (nativeAd!=null)nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Back closes the screen. Both cleanup buttons open the same confirm dialog.
     */
    @OnClick({R.id.imgBack, R.id.tvCleanUp, R.id.tvClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvCleanUp:
            case R.id.tvClean:
                showConfirmDeleteDialog();
                break;
        }
    }

    /**
     * On success it shows the AdMob native ad and hides the StartApp block. On failure it hides
     * the placeholder and tries the StartApp native ad.
     */
    public void loadAdmobNativeAd(FrameLayout flAdPlaceholder) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));

        // OnLoadedListener implementation.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                Log.d("====","Admob onNativeAdLoaded");
                flAdplaceholder.setVisibility(View.VISIBLE);
                relativeNativeStartApp.setVisibility(View.GONE);

                // isDestroyed exists only from API 17, so on older versions that check is treated
                // as passed. An ad that arrives while the activity is ending or changing
                // configuration is destroyed instead of shown.
                if ((Build.VERSION.SDK_INT >= 17 ? !JunkCleanerActivity.this.isDestroyed() : true) && !JunkCleanerActivity.this.isFinishing() &&
                        !JunkCleanerActivity.this.isChangingConfigurations()) {

                    // Any earlier ad is destroyed before it is replaced, so only one native ad is
                    // held at a time.
                    if (nativeAd != null) nativeAd.destroy();
                    nativeAd = unifiedNativeAd;
                    NativeAdView adView = (NativeAdView) JunkCleanerActivity.this.getLayoutInflater().inflate(R.layout.ad_unified, null);
                    nativeAdHelper.populateNativeAdView(unifiedNativeAd, adView);
                    // The placeholder is emptied first, so a reload replaces the old ad view
                    // instead of stacking on top of it.
                    flAdPlaceholder.removeAllViews();
                    flAdPlaceholder.addView(adView);
                } else {
                    unifiedNativeAd.destroy();
                }

            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                flAdPlaceholder.setVisibility(View.GONE);
                Log.d("====","Admob NativeAds Error :: "+loadAdError.getMessage());

                loadStartAppNativeAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * The AdMob native ad now on screen. It is destroyed when a new one replaces it and in
     * onDestroy.
     */
    private NativeAd nativeAd;

}
