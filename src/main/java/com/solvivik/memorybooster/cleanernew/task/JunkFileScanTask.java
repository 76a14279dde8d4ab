/*
 * Walks external storage depth-first from its root on a background thread, collecting files that
 * look like junk: names ending in .apk, .log, .tmp or .temp, or containing .thumb. Each match
 * becomes a CacheItem with size, name and absolute path, stored in the results field, and
 * listener.onProgress fires once per match. onStart and onComplete are called on the main thread
 * around the walk.
 */
package com.solvivik.memorybooster.cleanernew.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.solvivik.memorybooster.cleanernew.callback.ScanCallback;
import com.solvivik.memorybooster.cleanernew.model.CacheItem;

import java.io.File;
import java.util.ArrayList;

public class JunkFileScanTask extends AsyncTask<Void, Void, ArrayList<CacheItem>> {

    ScanCallback listener;

    /**
     * Filled by scanDirectory and returned as the task result, so each instance holds the items of
     * a single scan.
     */
    ArrayList<CacheItem> results = new ArrayList();
    public JunkFileScanTask(ScanCallback callback){
        this.listener = callback;
    }

    /**
     * Level 0 is the storage root. Subdirectories are entered only while level is below 4, so
     * folders down to level 4 are listed and nothing deeper is. A directory whose listing is null
     * or empty is skipped.
     */
    private void scanDirectory(File directory, int level) {

        if (directory != null && directory.exists() && level <= 4) {
            CacheItem folder = null;
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName();
                        if (fileName.endsWith(".apk")) {
                            folder = new CacheItem();
                            folder.size = file.length();
                            folder.name = fileName;
                            folder.path = file.getAbsolutePath();
                            results.add(folder);
                        } else if (fileName.endsWith(".log")) {
                            folder = new CacheItem();
                            folder.size = file.length();
                            folder.name = fileName;
                            folder.path = file.getAbsolutePath();
                            results.add(folder);
                        } else if (fileName.endsWith(".tmp") || fileName.endsWith(".temp")) {
                            folder = new CacheItem();
                            folder.size = file.length();
                            folder.name = fileName;
                            folder.path = file.getAbsolutePath();
                            results.add(folder);
                        } else if (fileName.contains(".thumb")) {
                            folder = new CacheItem();
                            folder.size = file.length();
                            folder.name = fileName;
                            folder.path = file.getAbsolutePath();
                            results.add(folder);
                        }

                        // folder is set only when a file matches, so progress counts matches, not
                        // files; this call runs on the background thread, not the main thread.
                        if(folder != null)
                            listener.onProgress();
                        folder = null;

                    } else if (level < 4) {
                        scanDirectory(file, level + 1);
                    }
                }
            }
        }
    }

    @Override
    protected ArrayList<CacheItem> doInBackground(Void... voids) {
        File rootDirectory = Environment.getExternalStorageDirectory();

        if (rootDirectory != null) {
            scanDirectory(rootDirectory,0);
        }
        return results;
    }

    @Override
    protected void onPostExecute(ArrayList<CacheItem> cacheItems) {
        super.onPostExecute(cacheItems);
        listener.onComplete(cacheItems);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }
}
