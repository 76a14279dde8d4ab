/*
 * Drives the status saver's main screen end to end under Robolectric. Each test installs apps and
 * writes status files through the base class, then opens the screen the way Home starts it, with
 * the folder grant already stored. It then clicks tabs and tiles and checks the views, the intents
 * the screen starts and the files left in the saved folder. The tests rely on the pager order: tab
 * 0 lists every type, 1 images, 2 videos and 3 the saved folder.
 */
package com.ixvilor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverRulesTest extends StatusSaverTestBase {

    /** Only installed apps' folders are read; a tab with nothing of its type says so with the type. */
    @Test
    public void tabsTakeInstalledAppsFilesOfTheirType() throws Exception {
        // Only the business app is installed, so a.jpg in the plain app's folder must be ignored;
        // the single tile on tab 0 is the business video.
        install(WA_BUSINESS);
        write(waStatuses, "a.jpg", "A");
        write(businessStatuses, "v.mp4", "V");
        StatusSaverMainNewActivity main = openGranted();

        assertEquals(1, grid(main).getAdapter().getItemCount());
        // Tab 1 takes images only. The business folder holds none, so the empty text shows and
        // names the type.
        showTab(main, 1);
        TextView empty = page(main).findViewById(IdResources.tvNoDataFound);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Images status found", empty.getText().toString());
        // Tab 2 takes videos, so the business v.mp4 appears as its one item.
        showTab(main, 2);
        assertEquals(1, grid(main).getAdapter().getItemCount());
    }

    /** The header counts the selection, saves every selected status (video as .mp4), shares them all. */
    @Test
    public void selectionHeaderSavesAndSharesAll() throws Exception {
        install(WA);
        write(waStatuses, "a.png", "A");
        write(waStatuses, "b.mp4", "B");
        StatusSaverMainNewActivity main = openGranted();
        View header = main.findViewById(IdResources.relativeSelectionHeader);
        TextView count = main.findViewById(IdResources.tvSelectedCount);

        // A long click starts selection mode on the first tile, so the later plain click toggles
        // the second tile instead of opening it.
        tile(grid(main), 0).performLongClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("1 selected", count.getText().toString());
        tile(grid(main), 1).performClick();
        assertEquals("2 selected", count.getText().toString());

        // Both selected files must go out in one ACTION_SEND_MULTIPLE intent, checked by the size
        // of its stream list.
        main.findViewById(IdResources.ivMultiShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // In selection mode this button saves; settle lets the posted save work finish before the
        // folder is listed.
        main.findViewById(IdResources.ivSaveOrDelete).performClick();
        settle();
        List<String> saved = new ArrayList<>();
        for (File file : savedFolder.listFiles()) {
            // Digit runs after an underscore collapse, e.g. WA_123.jpeg becomes WA_.jpeg, and the
            // file's content is appended. The check thus ignores the numbering but still ties each
            // saved file to its source.
            saved.add(file.getName().replaceAll("_\\d+", "_") + new String(Files.readAllBytes(file.toPath())));
        }
        // listFiles gives no fixed order, so the names are sorted before comparing.
        saved.sort(null);
        // The png is saved with a .jpeg name and the mp4 keeps .mp4, both prefixed WA_; the header
        // hides once saving ends.
        assertEquals(Arrays.asList("WA_.jpegA", "WA_.mp4B"), saved);
        assertEquals(View.GONE, header.getVisibility());
    }

    /** Unselecting the last status, on a list tab and on Saved, brings the main header back; close clears. */
    @Test
    public void unselectingTheLastStatusLeavesSelectionMode() throws Exception {
        install(WA);
        write(waStatuses, "a.jpg", "A");
        // The Saved tab lists this folder directly, so one file is placed there before the screen
        // opens.
        savedFolder.mkdirs();
        write(savedFolder, "WA_1.jpeg", "1");
        StatusSaverMainNewActivity main = openGranted();
        View header = main.findViewById(IdResources.relativeSelectionHeader);

        tile(grid(main), 0).performLongClick();
        // Clicking the only selected tile unselects it, and with nothing selected the header
        // hides.
        tile(grid(main), 0).performClick();
        assertEquals(View.GONE, header.getVisibility());

        showTab(main, 3);
        tile(grid(main), 0).performLongClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        // On Saved the tile's own check toggle is clicked rather than the tile itself.
        tile(grid(main), 0).findViewById(IdResources.relativeCheckUncheck).performClick();
        assertEquals(View.GONE, header.getVisibility());

        tile(grid(main), 0).performLongClick();
        // Close must drop the selection without touching the file, which the last assert shows
        // still exists.
        main.findViewById(IdResources.ivClose).performClick();
        settle();
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(new File(savedFolder, "WA_1.jpeg").exists());
    }

    /** With no ad to show, every open and every save still happens, whatever the ad counters say. */
    @Test
    public void adGatedActionsRunWithoutAnAd() throws Exception {
        install(WA);
        write(waStatuses, "a.jpg", "A");
        StatusSaverMainNewActivity main = openGranted();

        // Two rounds, so any count that gates the second open or save is crossed as well.
        for (int i = 0; i < 2; i++) {
            tile(grid(main), 0).performClick();
            // getNextStartedActivity also consumes the intent, so the second round checks a fresh
            // start rather than the first one.
            assertEquals(StatusDetailActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            tile(grid(main), 0).findViewById(IdResources.ivDownload).performClick();
        }
        // Two saves of the same status leave two files, so the second does not replace the first.
        assertEquals(2, savedFolder.listFiles().length);
    }

    /** A video opens alone in the viewer, in the video view, with nothing before or after it. */
    @Test
    public void videoOpensAloneInTheVideoView() throws Exception {
        install(WA);
        write(waStatuses, "a.jpg", "A");
        write(waStatuses, "v.mp4", "V");
        StatusSaverMainNewActivity main = openGranted();
        // Tab 2 lists only v.mp4, so position 0 is the video even though a.jpg sits in the same
        // folder.
        showTab(main, 2);
        tile(grid(main), 0).performClick();

        // The viewer is built from the exact intent the tile started, so it receives the extras
        // the list sends.
        StatusDetailActivity detail = Robolectric.buildActivity(StatusDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // mediaList holds only the clicked video, not the other statuses of the folder.
        assertEquals(1, detail.mediaList.size());
        assertTrue(detail.mediaList.get(0).toString().endsWith("v.mp4"));
        assertEquals(View.VISIBLE, detail.findViewById(IdResources.videoView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(IdResources.ivStatusImage).getVisibility());
        // The arrows are checked through their parent views, which are INVISIBLE because there is
        // nothing before or after.
        assertEquals(View.INVISIBLE, ((View) detail.findViewById(IdResources.ivNext).getParent()).getVisibility());
        assertEquals(View.INVISIBLE, ((View) detail.findViewById(IdResources.ivPrevious).getParent()).getVisibility());
    }
}
