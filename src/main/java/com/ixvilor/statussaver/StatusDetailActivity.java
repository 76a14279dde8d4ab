/*
 * Full-screen pager for status media that lets the user swipe between items, share them, send them
 * to WhatsApp or save them. onCreate reads the intent extras into mediaList: either a single video
 * (a File or a Uri) or a serialized list. It then builds the adapter, jumps to the requested index
 * and attaches a page listener that keeps currentIndex and the arrow buttons in step. Clicks are
 * dispatched by view id in one handler. Items are held as Object, and each action branches on File
 * versus Uri.
 */
package com.ixvilor.statussaver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixvilor.statussaver.adapter.StatusPagerAdapter;
import com.ixvilor.statussaver.util.MediaUtils;
import com.ixvilor.statussaver.util.PrefsUtils;
import com.ixvilor.statussaver.util.ZoomOutPageTransformer;

import java.io.File;
import java.util.ArrayList;

public class StatusDetailActivity extends AppCompatActivity {
    /**
     * Starts at the intent's position and is rewritten by onPageScrolled; only the download action
     * reads it, while share actions ask the pager directly.
     */
    int currentIndex;
    StatusPagerAdapter pagerAdapter;
    ViewPager viewPager;
    boolean hideDownload;
    ImageView previousButton;
    ImageView nextButton;
    ImageView downloadButton;
    /**
     * Keeps the last shared Uri, so an item that is neither File nor Uri is sent with the previous
     * value, or null on the first share.
     */
    Uri shareUri;
    ArrayList<Object> mediaList = new ArrayList<>();

    /**
     * Hides the parent containers rather than the icons themselves. With 3 pages, position 0 hides
     * previous, position 2 hides next, and a single page hides both.
     */
    private void updateNavigation(int position) {
        //Hide the next button if its the last image
        if (position == 0) ((View) previousButton.getParent()).setVisibility(View.INVISIBLE);
        else ((View) previousButton.getParent()).setVisibility(View.VISIBLE);

        // The last valid index is count - 1, so next stays visible only below it.
        if (position < viewPager.getAdapter().getCount() - 1)
            ((View) nextButton.getParent()).setVisibility(View.VISIBLE);
        else ((View) nextButton.getParent()).setVisibility(View.INVISIBLE);
    }

