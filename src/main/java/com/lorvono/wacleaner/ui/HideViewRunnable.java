/*
 * Hides the given FileListFragment's progressLayout when run, reading the field only at that
 * moment.
 */
package com.lorvono.wacleaner.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
    final FileListFragment host;

    HideViewRunnable(FileListFragment fileListFragment) {
        host = fileListFragment;
    }

    @Override
    public void run() {
        host.progressLayout.setVisibility(View.GONE);
    }

}
