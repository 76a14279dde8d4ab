/*
 * Drives the Android 11 detail screen for WhatsApp Documents. The screen is reached from the main
 * screen's fourth row after a scan of three PDFs with fixed sizes and third values. The tests
 * check deletion from storage and from the list together with the size labels that follow, and
 * Java serialization of a listed MediaFile. They also check each sort key in both directions and
 * that select all sums every size. documentFiles, a static list filled by the setUp scan, is read
 * directly by the serialization test.
 */
package com.lorvono.wacleaner;

import static com.lorvono.wacleaner.WaFixture.WA;
import static com.lorvono.wacleaner.WaFixture.column;
import static com.lorvono.wacleaner.WaFixture.file;
import static com.lorvono.wacleaner.WaFixture.idle;
import static com.lorvono.wacleaner.WaFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fancyclean.solvivik.memorybooster.R;
import com.lorvono.wacleaner.ui.android11.detailscreen.CleanerA11DetailActivity;
import com.lorvono.wacleaner.ui.android11.mainscreen.CleanerA11MainActivity;

import g.model.MediaFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CleanerA11DetailTest {
    private File a;
    private File b;
    private CleanerA11DetailActivity detail;

    /** Three documents, scanned by the main screen, then its Documents row opened. */
    @Before
    public void setUp() throws Exception {
        WaFixture.setUp();
        WaFixture.install("com.whatsapp");
        // Sizes 100, 300 and 200 B, with third values 3e9, 2e9 and 1e9 that the date sort follows;
        // c sits under Sent, so the category also covers that subfolder.
        a = file(WA + "Media/WhatsApp Documents/a.pdf", 100, 3000000000L);
        b = file(WA + "Media/WhatsApp Documents/b.pdf", 300, 2000000000L);
        file(WA + "Media/WhatsApp Documents/Sent/c.pdf", 200, 1000000000L);
        CleanerA11MainActivity main = WaFixture.openA11();
        ((ViewGroup) main.findViewById(R.id.recycle)).getChildAt(3).performClick();
        detail = Robolectric.buildActivity(CleanerA11DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the detail list fill before any test reads it.
        idle(0);
    }

    private List<String> names() {
        // Idles first, so a sort or delete has rebuilt the rows before the titles are read.
        idle(0);
        return column(list(), R.id.title);
    }

    private ViewGroup list() {
        return detail.findViewById(R.id.recycler_view);
    }

    private void sortBy(int position) {
        ((ViewGroup) detail.findViewById(R.id.switchSortBy)).getChildAt(position).performClick();
    }

    @Test
    public void selectedDocumentIsDeletedFromStorageAndList() {
        assertEquals("Documents", text(detail.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names());

        list().getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Only b.pdf is ticked, so the label carries its 300 B.
        assertEquals("Delete Selected Items (300 B)", text(detail.getWindow().getDecorView(), R.id.delete));
        detail.findViewById(R.id.delete).performClick();
        // Confirms in the dialog that the delete button opens; nothing is deleted before Yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtYes).performClick();

        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(Arrays.asList("a.pdf", "c.pdf"), names());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // The folder size falls to 300 B: the remaining a at 100 B plus c at 200 B.
        assertEquals("300 B", text(detail.getWindow().getDecorView(), R.id.tvFolderSize));
    }

    @Test
    public void aListedFileKeepsItsUriWhenSerialized() throws Exception {
        MediaFile file = CleanerA11MainActivity.documentFiles.get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(file);
        }
        MediaFile copy = (MediaFile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // uri is compared directly, so it must survive writeObject and readObject along with the
        // size.
        assertEquals(file.uri, copy.uri);
        assertEquals(file.getSizeBytes(), copy.getSizeBytes());
    }

    @Test
    public void sortsBySizeNameAndDateEachWayAndAReadableSelectAllSumsTheSizes() {
        // Size ascending (100, 200, 300) gives a, c, b; the second tap gives b, c, a.
        sortBy(2);
        assertEquals(Arrays.asList("a.pdf", "c.pdf", "b.pdf"), names());
        sortBy(2);
        assertEquals(Arrays.asList("b.pdf", "c.pdf", "a.pdf"), names());
        sortBy(1);
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names());
        sortBy(1);
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names());
        // Ascending on the third values 1e9, 2e9, 3e9 gives c, b, a; the second tap reverses it.
        sortBy(0);
        assertEquals(Arrays.asList("c.pdf", "b.pdf", "a.pdf"), names());
        sortBy(0);
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "c.pdf"), names());

        ViewGroup selectAll = detail.findViewById(R.id.linearSelectAll);
        WaFixture.assertReadable((TextView) selectAll.getChildAt(0));
        WaFixture.assertReadable((TextView) selectAll.getChildAt(1));
        selectAll.performClick();
        idle(0);
        // 100 + 300 + 200 gives 600 B once every document is selected.
        assertEquals("Delete Selected Items (600 B)", text(detail.getWindow().getDecorView(), R.id.delete));
    }
}
