/*
 * Robolectric tests that drive the status saver through clicks on real views, then check the
 * files, adapter counts, dialogs, toasts and started Intents that result. Each test arranges
 * installed apps and status files through helpers of StatusSaverTestBase, opens
 * StatusSaverMainNewActivity with the folder grant, acts, and asserts. settle runs after steps
 * whose work finishes later and before the counts are checked. By the counts asserted, page 0
 * lists every status, page 1 the images, page 2 the videos and page 3 the saved copies.
 */
package com.ixvilor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverJobsTest extends StatusSaverTestBase {

    /** From Home's tile, the folder grant, then the tabs list both apps' statuses; Saved is empty. */
    @Test
    public void grantThenTabsListBothAppsStatuses() throws Exception {
        // Both apps are installed, with three media files and a .nomedia marker; the first grid
        // count of 3 shows the marker is not listed.
        install(WA);
        install(WA_BUSINESS);
        write(waStatuses, "a.jpg", "A");
        write(waStatuses, ".nomedia", "");
        write(waStatuses, "b.mp4", "B");
        write(businessStatuses, "c.png", "C");
        StatusSaverMainNewActivity main = Robolectric.buildActivity(StatusSaverMainNewActivity.class, fromHome()).setup().get();

        // The permission dialog's grant button must launch the system folder picker, opened at
        // Android/media on primary storage.
        ShadowDialog.getLatestDialog().findViewById(IdResources.linearGrantPermission).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        // The picker result returns the tree URI with read and write grants, and settle lets the
        // listing finish before the counts.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        settle();

        // Expected counts: 3 for all statuses of both apps, 2 for the images a.jpg and c.png, 1
        // for the video b.mp4, and the empty text on Saved.
        assertEquals(3, grid(main).getAdapter().getItemCount());
        showTab(main, 1);
        assertEquals(2, grid(main).getAdapter().getItemCount());
        showTab(main, 2);
        assertEquals(1, grid(main).getAdapter().getItemCount());
        showTab(main, 3);
        TextView empty = page(main).findViewById(IdResources.tvNoDataFound);
        assertEquals("No saved status yet", empty.getText().toString());
    }

    /**
     * Save on a selection, then a tile's download, each save a copy under
     * Pictures/<app>/Statuses; Saved lists them; share sends the status.
     */
    @Test
    public void selectionAndTileSaveIntoPicturesAndShare() throws Exception {
        install(WA);
        install(WA_BUSINESS);
        write(waStatuses, "a.jpg", "A");
        write(waStatuses, "b.mp4", "B");
        StatusSaverMainNewActivity main = openGranted();
        // Page 2 holds only b.mp4 here, so tile 0 is that video.
        showTab(main, 2);

        // A long click starts a selection with the tile, and ivSaveOrDelete saves that selection.
        tile(grid(main), 0).performLongClick();
        main.findViewById(IdResources.ivSaveOrDelete).performClick();
        settle();
        File[] saved = savedFolder.listFiles();
        assertEquals(1, saved.length);
        // The copy is named WA_ plus digits with the source's extension and holds the source's
        // bytes; the grid still shows the status, so saving does not remove it.
        assertTrue(saved[0].getName().matches("WA_\\d+\\.mp4"));
        assertEquals("B", new String(Files.readAllBytes(saved[0].toPath())));
        assertEquals(1, grid(main).getAdapter().getItemCount());

        // A tile's own download adds a second copy instead of replacing the first, and confirms it
        // by toast.
        tile(grid(main), 0).findViewById(IdResources.ivDownload).performClick();
        assertEquals(2, savedFolder.listFiles().length);
        assertEquals("Status saved successfully", ShadowToast.getTextOfLatestToast());

        // The started Intent wraps the ACTION_SEND one in EXTRA_INTENT, as a chooser does, and its
        // stream URI must end with the status's file name.
        tile(grid(main), 0).findViewById(IdResources.ivShare).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("b.mp4"));

        // Share saves a copy too before it sends.
        showTab(main, 3);
        // Two downloads and one share give three files on the Saved page.
        assertEquals(3, grid(main).getAdapter().getItemCount());
    }

    /** Runs a pager's page slide frame by frame, as the phone's drawing does. */
    static void slide(View pager) {
        // Sixty frames of 16 ms advance the clock about 960 ms; computeScroll after each frame
        // moves the pager's scroller, so a page change completes inside the test.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The viewer opens on the tapped item, pages, shares, sends to WhatsApp and downloads. */
    @Test
    public void detailViewerPagesSharesSendsAndDownloads() throws Exception {
        install(WA);
        install(WA_BUSINESS);
        write(waStatuses, "x.jpg", "X");
        write(waStatuses, "y.jpg", "Y");
        StatusSaverMainNewActivity main = openGranted();
        // Tile 1 is tapped, so the viewer must open at position 1.
        tile(grid(main), 1).performClick();
        // Writing the started Intent to a Parcel and reading it back sends its extras through
        // parceling, as they travel between activities, so extras that cannot be parceled fail
        // here.
        Parcel parcel = Parcel.obtain();
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent open = Intent.CREATOR.createFromParcel(parcel);
        StatusDetailActivity detail = Robolectric.buildActivity(StatusDetailActivity.class, open).setup().get();
        settle();
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(IdResources.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The order is read from the viewer itself, because the test does not fix which of x.jpg
        // and y.jpg comes first.
        Uri first = (Uri) detail.mediaList.get(0);
        Uri second = (Uri) detail.mediaList.get(1);

        detail.findViewById(IdResources.ivPrevious).performClick();
        slide(pager);
        assertEquals(0, pager.getCurrentItem());
        detail.findViewById(IdResources.ivDownload).performClick();
        // The expected bytes follow whichever file is first: X when it is x.jpg, otherwise Y.
        String expected = first.toString().endsWith("x.jpg") ? "X" : "Y";
        assertEquals(expected, new String(Files.readAllBytes(savedFolder.listFiles()[0].toPath())));

        detail.findViewById(IdResources.ivNext).performClick();
        slide(pager);
        assertEquals(1, pager.getCurrentItem());
        // Share on page 1 must carry the second item's URI.
        detail.findViewById(IdResources.ivShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(second, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // ivWA opens a dialog, and choosing linearWA must target the WA package with the same URI.
        detail.findViewById(IdResources.ivWA).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.linearWA).performClick();
        Intent toWhatsApp = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(WA, toWhatsApp.getPackage());
        assertEquals(second, toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Delete one saved status after the confirm dialog, then several from the selection header. */
    @Test
    public void savedStatusesAreDeletedSingleAndSelected() throws Exception {
        install(WA);
        install(WA_BUSINESS);
        savedFolder.mkdirs();
        write(savedFolder, "WA_1.jpeg", "1");
        write(savedFolder, "WA_2.jpeg", "2");
        write(savedFolder, "WA_3.mp4", "3");
        StatusSaverMainNewActivity main = openGranted();
        showTab(main, 3);

        // On the Saved page, a tile's ivDownload deletes the file, and only after the dialog's
        // txtYes.
        tile(grid(main), 0).findViewById(IdResources.ivDownload).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.txtYes).performClick();
        settle();
        assertEquals(2, savedFolder.listFiles().length);
        assertEquals(2, grid(main).getAdapter().getItemCount());

        // A long click starts the selection with tile 0 and a plain click adds tile 1, giving 2
        // selected; on this page ivSaveOrDelete deletes them after the same confirmation.
        tile(grid(main), 0).performLongClick();
        tile(grid(main), 1).performClick();
        assertEquals("2 selected", ((TextView) main.findViewById(IdResources.tvSelectedCount)).getText().toString());
        main.findViewById(IdResources.ivSaveOrDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.txtYes).performClick();
        settle();
        // All three files are gone, and the empty text shows.
        assertEquals(0, savedFolder.listFiles().length);
        assertEquals(View.VISIBLE, page(main).findViewById(IdResources.tvNoDataFound).getVisibility());
    }

    /** ivWA opens the chosen app when both are installed, and says so when none is. */
    @Test
    public void whatsAppButtonOpensChosenAppOrSaysNotInstalled() {
        // With no app installed yet, ivWA only shows a toast; resetting toasts first makes sure
        // the latest one comes from this click.
        StatusSaverMainNewActivity main = openGranted();
        ShadowToast.reset();
        main.findViewById(IdResources.ivWA).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        // With both apps installed, ivWA shows a chooser; picking the business row launches that
        // package and dismisses the dialog.
        install(WA);
        install(WA_BUSINESS);
        main.findViewById(IdResources.ivWA).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(IdResources.linearWABusiness).performClick();
        assertEquals(WA_BUSINESS, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(chooser.isShowing());
    }

    /** A status gone from WhatsApp's folder since the listing opens in the viewer, and its save says it failed. */
    @Test
    public void vanishedStatusOpensAndFailsToSaveWithoutCrash() throws Exception {
        install(WA);
        // The file is deleted after the listing was built, so the grid still holds it when it is
        // tapped.
        File status = write(waStatuses, "a.jpg", "A");
        StatusSaverMainNewActivity main = openGranted();
        status.delete();

        tile(grid(main), 0).performClick();
        StatusDetailActivity detail = Robolectric.buildActivity(StatusDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Downloading the missing file must end in the failure toast, not an exception.
        detail.findViewById(IdResources.ivDownload).performClick();
        assertEquals("Something problem, please try again", ShadowToast.getTextOfLatestToast());
    }

    /** The Saved grid keeps a consistent list while a delete's reload runs: scrolling it then does not crash. */
    @Test
    public void savedGridScrollsWhileReloadingAfterDelete() throws Exception {
        install(WA);
        savedFolder.mkdirs();
        // Thirty saved files give the grid enough rows to scroll.
        for (int i = 0; i < 30; i++) {
            write(savedFolder, "WA_" + i + ".jpeg", "" + i);
        }
        StatusSaverMainNewActivity main = openGranted();
        showTab(main, 3);
        tile(grid(main), 0).findViewById(IdResources.ivDownload).performClick();
        // Confirming starts the reload, and the scroll comes before settle lets the reload finish,
        // so the grid is scrolled while the reload runs.
        ShadowDialog.getLatestDialog().findViewById(IdResources.txtYes).performClick();
        grid(main).scrollBy(0, 100000);
        settle();
        // Thirty files minus the one deleted leaves 29.
        assertEquals(29, grid(main).getAdapter().getItemCount());
    }

    /** Turning the phone recreates the status saver with its pages, which still list and select. */
    @Test
    public void recreatedScreenKeepsItsPages() throws Exception {
        install(WA);
        write(waStatuses, "a.jpg", "A");
        write(waStatuses, "b.mp4", "B");
        openGranted();
        showTab(mainController.get(), 2);
        // recreate destroys and rebuilds the activity as a rotation does, so the new instance must
        // be fetched from the controller afterwards.
        mainController.recreate();
        settle();
        StatusSaverMainNewActivity main = mainController.get();
        // The rebuilt screen still shows page 2's one video, and selection still works on it.
        assertEquals(1, grid(main).getAdapter().getItemCount());
        tile(grid(main), 0).performLongClick();
        assertEquals("1 selected", ((TextView) main.findViewById(IdResources.tvSelectedCount)).getText().toString());
        showTab(main, 3);
        // Saved is empty because nothing was saved in this test.
        assertEquals(View.VISIBLE, page(main).findViewById(IdResources.tvNoDataFound).getVisibility());
    }
}
