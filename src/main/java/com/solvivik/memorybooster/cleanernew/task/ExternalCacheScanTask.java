/*
 * Finds per-app cache folders under external storage's Android/data directory and reports their
 * sizes. doInBackground first lists the installed apps. For each package folder it measures every
 * child whose name contains "cache" and adds a CacheItem when the size is nonzero, taking label
 * and icon from the installed app with the same package name. measureDirSize adds into the shared
 * totalSize field, so the caller resets that field before each measurement. Listener callbacks run
 * on the main thread before and after the scan.
 */
package com.solvivik.memorybooster.cleanernew.task;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.solvivik.memorybooster.cleanernew.AppJunkItem;
import com.solvivik.memorybooster.cleanernew.callback.ScanCallback;
import com.solvivik.memorybooster.cleanernew.model.CacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExternalCacheScanTask extends AsyncTask<Void, Void, ArrayList<CacheItem>> {

    Activity activity;
    ScanCallback listener;
    /**
     * Running total written by measureDirSize; after a scan it holds the size of the last measured
     * entry, not a sum over all items.
     */
    public long totalSize = 0;
    /**
     * Adds each file's length to totalSize, ignores the return values of the inner calls and
     * returns the running total. A directory holding files of 3 and 4 plus a subfolder with a file
     * of 5 returns 12 when totalSize starts at 0. A plain file passed in yields 0, because
     * listFiles returns null for it.
     */
    private long measureDirSize(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    if (file.isFile()) {
                        totalSize += file.length();
                    } else {
                        measureDirSize(file);
                    }
                }
            }
            return totalSize;
        } else {
            return 0;
        }
    }

    public ExternalCacheScanTask(Activity activity, ScanCallback listener){
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Lists installed packages with label, package name and icon; when included is false, packages
     * without a versionName are skipped.
     */
    private ArrayList<AppJunkItem> queryInstalledApps(boolean included) {
        ArrayList<AppJunkItem> appJunkItems = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int j = 0; j < packageInfos.size(); j++) {
            PackageInfo packageInfo = packageInfos.get(j);
            if ((!included) && (packageInfo.versionName == null))
                continue;
            AppJunkItem appJunkItem = new AppJunkItem();
            appJunkItem.appName = packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
            appJunkItem.packageName = packageInfo.packageName;
            String.valueOf(packageInfo.applicationInfo.sourceDir.length());

            appJunkItem.icon = packageInfo.applicationInfo.loadIcon(activity.getPackageManager());
            appJunkItems.add(appJunkItem);
        }
        return appJunkItems;
    }

    @Override
    protected ArrayList<CacheItem> doInBackground(Void... voids) {
        ArrayList<AppJunkItem> installedApps = queryInstalledApps(false);
        ArrayList<CacheItem> cleanCacheinfos = new ArrayList<CacheItem>();

        // Built from the external storage root plus Android/data; if it is missing or cannot be
        // listed, the result is empty.
        File root = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Android" + File.separator + "data");
        if (root.exists()) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File file : files) {
                    File cache1 = new File(root + File.separator + file.getName());
                    File[] files_cache = cache1.listFiles();
                    if (files_cache != null && files_cache.length > 0) {
                        for (File file2 : files_cache) {
                            // Substring match, so names such as cache, code_cache or .cache all
                            // qualify.
                            if (file2.getName().contains("cache")) {
                                File cache2 = new File(cache1 + File.separator + file2.getName());
                                // Needed because measureDirSize adds into the field; without the
                                // reset, each size would include all the earlier ones.
                                totalSize = 0;
                                long size = measureDirSize(cache2);
                                // Empty folders and plain files give 0 and are left out.
                                if (size > 0) {
                                    CacheItem cleanCacheinfo = new CacheItem();
                                    // Linear search for each item. With no installed match, label
                                    // and icon stay null while name still holds the folder name.
                                    for (int index = 0; index < installedApps.size(); index++) {

                                        if (installedApps.get(index).packageName.equals(cache1.getName())) {
                                            cleanCacheinfo.label = installedApps.get(index).appName;
                                            cleanCacheinfo.icon = installedApps.get(index).icon;
                                            break;
                                        }
                                    }
                                    cleanCacheinfo.size = size;
                                    cleanCacheinfo.name = cache1.getName();
                                    // path is the cache entry itself. A folder with two matching cache
                                    // entries gives two items with the same name.
                                    cleanCacheinfo.path = cache2.getAbsolutePath();
                                    cleanCacheinfos.add(cleanCacheinfo);
                                }
                            }
                        }
                    }
                }
            }
        }
      return cleanCacheinfos;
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
