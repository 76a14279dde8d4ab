// Stand-in for the house-ads loader, not the library: the real one fetches a JSON list of apps
// (AdInfo) from the maker's server; there is no such server here, so there is no fill and the
// RecyclerView is left without items.
package com.brarelix.house.ads;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

public class a {

    public a(Activity activity, RecyclerView recyclerView, String jsonUrl, boolean flag) {
    }

    /** Would load the list into the RecyclerView; with no fill it adds nothing. */
    public void c() {
    }
}
