package com.ixvilor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusSaverJobsTest extends StatusSaverTestBase {

    /** J18: the folder grant, then the tabs list both apps' statuses; Saved is empty. */
    @Test
    public void grantThenTabsListBothAppsStatuses() throws Exception {
        install(WA);
        install(WA_BUSINESS);
        write(waStatuses, "a.jpg", "A");
        write(waStatuses, ".nomedia", "");
        write(waStatuses, "b.mp4", "B");
        write(businessStatuses, "c.png", "C");
        StatusSaverMainNewActivity main = Robolectric.buildActivity(StatusSaverMainNewActivity.class, homeIntent()).setup().get();

        ShadowDialog.getLatestDialog().findViewById(IdResources.linearGrantPermission).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        settle();

        assertEquals(3, grid(main).getAdapter().getItemCount());
        showTab(main, 1);
        assertEquals(2, grid(main).getAdapter().getItemCount());
        showTab(main, 2);
        assertEquals(1, grid(main).getAdapter().getItemCount());
        showTab(main, 3);
        TextView empty = page(main).findViewById(IdResources.tvNoDataFound);
        assertEquals("No saved status yet", empty.getText().toString());
    }
}
