/*
 * Checks the stickers screen against a local API fed by a temporary image tree, where categories
 * and subcategories come from folder names. A category tap reloads the grid without starting new
 * Volley threads. A refused request reaches the server once. A pack still opens when its
 * interstitial fails to show. Every test assigns server, which the @After method stops.
 */
package com.jallavo;

import static com.jallavo.StickersTestSupport.adFailingToShow;
import static com.jallavo.StickersTestSupport.images;
import static com.jallavo.StickersTestSupport.openPack;
import static com.jallavo.StickersTestSupport.openStickers;
import static com.jallavo.StickersTestSupport.row;
import static com.jallavo.StickersTestSupport.startServer;
import static com.jallavo.StickersTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.jallavo.activity.SubCategoryListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.R;
import app.config.ApiConfig;
import app.core.config.AppUtils;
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

    private static long volleyThreads() {
        // Counts live threads that are Volley NetworkDispatchers; a steady count across a tap
        // shows the tap reused the existing request threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    // The server's categories fill the strip, the first one's subcategories the grid; a tap loads another's.
    @Test
    public void categoriesFromTheServerAndTheSubcategoriesOfTheTappedOne() throws Exception {
        // Two subcategories under Animals and one under Food give a strip of 2 and a grid of 2.
        // The grid drops to 1 after the Food tap.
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
        // Taken after the first load, so only threads added by the tap would change it.
        long threads = volleyThreads();

        row(categories, 1).itemView.performClick();
        // Waits on the item count, since the grid keeps its old two rows until the reply arrives.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Fruit", text(grid, 0, R.id.txtSubCat1));
        assertEquals(1, SubCategoryListActivity.selectedCategory);
        assertEquals("no new request threads", threads, volleyThreads());
    }

    // A request the server refuses (a 403 goes to the retry policy, as a timeout does) is sent once, not retried without end.
    @Test
    public void aRefusedRequestIsSentOnce() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png");
        server = startServer(folder.getRoot());
        AtomicInteger calls = new AtomicInteger();
        // A second server on a free port answers every path with 403 and counts hits. Only
        // allCategoryUrl is redirected to it; the other URLs still reach the real server.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            calls.incrementAndGet();
            // The declared length 9 matches the "Forbidden" body written next.
            exchange.sendResponseHeaders(403, 9);
            exchange.getResponseBody().write("Forbidden".getBytes());
            exchange.close();
        });
        refusing.start();
        ApiConfig.allCategoryUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api/getallcategory";
        openStickers();
        waitFor(() -> calls.get() > 0);
        // Real time after the first hit, so any retry can arrive before the count is read.
        Thread.sleep(500);
        refusing.stop(0);
        assertEquals(1, calls.get());
    }

    // An AdMob interstitial that fails to show still opens the tapped pack.
    @Test
    public void aPackOpensWhenTheAdFailsToShow() throws Exception {
        images(folder.getRoot(), "Animals/Cats/a.png");
        server = startServer(folder.getRoot());
        SubCategoryListActivity list = openStickers();
        // Attaches through setFullScreenCallback, as the screen does on a load, before the tap
        // that would show the ad.
        adFailingToShow(list, "setFullScreenCallback");
        AppUtils.adCounter = 1;
        TextView title = openPack(list, 0, 0).findViewById(R.id.tv_pack_title_download);
        // Cats is the subcategory at category 0, position 0, so its title proves the tapped pack
        // opened despite the failed show.
        assertEquals("Cats", title.getText().toString());
    }
}
