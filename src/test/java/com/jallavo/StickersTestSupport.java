/*
 * Builds the steps the sticker screen tests share. It writes real image files into a folder tree,
 * serves that tree through StickerApiServer and points the static ApiConfig URLs at it. It then
 * drives the real screens from Home's stickers tile to the subcategory list and a pack screen.
 * Each screen is rebuilt by Robolectric from the intent its predecessor recorded, so the calls
 * must come in order: startServer before openStickers, and openStickers before openPack or
 * downloadPack. waitFor and row do all the waiting, mixing real sleeps for network threads with
 * main-looper idling.
 */
package com.jallavo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavo.activity.DownloadPackStickerActivity;
import com.jallavo.activity.SubCategoryListActivity;
import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solvivik.memorybooster.solvivik.HomeActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.config.ApiConfig;
import host.stickerapi.StickerApiServer;

/** Shared steps of the sticker tests: the API folder and server, the screens, waiting. */
final class StickersTestSupport {

    private StickersTestSupport() {
    }

    /** Writes real image files: root/category/subcategory/file for each "category/subcategory/file". */
    static void images(File root, String... paths) throws IOException {
        for (String path : paths) {
            File file = new File(root, path);
            // Creates the category and subcategory folders. A folder that already exists is fine,
            // so several files may share one subcategory.
            file.getParentFile().mkdirs();
            String name = file.getName();
            // A blank 64x64 RGB image written by ImageIO gives decodable bytes. Any name not
            // ending in .png is written as JPEG, so "x.gif" would also get JPEG content.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB),
                    name.endsWith(".png") ? "png" : "jpg", file);
        }
    }

    /** Starts the API replacement on a free port and points ApiConfig's URL fields at it. */
    static StickerApiServer startServer(File root) throws IOException {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one; the
        // chosen address comes back through url().
        StickerApiServer server = StickerApiServer.start(root, 0);
        // The ApiConfig fields are static, so these writes outlast the test; every test must call
        // startServer again to point them at its own server.
        ApiConfig.allCategoryUrl = server.url() + "api/getallcategory";
        ApiConfig.subCategoryUrl = server.url() + "api/getsubcategorybycategoryid";
        ApiConfig.stickersBySubCategoryUrl = server.url() + "api/getstickerbysubcategoryid";
        ApiConfig.stickerImageBaseUrl = server.url() + StickerApiServer.IMAGE_PATH;
        return server;
    }

    /** Idles the main looper (Volley and AsyncTask answer there) until the condition holds, 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 10 ms of real time, letting Volley's network threads and the server do
        // their work. It then advances the paused main looper by 16 ms so their posted replies
        // run. At 1000 passes the sleeps cap the wait near 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        // The condition is checked once more, so a wait that ends on the last pass still passes if
        // it holds by then.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The stickers screen, started by a tap on Home's stickers tile (no ad fills, so it opens at once). */
    static SubCategoryListActivity openStickers() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs what setup posted before the tap. The idle after the tap lets the click's start
        // request be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.linearWAStickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the start, so the next screen is built by hand from that
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SubCategoryListActivity.class, intent).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null until the adapter is set and the row is laid
        // out, so this one wait covers both the network reply and the layout pass.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the category at categoryPosition, then the subcategory at subPosition, and opens the pack screen it starts. */
    static DownloadPackStickerActivity openPack(SubCategoryListActivity list, int categoryPosition, int subPosition)
            throws InterruptedException {
        RecyclerView categories = list.findViewById(R.id.recyclerViewCategory);
        RecyclerView grid = list.findViewById(R.id.recyclerViewSubCategory);
        // Waits for the first category's subcategories, which load when the screen opens; position
        // 0 therefore needs no tap.
        row(grid, 0);
        if (categoryPosition != 0) {
            row(categories, categoryPosition).itemView.performClick();
            // selectedCategory is a static field of SubCategoryListActivity; the grid being
            // visible again marks the new subcategories as shown.
            waitFor(() -> SubCategoryListActivity.selectedCategory == categoryPosition && grid.getVisibility() == android.view.View.VISIBLE);
        }
        // The click goes to mainLayOut inside the cell rather than to the cell's itemView.
        row(grid, subPosition).itemView.findViewById(R.id.mainLayOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadPackStickerActivity.class, started).setup().get();
    }

    /**
     * Gives the screen a loaded AdMob interstitial, its callback attached by the screen's method
     * attach as on a load, that fails to show (as one already shown does).
     */
    static void adFailingToShow(Activity screen, String attach) throws ReflectiveOperationException {
        InterstitialAd ad = new InterstitialAd() {
            // Keeps whatever callback the screen attaches, so show can answer through it.
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Fails at once through the callback the attach method stored, so attach must run
                // before any show.
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
        };
        // getDeclaredMethod and getDeclaredField search only the screen's own class, so attach and
        // admobInterstitial must be declared there, not inherited.
        Method method = screen.getClass().getDeclaredMethod(attach, InterstitialAd.class);
        method.setAccessible(true);
        // The callback is attached first, as a load would do, and only then is the ad stored in
        // the field, so the screen finds a ready ad whose show fails.
        method.invoke(screen, ad);
        Field field = screen.getClass().getDeclaredField("admobInterstitial");
        field.setAccessible(true);
        field.set(screen, ad);
    }

    /** Opens the pack as openPack does, taps Download and waits until the button offers WhatsApp. */
    static DownloadPackStickerActivity downloadPack(SubCategoryListActivity list, int categoryPosition, int subPosition)
            throws InterruptedException {
        DownloadPackStickerActivity pack = openPack(list, categoryPosition, subPosition);
        TextView button = pack.findViewById(R.id.tv_download_stickers);
        RecyclerView stickers = pack.findViewById(R.id.rv_pack_all_sticker);
        // The sticker list must be set before Download is tapped.
        waitFor(() -> stickers.getAdapter() != null);
        pack.findViewById(R.id.rl_download_btn).performClick();
        // The button text changing to "Add to WhatsApp" is the signal waited on for the finished
        // download.
        waitFor(() -> button.getText().toString().equals("Add to WhatsApp"));
        return pack;
    }
}
