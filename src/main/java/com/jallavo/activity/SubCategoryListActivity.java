/*
 * Shows a horizontal strip of sticker categories and a three-column grid of the selected
 * category's subcategories, both fetched from the API, and opens the download screen for a tapped
 * subcategory, sometimes only after an interstitial ad. onCreate copies the launch intent's ad IDs
 * and theme values into preferences, initializes the image and ad libraries, then starts the
 * category request and the first ad load. The category response fills the strip and requests the
 * first category's subcategories, and each strip tap requests another category's subcategories;
 * the static selectedCategory decides which response may fill the grid. A grid tap stores its
 * index, and the shared AppUtils.adCounter decides whether an ad must come first, in which case
 * the ad's dismissal callbacks open the pack.
 */
package com.jallavo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.R;
import app.adapter.CategoryAdapter;
import app.adapter.SubCategoryAdapter;
import app.callback.OnItemSelectListener;
import app.callback.OnResultListener;
import app.config.AdManager;
import app.config.ApiConfig;
import app.core.config.AppUtils;
import app.config.PrefsHelper;
import app.model.Category;
import app.model.SubCategory;
import app.network.ApiRequester;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryListActivity extends AppCompatActivity {

    /**
     * Request objects for the category list and for the latest subcategory fetch;
     * subCategoryRequest is replaced on every loadSubCategories call.
     */
    ApiRequester categoryRequest;
    ApiRequester subCategoryRequest;
    RecyclerView subCategoryRecyclerView, categoryRecyclerView;
    ImageView progressBar;
    Category currentCategory;
    TextView titleView;
    /**
     * Position within currentCategory.subCategories of the last grid tap; openDownloadPack reads
     * it, possibly only after an ad has been dismissed.
     */
    int selectedSubCategoryIndex;
    /**
     * Index of the highlighted category in the strip. It is static, so it outlives this instance;
     * onCreate and the back button reset it to 0 so the first subcategory response, which is for
     * position 0, is not dropped.
     */
    public static int selectedCategory;
    /**
     * Set to this activity in onCreate and not cleared here, so it keeps referring to the last
     * created instance.
     */
    public static Context instance;
    AdManager adHelper;

    /**
     * Null until an AdMob load succeeds and set back to null when a load fails; showAdThenOpenPack
     * treats null as no AdMob ad ready.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Replaced on every loadInterstitialAd call by the object that AdManager returns.
     */
    InterstitialAd facebookInterstitial;

    // An interstitial is due on the first selection and whenever the counter reaches adInterval
    private void showAdThenOpenPack() {

        // With an adInterval of 4 and the counter at 1: tap at 1 shows an ad and moves to 2, taps
        // at 2 and 3 open directly, tap at 4 shows an ad and resets to 0, tap at 0 opens directly
        // and moves to 1, so the cycle repeats. When an ad is shown the pack is not opened here;
        // the dismiss callbacks open it.
        if (AppUtils.adCounter == 1 || AppUtils.adCounter == AppUtils.adInterval) {
            // Facebook is tried first, and AdMob only when no Facebook ad is loaded.
            if (facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                if (AppUtils.adCounter == AppUtils.adInterval) {
                    AppUtils.adCounter = 0;
                } else {
                    AppUtils.adCounter++;
                }
            } else {
                if (admobInterstitial != null) {
                    admobInterstitial.show(this);
                    if (AppUtils.adCounter == AppUtils.adInterval) {
                        AppUtils.adCounter = 0;
                    } else {
                        AppUtils.adCounter++;
                    }
                } else {
                    // With no ad ready the counter is left unchanged, so the next tap is still due
                    // an ad; a fresh load starts and the pack opens at once.
                    loadInterstitialAd();
                    openDownloadPack();
                }
            }
        } else {
            AppUtils.adCounter++;
            openDownloadPack();
        }
    }

    private void openDownloadPack() {
        // Posted with runOnUiThread so the activity is started on the UI thread whichever ad
        // callback calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs currentCategory set by showSubCategories and a matching
                // selectedSubCategoryIndex; the tapped SubCategory is passed under the extra key
                // bean.
                startActivity(
                        new Intent(SubCategoryListActivity.this, DownloadPackStickerActivity.class)
                                .putExtra("bean", currentCategory.subCategories.get(selectedSubCategoryIndex))
                );
            }
        });
    }

    /**
     * Starts new interstitial loads for both networks; called at startup and after each dismissed
     * or unshowable ad, so a fresh ad is being fetched for the next due tap. Each call creates a
     * new AdManager, replaces adHelper and calls its loadFacebookBanner.
     */
    private void loadInterstitialAd() {
        adHelper = new AdManager(this);
        adHelper.loadFacebookBanner();

        // The AdMob unit ID comes from the preference that readIntentExtras stored, so that method
        // must run before this one.
        String id = PrefsHelper.getString("admob_inter_id");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load finishes asynchronously; until a callback runs, admobInterstitial still holds
        // the previous ad, or null.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobInterstitial = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                // Attaching the callback here is what makes dismissing this ad open the waiting
                // pack.
                setFullScreenCallback(interstitialAd);
            }
        });

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal both starts the next load and opens the pack the tap was waiting on.
                loadInterstitialAd();
                openDownloadPack();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Only isAdLoaded is checked before showing, so this object may be held while it is still
        // loading.
        facebookInterstitial = adHelper.loadInterstitialAd(listener);
    }

    /**
     * Copies the launch intent's app folder name, AdMob and Facebook ad unit IDs and theme colors
     * into PrefsHelper, where the status bar code and loadInterstitialAd read them. Every call
     * overwrites the stored values: an absent string extra is passed to putValue as null and an
     * absent color as 0.
     */
    private void readIntentExtras() {

        PrefsHelper.putValue("appNameFolder", getIntent().getStringExtra("appName"));

        String admobBannerId = getIntent().getStringExtra("admob_banner_id");
        String admobInterId = getIntent().getStringExtra("admob_inter_id");
        String admobNativeId = getIntent().getStringExtra("admob_native_id");

        String fbBannerId = getIntent().getStringExtra("fb_banner_id");
        String fbInitId = getIntent().getStringExtra("fb_init_id");
        String fbNativeId = getIntent().getStringExtra("fb_native_ads_id");

        PrefsHelper.putValue("admob_banner_id", admobBannerId);
        PrefsHelper.putValue("admob_inter_id", admobInterId);
        PrefsHelper.putValue("admob_native_id", admobNativeId);

        PrefsHelper.putValue("fb_banner_id", fbBannerId);
        PrefsHelper.putValue("fb_init_id", fbInitId);
        PrefsHelper.putValue("fb_native_ads_id", fbNativeId);

        int themeColor = getIntent().getIntExtra("themeColor", 0);
        int themeDark = getIntent().getIntExtra("themeDark", 0);
        int statusBarColor = getIntent().getIntExtra("statusBarColor", 0);

        PrefsHelper.putValue("themeColor", themeColor);
        PrefsHelper.putValue("themeDark", themeDark);
        PrefsHelper.putValue("statusBarColor", statusBarColor);
    }

    /**
     * Makes an AdMob ad that fails to show behave as if dismissed, so the tap waiting on it still
     * opens the pack and a new load starts.
     */
    private void setFullScreenCallback(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openDownloadPack();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // Must run before the status bar color is read and before loadInterstitialAd, both of
        // which read values it stores.
        readIntentExtras();
        int statusBarColor = PrefsHelper.getInt("statusBarColor");
        AppUtils.setStatusBar(this, statusBarColor);
        setContentView(R.layout.activity_sub_cat_list);

        // Fresco, Hawk and both ad SDKs are initialized on every creation of this activity, before
        // the category request and ad load below are started.
        Fresco.initialize(getApplicationContext());

        Hawk.init(this).build();

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(this);

        titleView = findViewById(R.id.txtTitle);
        categoryRecyclerView = findViewById(R.id.recyclerViewCategory);
        subCategoryRecyclerView = findViewById(R.id.recyclerViewSubCategory);

        progressBar = findViewById(R.id.ivProgressBar);
        Glide.with(this).asGif().load(R.drawable.loading_animation).into(progressBar);

        selectedCategory = 0;

        // Both lists stay hidden behind the loading animation until the responses arrive.
        progressBar.setVisibility(View.VISIBLE);
        categoryRecyclerView.setVisibility(View.GONE);
        subCategoryRecyclerView.setVisibility(View.GONE);

        loadCategories();

        loadInterstitialAd();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so a later instance starts with the first category highlighted.
                selectedCategory = 0;
                finish();
            }
        });
    }

    /**
     * Replaces the grid's adapter with one for category; its tap listener stores the position and
     * routes it through the ad check.
     */
    private void showSubCategories(Category category) {
        currentCategory = category;

        subCategoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        SubCategoryAdapter adapter = new SubCategoryAdapter(this, category.subCategories, new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selectedSubCategoryIndex = position;
                showAdThenOpenPack();
            }
        });
        subCategoryRecyclerView.setAdapter(adapter);
    }

    private void loadCategories() {
        // Every category entry must have id, name, image and subcategory keys; one missing key
        // throws JSONException and drops the whole list, so no category is shown.
        OnResultListener listener = new OnResultListener() {
            @Override
            public void onResult(int requestId, String response) {
                // The strip is made visible and the loader hidden on any response, even one that
                // fails to parse.
                categoryRecyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ArrayList<Category> categories = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.getBoolean("status");
                    // Only a true "status" is parsed. Otherwise no category list is built.
                    if (status) {
                        JSONArray array = object.getJSONArray("category");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            Category category = new Category();
                            category.id = item.getString("id");
                            category.name = item.getString("name");
                            // read but not kept on the category
                            item.getString("image");


                            category.subCategories = new ArrayList<>();
                            // The grid is filled from the separate subcategory response in
                            // loadSubCategories, not from these lists.
                            JSONArray subCategories = item.getJSONArray("subcategory");
                            for (int j = 0; j < subCategories.length(); j++) {
                                JSONObject subitem = subCategories.getJSONObject(j);
                                SubCategory subCategory = new SubCategory();
                                subCategory.id = subitem.getString("id");
                                subCategory.name = subitem.getString("name");
                                subCategory.image = subitem.getString("image");

                                category.subCategories.add(subCategory);
                            }
                            categories.add(category);
                        }
                        showCategories(categories);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        // 255 is the request ID handed back to the listener, which does not use it.
        categoryRequest = new ApiRequester(this, listener, 255);
        // Offline, no request is sent and only a loading dialog is shown, so the progress
        // animation stays and both lists stay hidden.
        if (AppUtils.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
            subCategoryRecyclerView.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            categoryRequest.sendRequest(ApiConfig.allCategoryUrl, params);
        } else {
            AppUtils utils = new AppUtils(this);
            utils.showLoading(this, getString(R.string.loading));
        }
    }

    /**
     * Builds the horizontal strip; the subcategory request for position 0 is sent before the
     * strip's adapter is set.
     */
    private void showCategories(ArrayList<Category> categories) {
        // The first category's subcategories are fetched automatically. An empty list leaves the
        // grid hidden.
        if (categories.size() > 0) {
            loadSubCategories(categories, 0);
        }
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        CategoryAdapter adapter = new CategoryAdapter(this, categories, new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Updated before loading, so the new request's listener sees its captured position
                // as current and answers for earlier taps are dropped.
                selectedCategory = position;
                // Rebinds every strip item after the selection changes.
                categoryRecyclerView.getAdapter().notifyDataSetChanged();

                loadSubCategories(categories, position);

            }
        });
        categoryRecyclerView.setAdapter(adapter);
    }

    private void loadSubCategories(ArrayList<Category> categories, int position) {

        // Example: tap category 2, then category 3 before 2 answers; selectedCategory is now 3, so
        // the answer for 2 returns early and only the answer for 3 fills the grid.
        OnResultListener listener = new OnResultListener() {
            @Override
            public void onResult(int requestId, String response) {
                // A response for a category no longer selected is dropped.
                if (position != selectedCategory) {
                    return;
                }
                // Unlike the category list response, this one carries a single category object
                // under the key category.
                Category category = new Category();
                progressBar.setVisibility(View.GONE);
                subCategoryRecyclerView.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.getBoolean("status");
                    // With a false status the grid is made visible but keeps whatever adapter it
                    // already had.
                    if (status) {
                        JSONObject item = object.getJSONObject("category");
                        category.id = item.getString("id");
                        category.name = item.getString("name");
                        // read but not kept on the category
                        item.getString("image");


                        category.subCategories = new ArrayList<>();
                        JSONArray subCategories = item.getJSONArray("subcategory");
                        for (int j = 0; j < subCategories.length(); j++) {
                            JSONObject subitem = subCategories.getJSONObject(j);
                            SubCategory subCategory = new SubCategory();
                            subCategory.id = subitem.getString("id");
                            subCategory.name = subitem.getString("name");
                            subCategory.image = subitem.getString("image");

                            category.subCategories.add(subCategory);
                        }
                        // Sets currentCategory to this parsed category, so grid taps index its
                        // subcategories.
                        showSubCategories(category);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };


        // Each tap replaces subCategoryRequest, but earlier requests still report to their own
        // listeners, which drop the response unless their category is still selected.
        subCategoryRequest = new ApiRequester(this, listener, 22);
        if (AppUtils.isOnline(this)) {
            HashMap<String, String> params = new HashMap<>();
            // Only the tapped category's id is sent.
            params.put("category_id", categories.get(position).id);
            subCategoryRecyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            subCategoryRequest.sendRequest(ApiConfig.subCategoryUrl, params);
        } else {
            // The grid is not hidden on this path, so it keeps the previous category's items while
            // the loading dialog shows.
            AppUtils utils = new AppUtils(this);
            utils.showLoading(this, getString(R.string.loading));
        }
    }
}