    /**
     * Used only when both WhatsApp variants are installed; it cannot be cancelled, so it closes
     * only through one of its three click handlers.
     */
    private void showWhatsAppDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutIds.dialog_select_wa);
        dialog.setCancelable(false);

        LinearLayout linearWABusiness = dialog.findViewById(IdResources.linearWABusiness);
        LinearLayout linearWA = dialog.findViewById(IdResources.linearWA);

        CardView cardViewWA = dialog.findViewById(IdResources.cardViewWA);
        cardViewWA.setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));

        CardView cardViewWABusiness = dialog.findViewById(IdResources.cardViewWABusiness);
        cardViewWABusiness.setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));

        linearWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current item is read when tapped, not when the dialog was opened.
                shareMedia(mediaList.get(viewPager.getCurrentItem()), true, "com.whatsapp");
                dialog.dismiss();
            }
        });

        linearWABusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMedia(mediaList.get(viewPager.getCurrentItem()), true, "com.whatsapp.w4b");
                dialog.dismiss();
            }
        });
        dialog.findViewById(IdResources.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The MIME type comes from the item itself; the package is pinned only for WhatsApp targets,
     * yet the chooser still wraps the intent.
     */
    private void shareMedia(Object file, boolean isWA, String selectedApp) {
        Intent intentStatus = new Intent(Intent.ACTION_SEND);
        intentStatus.setType(MediaUtils.shareType(file));
        if (isWA) intentStatus.setPackage(selectedApp);

        // Relaxed policies so that file:// URIs can be handed to other apps
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VmPolicy replaces the one in force, dropping any file-URI exposure detection it
        // carried.
        StrictMode.setVmPolicy(builder.build());

        if (file instanceof File) {
            shareUri = Uri.fromFile((File) file);
        } else if (file instanceof Uri) {
            shareUri = (Uri) file;
        }

        intentStatus.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(intentStatus, "Share Status"));
    }

    public void onClickStatusDetail(View view) {
        int id = view.getId();
        // Next and previous need no bounds check here because the pager clamps the index and the
        // arrows are hidden at the ends.
        if (id == IdResources.ivBack) finish();
        else if (id == IdResources.ivNext) viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        else if (id == IdResources.ivPrevious) viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        else if (id == IdResources.ivShare)
            shareMedia(mediaList.get(viewPager.getCurrentItem()), false, "");
        else if (id == IdResources.ivWA) {
            // Both apps installed shows the picker, exactly one shares straight to that package,
            // and neither shows a toast.
            if (MediaUtils.isWhatsAppInstalled(this)) {
                if (MediaUtils.isWhatsAppBusinessInstalled(this)) showWhatsAppDialog();
                else shareMedia(mediaList.get(viewPager.getCurrentItem()), true, "com.whatsapp");

            } else if (MediaUtils.isWhatsAppBusinessInstalled(this))
                shareMedia(mediaList.get(viewPager.getCurrentItem()), true, "com.whatsapp.w4b");
            else
                Toast.makeText(this, getResources().getString(StringResIds.wa_not_installed), Toast.LENGTH_SHORT).show();
        } else if (id == IdResources.ivDownload) {
            // Uses currentIndex from scroll callbacks rather than getCurrentItem, so it relies on
            // the pager having settled.
            if (mediaList.get(currentIndex) instanceof File) {
                MediaUtils.saveStatus(this, Uri.fromFile((File) mediaList.get(currentIndex)));
            } else if (mediaList.get(currentIndex) instanceof Uri)
                MediaUtils.saveStatus(this, (Uri) mediaList.get(currentIndex));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MediaUtils.setTransparentStatusBar(this, PrefsUtils.getPrefInt("statusBarColor"));
        setContentView(LayoutIds.activity_status_detail);

        // The completion callback is empty, so nothing waits on ad SDK setup.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(this);

        viewPager = findViewById(IdResources.viewPager);
        downloadButton = findViewById(IdResources.ivDownload);
        nextButton = findViewById(IdResources.ivNext);
        previousButton = findViewById(IdResources.ivPrevious);

        hideDownload = getIntent().getBooleanExtra(MediaUtils.isFromDownloadsKey, false);
        currentIndex = getIntent().getIntExtra(MediaUtils.positionKey, 0);

        mediaList = new ArrayList<>();
        // Video mode carries one item, so the index is forced to 0: a position extra of 5 becomes
        // 0, the only valid page.
        if (getIntent().getBooleanExtra(MediaUtils.isVideoKey, false)) {
            if (getIntent().getExtras().get(MediaUtils.fileKey) instanceof Uri) {
                mediaList.add((Uri) getIntent().getExtras().get(MediaUtils.fileKey));
            } else if (getIntent().getExtras().get(MediaUtils.fileKey) instanceof File) {
                mediaList.add((File) getIntent().getExtras().get(MediaUtils.fileKey));
            }
            currentIndex = 0;
        } else {
            // Expects a serializable ArrayList under fileKey; if the extra is absent, addAll
            // receives null and throws.
            mediaList.addAll((ArrayList<Object>) getIntent().getSerializableExtra(MediaUtils.fileKey));
        }

        // GONE also removes the button's space from the toolbar.
        if (hideDownload) ((View) downloadButton.getParent()).setVisibility(View.GONE);

        pagerAdapter = new StatusPagerAdapter(this, mediaList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, new ZoomOutPageTransformer());
        // This runs before the listener is attached, so onPageSelected is not fired for the
        // initial page, hence the explicit updateNavigation call below.
        viewPager.setCurrentItem(currentIndex, true);
        // ViewPager treats limits below 1 as 1, so neighbours are still kept.
        viewPager.setOffscreenPageLimit(0);

        updateNavigation(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this is the leftmost visible page: swiping from 2 toward 3 keeps
                // it at 2 until the pager settles on 3.
                currentIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                updateNavigation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
