/*
 * Walks the download screen of one sticker subcategory against a local sticker API server. It
 * covers listing the stickers, downloading tray and stickers into files/stickers_asset, and
 * storing the pack list in Hawk and the packs JSON file. It then covers the add-to-WhatsApp step
 * with its checks. Each test seeds images in a temporary folder, starts the server over it and
 * opens a pack screen through the support helpers. waitFor is used wherever results arrive after
 * background work, and the server is stopped after every test.
 */
package com.jallavo;

import static com.jallavo.StickersTestSupport.adFailingToShow;
import static com.jallavo.StickersTestSupport.downloadPack;
import static com.jallavo.StickersTestSupport.images;
import static com.jallavo.StickersTestSupport.openPack;
import static com.jallavo.StickersTestSupport.openStickers;
import static com.jallavo.StickersTestSupport.startServer;
import static com.jallavo.StickersTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavo.activity.DownloadPackStickerActivity;
import com.jallavo.activity.SubCategoryListActivity;
import com.jallavo.stickervalidator.ApiStickerContentProvider;
import com.jallavo.stickervalidator.Sticker;
import com.jallavo.stickervalidator.StickerPack;
import com.orhanobut.hawk.Hawk;
import com.whatsapp.StickerWhitelistProvider;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.R;
import app.model.SubCategory;
import host.stickerapi.StickerApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadPackStickerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StickerApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Collects image file names in pack order, so a whole sticker list compares in one
     * assertEquals.
     */
    private static List<String> stickerNames(StickerPack pack) {
        List<String> names = new ArrayList<>();
        for (Sticker sticker : pack.getStickers()) {
            names.add(sticker.imageFileName);
        }
        return names;
    }

    // A subcategory's stickers are listed; Download saves tray and stickers, stores the pack and the packs JSON.
    @Test
    public void downloadSavesThePackAndOffersWhatsApp() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png", "Animals/Cats/b.png", "Animals/Cats/c.png");
        server = startServer(folder.getRoot());
        DownloadPackStickerActivity pack = openPack(openStickers(), 0, 0);
        TextView button = pack.findViewById(R.id.tv_download_stickers);
        RecyclerView stickers = pack.findViewById(R.id.rv_pack_all_sticker);
        // The adapter appears only once the listing arrives, so waiting for it keeps the count
        // from reading an empty list.
        waitFor(() -> stickers.getAdapter() != null);
        assertEquals(3, stickers.getAdapter().getItemCount());
        // The label text ends with a space.
        assertEquals("3 Stickers ", ((TextView) pack.findViewById(R.id.tv_sticker_size_download)).getText().toString());
        assertEquals("Download", button.getText().toString());

        // The same button first downloads; its label turns to "Add to WhatsApp" once the pack is
        // stored.
        pack.findViewById(R.id.rl_download_btn).performClick();
        waitFor(() -> button.getText().toString().equals("Add to WhatsApp"));

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/Cats");
        // Each image gives a .webp sticker and the first also the .png tray; a length above 0
        // shows content was written, not just a name.
        for (String name : new String[]{"a.png", "a.webp", "b.webp", "c.webp"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        // Hawk keeps the pack list under the key sticker_packs, the same name as the JSON file.
        List<StickerPack> packs = Hawk.get("sticker_packs");
        assertEquals(1, packs.size());
        assertEquals("Cats", packs.get(0).identifier);
        assertEquals("a.png", packs.get(0).trayIcon);
        assertEquals(List.of("a.webp", "b.webp", "c.webp"), stickerNames(packs.get(0)));
        // The packs JSON is written one level up, in stickers_asset beside the pack folders.
        JSONObject json = new JSONObject(FileUtils.readFileToString(new File(dir.getParentFile(), "sticker_packs"), "UTF-8"));
        JSONObject written = json.getJSONArray("sticker_packs").getJSONObject(0);
        assertEquals("Cats", written.getString("identifier"));
        assertEquals("Memory Booster", written.getString("publisher"));
        assertEquals("c.webp", written.getJSONArray("stickers").getJSONObject(2).getString("image_file"));
    }

    // With 3 stickers the intent names the pack and the provider; once WhatsApp has it, "already added".
    @Test
    public void addToWhatsAppSendsThePackAndShowsAlreadyAdded() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png", "Animals/Cats/b.png", "Animals/Cats/c.png");
        server = startServer(folder.getRoot());
        DownloadPackStickerActivity pack = downloadPack(openStickers(), 0, 0);
        // A resolver for the enable action is registered, so with checkActivities on, the add
        // intent can start.
        Intent enable = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.StickerPackActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(enable, whatsApp);
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // After downloadPack the same button now adds instead of downloading.
        pack.findViewById(R.id.rl_download_btn).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(pack).getNextStartedActivityForResult();
        assertEquals(enable.getAction(), sent.intent.getAction());
        assertEquals("Cats", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(ApiStickerContentProvider.AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", sent.intent.getStringExtra("sticker_pack_name"));

        // The whitelist provider is registered and told this authority and pack are added; the
        // reopened screen reads it to pick its label.
        StickerWhitelistProvider whitelist = Robolectric.setupContentProvider(StickerWhitelistProvider.class, StickerWhitelistProvider.AUTHORITY);
        whitelist.addPack(sent.intent.getStringExtra("sticker_pack_authority"), sent.intent.getStringExtra("sticker_pack_id"));
        // A new screen from the same intent recomputes the label with the whitelist entry present.
        DownloadPackStickerActivity reopened = Robolectric.buildActivity(DownloadPackStickerActivity.class, pack.getIntent()).setup().get();
        TextView button = reopened.findViewById(R.id.tv_download_stickers);
        waitFor(() -> button.getText().toString().equals("Already added to WhatsApp"));
        // Earlier starts are cleared, so a null below can only mean this click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reopened.findViewById(R.id.rl_download_btn).performClick();
        assertNull(shadowOf(reopened).getNextStartedActivity());
    }

    // Under 3 stickers the "Invalid Action" dialog instead of the intent; without WhatsApp the error toast.
    @Test
    public void addNeedsThreeStickersAndWhatsApp() throws Exception {
        // Pair has 2 images and Trio 3. No resolver is added for the enable action, so Trio passes
        // the count and fails at the start.
        images(folder.getRoot(), "Animals/Pair/a.png", "Animals/Pair/b.png",
                "Animals/Trio/a.png", "Animals/Trio/b.png", "Animals/Trio/c.png");
        server = startServer(folder.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SubCategoryListActivity list = openStickers();

        DownloadPackStickerActivity pair = downloadPack(list, 0, 0);
        pair.findViewById(R.id.rl_download_btn).performClick();
        // Pair's 2 stickers are below 3, so a dialog shows and nothing starts.
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(pair).getNextStartedActivity());

        DownloadPackStickerActivity trio = downloadPack(list, 0, 1);
        trio.findViewById(R.id.rl_download_btn).performClick();
        // The start finds no resolving activity, so the error toast shows instead.
        assertEquals(trio.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
    }

    // A sticker image whose download fails (gone from the server after the listing) is left out of the pack.
    @Test
    public void aStickerThatFailsIsLeftOut() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png", "Animals/Cats/b.png", "Animals/Cats/c.png", "Animals/Cats/d.png");
        server = startServer(folder.getRoot());
        DownloadPackStickerActivity pack = openPack(openStickers(), 0, 0);
        RecyclerView stickers = pack.findViewById(R.id.rv_pack_all_sticker);
        waitFor(() -> stickers.getAdapter() != null);
        // d.png is deleted after the listing loads but before Download, so its image request fails
        // on the server.
        new File(folder.getRoot(), "Animals/Cats/d.png").delete();
        pack.findViewById(R.id.rl_download_btn).performClick();
        waitFor(() -> ((TextView) pack.findViewById(R.id.tv_download_stickers)).getText().toString().equals("Add to WhatsApp"));

        List<StickerPack> packs = Hawk.get("sticker_packs");
        // The pack keeps the three that downloaded, in order, and no d.webp is left on disk.
        assertEquals(List.of("a.webp", "b.webp", "c.webp"), stickerNames(packs.get(0)));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickers_asset/Cats/d.webp").exists());
    }

    // An AdMob interstitial that fails to show still goes on to add the pack (here: the under-3 dialog).
    @Test
    public void addFollowsAnAdThatFailsToShow() throws Exception {
        images(folder.getRoot(), "Animals/Pair/a.png", "Animals/Pair/b.png");
        server = startServer(folder.getRoot());
        DownloadPackStickerActivity pair = downloadPack(openStickers(), 0, 0);
        adFailingToShow(pair, "setAdmobCallback");
        // The click must still reach the add step after the ad fails, shown by the under-3 dialog.
        pair.findViewById(R.id.rl_download_btn).performClick();
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // Download before the stickers are known (here never: the server has no such pack) does nothing instead of crashing.
    @Test
    public void downloadWaitsForTheStickers() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png");
        server = startServer(folder.getRoot());
        openStickers();
        // A subcategory with no folder on the server, built by hand and passed as the bean extra
        // the screen reads.
        SubCategory gone = new SubCategory();
        gone.id = "Gone";
        gone.name = "Gone";
        gone.image = server.url() + StickerApiServer.IMAGE_PATH + "Animals/Gone/a.png";
        DownloadPackStickerActivity pack = Robolectric.buildActivity(DownloadPackStickerActivity.class, new Intent().putExtra("bean", gone)).setup().get();
        // Real sleeps give the background request time to end; idle then runs what it posted to
        // the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        pack.findViewById(R.id.rl_download_btn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The button is still shown, so the click neither crashed nor went on to a download.
        assertEquals(View.VISIBLE, pack.findViewById(R.id.rl_download_btn).getVisibility());
    }
}
