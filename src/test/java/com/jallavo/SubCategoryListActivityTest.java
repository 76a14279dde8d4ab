package com.jallavo;

import static com.jallavo.StickersTestSupport.images;
import static com.jallavo.StickersTestSupport.openStickers;
import static com.jallavo.StickersTestSupport.row;
import static com.jallavo.StickersTestSupport.startServer;
import static com.jallavo.StickersTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavo.activity.SubCategoryListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;
import host.stickerapi.StickerApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StickerApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static String text(RecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    // J23: the server's categories fill the strip, the first one's subcategories the grid; a tap loads another's.
    @Test
    public void categoriesFromTheServerAndTheSubcategoriesOfTheTappedOne() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png", "Animals/Dogs/d.png", "Food/Fruit/f.png");
        server = startServer(folder.getRoot());
        SubCategoryListActivity activity = openStickers();
        RecyclerView categories = activity.findViewById(R.id.recyclerViewCategory);
        RecyclerView grid = activity.findViewById(R.id.recyclerViewSubCategory);

        assertEquals("Animals", text(categories, 0, R.id.txtCategoryName));
        assertEquals("Food", text(categories, 1, R.id.txtCategoryName));
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Cats", text(grid, 0, R.id.txtSubCat1));
        assertEquals("Dogs", text(grid, 1, R.id.txtSubCat1));

        row(categories, 1).itemView.performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Fruit", text(grid, 0, R.id.txtSubCat1));
        assertEquals(1, SubCategoryListActivity.selectedCategory);
    }
}
