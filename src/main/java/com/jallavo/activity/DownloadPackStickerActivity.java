/*
 * Shows one sticker pack chosen on the previous screen, fetches its sticker image URLs from the
 * server, downloads them into app storage and hands the finished pack to WhatsApp. initData loads
 * saved packs from Hawk, marks the pack downloaded if its id is already stored, and requests the
 * sticker list. The response handler then fills fetchedSubcategory and the grid and sets the
 * button. A tap then does one of two things: it starts a chain of StickerDownloadTask runs (tray
 * icon first, then one sticker per task in currentIndex order), or, for a downloaded pack, it
 * shows an interstitial and calls checkAndAddPack once that closes. After the last sticker, the
 * pack list is saved to Hawk and the sticker_packs file is rewritten.
 */
package com.jallavo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jallavo.stickervalidator.ApiStickerContentProvider;
import com.jallavo.stickervalidator.Sticker;
import com.jallavo.stickervalidator.StickerPack;
import com.jallavo.stickervalidator.WhatsAppPackChecker;

import app.stickers.R;
import app.callback.OnResultListener;
import app.config.AdManager;
import app.config.ApiConfig;
import app.core.config.AppUtils;
import app.config.PrefsHelper;
import app.model.SubCategory;
import app.network.ApiRequester;
import app.adapter.StickerAdapter;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPackStickerActivity extends AppCompatActivity {
    /**
     * Root folder for all packs, set in initData. The static save methods and
     * writeStickerPacksJson build every path from it, so they must not run before it is set.
     */
    public static String stickerDirectory;
    SubCategory packInfo,fetchedSubcategory;
    RecyclerView stickerList;
    ApiRequester requestor;
    AppUtils loadingHelper;
    TextView titleView, sizeView, downloadText,percentageView;
    ProgressBar loadingProgress, downloadProgress;
    /**
     * Position in fetchedSubcategory.images of the sticker the next finished task belongs to.
     * onPostExecute advances it whether or not that sticker downloaded.
     */
    int currentIndex = 0;
    ImageView thumbView;
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * Stickers saved during the current download, moved into Hawk and cleared once the last task
     * finishes.
     */
    ArrayList<Sticker> pendingStickers = new ArrayList<>();
    private StickerPack currentPack;
    RelativeLayout progressLayout,downloadButton;
    /**
     * downloaded turns true when the pack is found in storage, or as soon as the tray icon step
     * ends, so it also selects the sticker branch in onPostExecute. alreadyAdded makes button taps
     * do nothing.
     */
    private boolean downloaded, alreadyAdded;
    AdManager adManager;
    com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    InterstitialAd facebookInterstitial;

    
    /**
     * Resolves both paths to canonical form, which removes "..", and requires the file to lie
     * below stickerDirectory. The trailing separator stops a sibling such as "stickers_asset2"
     * from matching and makes the directory itself fail. For example, "stickers_asset/../x"
     * resolves outside and returns false. An IOException also returns false.
     */
    private static boolean isInsideStickerDirectory(File file) {
        try {
            String base = new File(stickerDirectory).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores one sticker as stickerDirectory/identifier/name, replacing any earlier file. Nothing
     * is written when either path resolves outside stickerDirectory. Write errors are only
     * printed, so the caller cannot tell whether the file exists.
     */
    public static void saveSticker(Bitmap bitmap, String name, String identifier) {
        String appDir = stickerDirectory + "/" + identifier;
        File packDir = new File(appDir);
        File file = new File(packDir, name);
        if (!isInsideStickerDirectory(packDir) || !isInsideStickerDirectory(file)) {
            return;
        }
        packDir.mkdirs();
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // For basic compression and other sizes
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
            // Scaling ignores the aspect ratio, so a 1024 by 512 image is stretched to 512 by 512
            // before WEBP encoding at quality 90.
            newBitmap.compress(Bitmap.CompressFormat.WEBP, 90, fos);

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the tray icon into the pack directory, beside the stickers. If that folder cannot be
     * created, nothing is written.
     */
    public static void saveTrayIcon(Bitmap bitmap, String name, String identifier) {
        String appDir = stickerDirectory + "/" + identifier;
        File packDir = new File(appDir);
        if (!isInsideStickerDirectory(packDir)) {
            return;
        }
        if (!packDir.exists()) {
            if (!packDir.mkdirs()) {
                return;
            }
        }
        // Every ".png", ".jpg" or ".jpeg" occurrence is removed, spaces become underscores, then
        // ".png" is appended. For example, "/my icon.jpg" becomes "/my_icon.png", the same name the
        // pack records as its tray_image_file.
        name = name.replace(".png", "");
        name = name.replace(".jpg", "");
        name = name.replace(".jpeg", "");
        name = name.replace(" ", "_");
        name = name + ".png";
        // A leading "/" left by the caller's substring is still resolved as a child of packDir by
        // File(File, String).
        File file = new File(packDir, name);
        // Checked again after cleanup, because the name comes from the pack image URL and is only
        // final now.
        if (!isInsideStickerDirectory(file)) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // For basic compression and other sizes
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
            // The icon is stretched to 96 by 96 regardless of shape. PNG is lossless, so
            // Bitmap.compress ignores the quality value 40.
            newBitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks WhatsApp to enable the pack through its intent action, identifying the pack by id,
     * content provider authority and name. The reply arrives under request code 200. If no app
     * handles the action, a toast is shown; below KitKat nothing happens.
     */
    private void addPackToWhatsApp(StickerPack pack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", pack.identifier);
            intent.putExtra("sticker_pack_authority", ApiStickerContentProvider.AUTHORITY);
            intent.putExtra("sticker_pack_name", pack.name);
            try {
                startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void checkAndAddPack() {
        // Three stickers is the minimum accepted. They are counted after failed downloads were
        // dropped, so a pack of five with two failures still passes with three.
        if (currentPack.getStickers().size() >= 3) {
            addPackToWhatsApp(currentPack);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .create();
            alertDialog.setTitle("Invalid Action");
            alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
            alertDialog.show();
        }
    }

    /**
     * Creates the requester with request id 22 and asks for the stickers of packInfo.id. The
     * handler prefixes each image name with ApiConfig.stickerImageBaseUrl, shows the count and
     * calls showStickers. When status is false or the JSON is malformed, only a stack trace is
     * printed and the button state is never set.
     */
    private void loadSubcategory() {
        loadingHelper = new AppUtils(this);
        requestor =
                new ApiRequester(
                        this,
                        new OnResultListener() {
                            @Override
                            public void onResult(int requestId, String response) {
                                // A fresh object is made per response. Until one arrives,
                                // fetchedSubcategory is null and the download branch of the button
                                // is skipped.
                                fetchedSubcategory = new SubCategory();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean status = jsonObject.getBoolean("status");

                                    if (status) {
                                        JSONObject subCatObj = jsonObject.getJSONObject("subcategory");
                                        fetchedSubcategory.id = subCatObj.getString("id");
                                        fetchedSubcategory.name = subCatObj.getString("name");
                                        fetchedSubcategory.image = subCatObj.getString("image");
                                        fetchedSubcategory.images = new ArrayList<>();
                                        JSONArray stickers = subCatObj.getJSONArray("stickers");
                                        for (int i = 0; i < stickers.length(); i++) {
                                            JSONObject stickerObj = stickers.getJSONObject(i);
                                            fetchedSubcategory.images.add(ApiConfig.stickerImageBaseUrl + stickerObj.getString("image"));
                                        }
                                        sizeView.setText(fetchedSubcategory.images.size() + " Stickers ");
                                        showStickers(fetchedSubcategory);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        22);
        // Offline, no request is sent. Only the loading indicator is shown, and nothing here
        // retries.
        if (AppUtils.isOnline(this)) {
            Map<String, String> params = new HashMap<>();

            params.put("subcategory_id", packInfo.id);
            requestor.sendRequest(ApiConfig.stickersBySubCategoryUrl, params);
        } else {
            loadingHelper.showLoading(this, getString(R.string.loading));
        }
    }

    /**
     * Takes the first saved pack whose identifier equals packInfo.id. For saved ids "4" and "9"
     * and packInfo.id "9", downloaded becomes true and currentPack is the second pack. With no
     * match, both keep their defaults.
     */
    private void findExistingPack() {
        for (int i = 0; i < stickerPacks.size(); i++) {
            if (stickerPacks.get(i).identifier.equals(packInfo.id)) {
                downloaded = true;
                currentPack = stickerPacks.get(i);
                break;
            }
        }
    }

    /**
     * Unknown state strings change nothing. Only "alreadyAddedInWhatsapp" turns off clicks and
     * changes the text color, and no other state restores them.
     */
    private void setButtonState(String state) {

        switch (state) {
            case "download":
                downloadButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                downloadButton.setBackground(getResources().getDrawable(R.drawable.bg_round_blue));
                downloadText.setText(getString(R.string.download_now));
                break;
            case "progress":
                progressLayout.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                downloadProgress.setMax(100);
                downloadProgress.setProgress(0);
                break;
            case "addToWhatsapp":
                downloadButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                downloadButton.setBackground(getResources().getDrawable(R.drawable.bg_round_green));
                downloadText.setText(getString(R.string.add_to_whatsapp));
                break;
            case "alreadyAddedInWhatsapp":
                downloadButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                downloadButton.setClickable(false);
                downloadButton.setBackgroundColor(Color.TRANSPARENT);
                downloadText.setText(getString(R.string.alreay_added_pack_in_wa));
                downloadText.setTextColor(getResources().getColor(R.color.dark_grey));
                downloadText.setAllCaps(false);
                break;
        }
    }

    private void readIntentBean() {
        if (getIntent() != null) {
            // showPackHeader and loadSubcategory read packInfo right away, so the "bean" extra has
            // to hold a SubCategory.
            packInfo = (SubCategory) getIntent().getSerializableExtra("bean");
        }
    }

    private static String fileNameFromUrl(String url) {
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    /**
     * Starts a banner load and requests both interstitials. It runs again after every dismissal,
     * so a fresh ad can be shown on the next tap. Each call replaces adManager,
     * facebookInterstitial and admobInterstitial, which becomes null on load failure.
     */
    private void loadInterstitialAd() {
        adManager = new AdManager(this);
        adManager.loadFacebookBanner();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, PrefsHelper.getString("admob_inter_id"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobInterstitial = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                setAdmobCallback(interstitialAd);
            }
        });

        InterstitialAdListener facebookInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the Facebook ad continues the add flow: the next ad is requested,
                // then the pack is offered to WhatsApp.
                loadInterstitialAd();
                checkAndAddPack();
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
        facebookInterstitial = adManager.loadInterstitialAd(facebookInterstitialAdListener);
    }

    /**
     * Rebuilds the whole index for every pack in stickerPacks by string concatenation and gives
     * each sticker the same single emoji. It then overwrites stickerDirectory/sticker_packs as
     * UTF-8.
     */
    private void writeStickerPacksJson() {
        StringBuilder sp = new StringBuilder();
        sp.append("{\n" +
                "  \"android_play_store_link\": \"https://play.google.com/store/apps/details?id=" + getPackageName() + "\",\n" +
                "  \"ios_app_download_link\": \"\",\n" +
                "  \"sticker_packs\": [\n   ");
        for (int i = 0; i < stickerPacks.size(); i++) {
            StickerPack pack = stickerPacks.get(i);
            sp.append("{ \"identifier\": \"" + pack.identifier + "\",\n");
            sp.append(" \"name\": \"" + pack.name + "\",\n");
            sp.append(" \"publisher\": \"" + PrefsHelper.getString("appNameFolder") + "\",\n");
            sp.append(" \"tray_image_file\": \"" + pack.trayIcon + "\",\n");
            sp.append(" \"publisher_email\": \"test@gmail.com\",\n");
            sp.append(" \"publisher_website\": \"https://www.google.com\",\n");
            sp.append(" \"privacy_policy_website\": \"https://www.google.com\",\n");
            sp.append(" \"license_agreement_website\": \"\",\n");
            sp.append(" \"image_data_version\": \"1\",\n");
            sp.append(" \"animated_sticker_pack\": false,\n");
            sp.append(" \"avoid_cache\": false,\n");
            sp.append("\"stickers\": [\n");
            List<Sticker> stickers = pack.getStickers();
            for (int j = 0; j < stickers.size(); j++) {

                // The stickers array is closed when writing the last sticker, or after the loop
                // for a pack without stickers. The last pack gets no trailing comma.
                if (stickers.size() - 1 == j) {
                    sp.append("{\n\"image_file\": \"" + stickers.get(j).imageFileName + "\",\n\"emojis\": [\n" + " \"\uD83D\uDE42\"\n]\n}]");
                } else {
                    sp.append("{\n\"image_file\": \"" + stickers.get(j).imageFileName + "\",\n\"emojis\": [\n" + " \"\uD83D\uDE42\"\n]\n},");
                }
            }
            if (stickers.isEmpty()) {
                sp.append("]");
            }
            if (stickerPacks.size() - 1 == i) {
                sp.append("}");
            } else {
                sp.append("},");
            }
        }
        sp.append("\n  ]\n" +
                "}");
        File appDir = new File(stickerDirectory);
        appDir.mkdirs();
        File packsFile = new File(appDir, "sticker_packs");
        if (packsFile.exists()) {
            packsFile.delete();
        }
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(packsFile, sp.toString(), "UTF-8");
            // The last pack is the one the tray-icon step appended for this download, so the later
            // add request targets it. On a write failure, currentPack is left unchanged.
            currentPack = stickerPacks.get(stickerPacks.size() - 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissal reloads ads and runs checkAndAddPack on the UI thread. A failure to show is
     * handled as a dismissal, so the add flow still continues without the ad.
     */
    private void setAdmobCallback(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkAndAddPack();
                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * A downloaded pack already known to WhatsApp gets the disabled state and sets alreadyAdded. A
     * downloaded pack not yet added gets the add button; any other pack gets the download button.
     * When downloaded comes from findExistingPack, currentPack is that same pack.
     */
    private void updateButtonState() {
        if (downloaded) {
            if (WhatsAppPackChecker.isPackAdded(this, currentPack.identifier)) {
                setButtonState("alreadyAddedInWhatsapp");
                alreadyAdded = true;
            } else {
                setButtonState("addToWhatsapp");
            }
        } else {
            setButtonState("download");
        }
    }

    /**
     * Uses only the intent data, so the title and thumbnail show before the network reply.
     */
    private void showPackHeader() {
        titleView.setText(packInfo.name);
        Glide.with(this).load(packInfo.image).into(thumbView);
    }


    /**
     * Four columns, vertical. The button state is set only here, after the sticker list arrives,
     * so until then the button keeps its layout look.
     */
    private void showStickers(SubCategory subCategory) {

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        stickerList.setLayoutManager(layoutManager);
        stickerList.setAdapter(new StickerAdapter(this, subCategory.images));
        updateButtonState();
    }

    private void initData() {
        // Order matters here. stickerDirectory must be set before any file is saved, and packInfo
        // must be read before findExistingPack compares ids. downloaded and currentPack must also
        // be settled before the response handler calls updateButtonState. "sticker_packs" is the
        // same key passed to Hawk.put when a download finishes.
        stickerPacks = Hawk.get("sticker_packs", new ArrayList<StickerPack>());
        stickerDirectory = getFilesDir() + "/stickers_asset";
        readIntentBean();
        findExistingPack();
        showPackHeader();
        loadSubcategory();
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setStatusBar(this, PrefsHelper.getInt("statusBarColor"));//for status bar change color

        setContentView(R.layout.activity_download_pack_sticker);
        // Hawk must be ready before initData, which reads the saved packs from it.
        Hawk.init(this).build();
        stickerList = findViewById(R.id.rv_pack_all_sticker);
        loadingProgress = findViewById(R.id.progress_bar);
        thumbView = findViewById(R.id.iv_pack_thumb_download);
        titleView = findViewById(R.id.tv_pack_title_download);
        sizeView = findViewById(R.id.tv_sticker_size_download);
        downloadText = findViewById(R.id.tv_download_stickers);//Text on download Button
        progressLayout = findViewById(R.id.rl_progress);
        downloadProgress = findViewById(R.id.progress_bar_sticker_download);
        percentageView = findViewById(R.id.tv_downloading_progress_percentage);//Percentage of downloading stickers
        downloadButton = findViewById(R.id.rl_download_btn);//Main layout of the download button

        // All views are bound first, since initData fills the header and its response handler
        // writes to sizeView, the grid and the button.
        initData();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rl_download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!alreadyAdded) {
                    if (downloaded) {
                        // For a downloaded pack, the Facebook ad is preferred, then AdMob, and the
                        // add request then runs from that ad's dismiss callback. With neither ad
                        // ready, ads are requested again and the pack is offered at once.
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        } else if (admobInterstitial != null) {
                            admobInterstitial.show(DownloadPackStickerActivity.this);
                        } else {
                            loadInterstitialAd();
                            checkAndAddPack();
                        }
                    } else if (fetchedSubcategory != null && fetchedSubcategory.images != null && !fetchedSubcategory.images.isEmpty()) {
                        // The first task fetches the pack image for the tray icon, then chains
                        // through the stickers. Until the stickers are loaded, a tap does nothing.
                        new StickerDownloadTask().execute(packInfo.image);
                        // The progress state hides the button, so no second tap can start another
                        // download chain while this one runs.
                        setButtonState("progress");
                    }
                }

            }
        });
    }
 /**
  * Downloads one URL and decodes it to a Bitmap off the UI thread. Tasks do not overlap: each
  * onPostExecute starts the next one, so currentIndex matches the task that just finished. The
  * first task of a download carries the tray icon, the rest the stickers in list order.
  */
 public class StickerDownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap image = null;
            // Any network or decode failure yields null; decodeStream also returns null for data
            // that is not an image. The stream is closed either way.
            try (InputStream in = new URL(url).openStream()) {
                image = BitmapFactory.decodeStream(in);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // downloaded is false only for the tray-icon task of a fresh download, and that branch
            // sets it before launching the first sticker.
            if (downloaded) {
                // A sticker that failed to download or decode is left out of the pack.
                if (result != null) {
                    // The file name is the URL tail from the last "/" with its image extension
                    // turned into ".webp". So "s/cat.png" is saved as "/cat.webp" in the folder
                    // named by packInfo.id.
                    saveSticker(result, fetchedSubcategory.images.get(currentIndex).replace(".jpg", ".webp").replace(".png", ".webp").replace(".jpeg", ".webp")
                            .substring(fetchedSubcategory.images.get(currentIndex).replace(".jpg", ".webp").replace(".png", ".webp").replace(".jpeg", ".webp").lastIndexOf("/")),
                            packInfo.id);
                    // The Sticker records the same name without the slash, "cat.webp", which
                    // writeStickerPacksJson writes as image_file. The emoji list passed here is
                    // not read by that writer.
                    pendingStickers.add(new Sticker(fileNameFromUrl(fetchedSubcategory.images.get(currentIndex)).replace(".jpg", ".webp").replace(".jpeg", ".webp").replace(".png", ".webp"), Collections.singletonList("  \"emojis\": [\n" +
                            "            \"ðŸ™‚\"\n" +
                            "          ]")));
                }
                currentIndex++;
                // Integer percent of tasks finished, failed ones included. After 3 of 8, 300 / 8
                // gives 37.
                int progress = currentIndex * 100 / fetchedSubcategory.images.size();
                downloadProgress.setProgress(progress);
                percentageView.setText(progress + " %");

                if (currentIndex == fetchedSubcategory.images.size()) {
                    // Finishing order: store the collected stickers under the pack id and attach
                    // them to the pack appended by the tray step, which is last in stickerPacks.
                    // Then clear the buffer, save the list and rewrite the index file from it.
                    Hawk.put(packInfo.id, pendingStickers);
                    // The pack takes its list from Hawk, not from pendingStickers, which is
                    // emptied on the next line.
                    stickerPacks.get(stickerPacks.size() - 1).setStickers(Hawk.get(packInfo.id, new ArrayList<Sticker>()));
                    pendingStickers.clear();
                    Hawk.put("sticker_packs", stickerPacks);
                    writeStickerPacksJson();
                    setButtonState("addToWhatsapp");
                    downloaded = true;
                } else {
                    new StickerDownloadTask().execute(fetchedSubcategory.images.get(currentIndex));
                }
            } else {


                //saving of "tray icon"
                saveTrayIcon(result, packInfo.image.substring(packInfo.image.lastIndexOf("/"), packInfo.image.length()), packInfo.id);
                // The new pack goes to the end of stickerPacks, where the completion step and
                // writeStickerPacksJson look for it. Its tray name is the URL file name with
                // spaces as underscores and .jpg or .jpeg turned into .png.
                stickerPacks.add(new StickerPack(fetchedSubcategory.id,
                        fetchedSubcategory.name,
                        PrefsHelper.getString("appNameFolder"),
                        fileNameFromUrl(fetchedSubcategory.image).replace(" ", "_").replace(".jpeg", ".png").replace(".jpg", ".png"),
                        "",
                        "",
                        "",
                        "",
                        "1",
                        false,false));
                // Set before the next task starts, so its result takes the sticker branch; that
                // task fetches the image at currentIndex.
                downloaded = true;
                new StickerDownloadTask().execute(fetchedSubcategory.images.get(currentIndex));
            }

        }


    }

}
