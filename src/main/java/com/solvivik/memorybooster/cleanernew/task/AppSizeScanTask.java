/*
 * Collects the running app processes on a background thread and turns each into a CacheItem
 * holding its resident memory size and app label. onPreExecute calls the listener's onStart on the
 * main thread before the work begins, and onPostExecute hands the finished list to onComplete
 * there. A process whose memory stats cannot be read, or whose package cannot be found, is left
 * out instead of failing the scan.
 */
package com.solvivik.memorybooster.cleanernew.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.solvivik.memorybooster.cleanernew.callback.ScanCallback;
import com.solvivik.memorybooster.cleanernew.model.CacheItem;
import com.solvivik.memorybooster.solvivik.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppSizeScanTask extends AsyncTask<Void, Void, ArrayList<CacheItem>> {

    /**
     * Set once in the constructor and must be non-null, because both main-thread callbacks call it
     * without a check.
     */
    ScanCallback listener;

    public AppSizeScanTask(ScanCallback callback){
        this.listener = callback;
    }


    /**
     * Only size and name are filled here; path, icon and label stay unset on every item.
     */
    @Override
    protected ArrayList<CacheItem> doInBackground(Void... voids) {

        List<AndroidAppProcess> list = AndroidProcesses.getRunningAppProcesses();

        ArrayList<CacheItem> results = new ArrayList<>();
        for (AndroidAppProcess process : list) {
            CacheItem item = new CacheItem();
            process.getPackageName();
            try {
                item.size = process.statm().getResidentSetSize();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            try {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                PackageInfo packageInfo = process.getPackageInfo(BaseApplication.getInstance(), 0);
                item.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // The item is dropped rather than added with a null name.
                continue;
            }

            results.add(item);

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
