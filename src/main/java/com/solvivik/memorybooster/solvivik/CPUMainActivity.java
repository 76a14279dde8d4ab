/*
 * Shows device information in a ViewPager whose pages are chosen from a bubble tab bar, and keeps
 * a plain-text copy of the current tab's data for the copy button. On create, initTabs sets up ads
 * and the tab bar. LoadInfoTask then runs InfoCollector's CPU, battery, device, system and sensor
 * steps off the main thread, and when it finishes, setupViewPager attaches the adapter. Each tab
 * click rebuilds clipboardText: the stored setting for that category goes through
 * InfoCollector.parseItems, splitSections groups the items into sections and buildClipboardText
 * flattens them.
 */
package com.solvivik.memorybooster.solvivik;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.adapter.SectionsPagerAdapter;
import com.solvivik.memorybooster.custombottombar.BubbleTabBar;
import com.solvivik.memorybooster.custombottombar.OnBubbleTabSelectedListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import app.booster.core.info.InfoCollector;
import app.booster.core.model.InfoItem;
import app.booster.core.model.InfoSection;
import app.ads.AdBannerHelper;
import app.ads.AppPrefKeys;
import app.ads.AppUtils;

import java.util.ArrayList;

public class CPUMainActivity extends FragmentActivity implements ActionBar.TabListener {
	@BindView(R.id.bubbleTabBar) BubbleTabBar bubbleTabBar;
	/**
	 * Provides a fragment for each of the sections.
	 */
	SectionsPagerAdapter pagerAdapter;
	/**
	 * The {@link ViewPager} that will host the section contents.
	 */

	@BindView(R.id.viewpager) public ViewPager mViewPager;
	/**
	 * Only its length is used, to tell the adapter how many pages to create.
	 */
	private String[] tabTitles;
	AdBannerHelper adHelper;
	StartAppAd startAppAd;
	AdDisplayListener adListener;
	/**
	 * Items collected since the last "-" separator; splitSections resets it and buildSection
	 * empties it.
	 */
	ArrayList<InfoItem> pendingItems;
	ArrayList<InfoSection> sections;
	InfoSection currentSection;
	InfoSection.Entry currentItem;
	InfoCollector dataHelper;
	/**
	 * Appended to by buildClipboardText; tab clicks reset it to empty before rebuilding it.
	 */
	String clipboardText = "";

	/**
	 * Copies the name and value of each pending item into a new section and appends that section
	 * to sections. Because callers pass the pendingItems field, clearing it here makes the next
	 * section start empty; an empty list still adds an empty section.
	 */
	private void buildSection(ArrayList<InfoItem> pendingItems) {
		currentSection = new InfoSection();
		currentSection.entries = new ArrayList<>();

		for (int j = 0; j < pendingItems.size(); j++) {
			currentItem = new InfoSection.Entry();
			currentItem.setName(pendingItems.get(j).getName());
			currentItem.setValue(pendingItems.get(j).getValue());
			currentSection.entries.add(currentItem);
		}
		sections.add(currentSection);
		pendingItems.clear();
	}

	/**
	 * Each section adds a blank line before its entries. For example, one section holding
	 * "Cores"/"8" and "Arch"/"arm64" appends "\n\nCores : 8\nArch : arm64".
	 */
	private void buildClipboardText(ArrayList<InfoSection> sections) {

		for (int i = 0; i < sections.size(); i++) {
			clipboardText += "\n";

			for (int j = 0; j < sections.get(i).entries.size(); j++) {
				clipboardText += "\n" + sections.get(i).entries.get(j).getName() + " : " + sections.get(i).entries.get(j).getValue();
			}
		}
	}

	/**
	 * Items named "-" separate sections. For example, A, -, B, C gives [A] and [B, C]. A leading
	 * "-" or two "-" in a row produce an empty section, and the final call closes the trailing
	 * items, so a trailing "-" gives an empty last section.
	 */
	public ArrayList<InfoSection> splitSections(ArrayList<InfoItem> infoItems) {
		//arraylist for infoitems waiting to be added as a section
		pendingItems = new ArrayList<>();
		sections = new ArrayList<>();
		for (int i = 0; i < infoItems.size(); i++) {
			if (!infoItems.get(i).getName().equals("-")) {
				//add to pending
				pendingItems.add(infoItems.get(i));
			} else {
				buildSection(pendingItems);
			}
		}
		buildSection(pendingItems);
		return sections;
	}

	private void initAds() {
		adHelper = new AdBannerHelper(this);
		adHelper.loadAdMobBanner();

		// onBackPressed shows this ad when ready, and the activity finishes only after the ad is
		// hidden.
		startAppAd = adHelper.loadStartAppAd();
		adListener = new AdDisplayListener() {
			@Override
			public void adHidden(Ad ad) {
				finish();
			}

			@Override
			public void adClicked(Ad ad) {

			}

			@Override
			public void adDisplayed(Ad ad) {

			}

			@Override
			public void adNotDisplayed(Ad ad) {

			}
		};

	}

	/**
	 * Ads are set up first so startAppAd exists before any back press. The adapter is created here
	 * but attached only in setupViewPager, after LoadInfoTask finishes.
	 */
	private void initTabs() {
		initAds();

		tabTitles = getResources().getStringArray(R.array.tab_title);

		// Create the adapter that will return a fragment for each of the
		// sections of the activity.
		pagerAdapter
				= new SectionsPagerAdapter(getSupportFragmentManager(), tabTitles.length);

		bubbleTabBar.setupBubbleTabBar(mViewPager);
		bubbleTabBar.setOnBubbleTabSelectedListener(new OnBubbleTabSelectedListener() {

			@Override
			public void onTabClicked(int itemId) {
				// Reset so the copied text describes only the newly selected tab.
				clipboardText = "";
				switch (itemId) {
					case R.id.device:
						// Menu ids map to fixed page positions: cpu 0, device 1, system 2, battery
						// 3, sensor 4.
						mViewPager.setCurrentItem(1);
						buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.devicePrefix))));
						break;
					case R.id.system:
						mViewPager.setCurrentItem(2);
						buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.systemPrefix))));
						break;
					case R.id.sensor:
						mViewPager.setCurrentItem(4);
						buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.sensorPrefix))));
						break;
					case R.id.battery:
						mViewPager.setCurrentItem(3);
						buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.batteryPrefix))));
						break;
					case R.id.cpu:
						mViewPager.setCurrentItem(0);
						buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.cpuKeyPrefix))));
						break;
				}
			}
		});
		// The task creates its own InfoCollector in onPreExecute, so it does not depend on the
		// field assigned on the next line.
		new LoadInfoTask().execute();
		dataHelper = new InfoCollector(this);
	}

	public void setupViewPager() {
		mViewPager.setAdapter(pagerAdapter); // Set up the ViewPager with the sections adapter.
		// ViewPager raises any limit below 1 to 1, so the neighbouring pages are still kept.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setCurrentItem(0);
		// The initial copy text is the CPU data, matching page 0.
		buildClipboardText(splitSections(InfoCollector.parseItems(AppUtils.getSetting(AppPrefKeys.cpuKeyPrefix))));
	}

	@Override
	public void onBackPressed() {
		if (startAppAd.isReady()) {
			startAppAd.showAd(adListener);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ButterKnife.bind(this);
		initTabs();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}


	/**
	 * Both buttons share one handler, dispatched by view id.
	 */
	@OnClick({ R.id.ivCopy, R.id.ivBack })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ivCopy:
				try {
					ClipboardManager clipboard = (ClipboardManager)
							getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies whatever clipboardText currently holds, which may be empty, under a
					// label from resources.
					ClipData clip = ClipData.newPlainText(getString(R.string.info), clipboardText);
					clipboard.setPrimaryClip(clip);

					Toast.makeText(this, R.string.copied_to_clipboard,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.ivBack:
				// Removes the banner first; onBackPressed may then show a StartApp ad before
				// leaving.
				adHelper.destroyAdView();
				onBackPressed();
				break;
		}
	}

	/**
	 * Runs the collection steps on a background thread behind a spinner dialog. The progress
	 * strings are published, but onProgressUpdate only calls super, so the dialog message never
	 * changes.
	 */
	public class LoadInfoTask extends AsyncTask<String, String, String> {
		InfoCollector dataHelper;
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dataHelper = new InfoCollector(CPUMainActivity.this);
			progressDialog = new ProgressDialog(CPUMainActivity.this);
			progressDialog.setMessage(getString(R.string.dailog_system_info));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				publishProgress("load cpu info");
				// Each of the five steps waits 300 ms first, so the task takes at least 1.5
				// seconds.
				Thread.sleep(300);
				dataHelper.collectCpuInfo();

				publishProgress("load batery info");
				Thread.sleep(300);
				dataHelper.collectBatteryInfo();

				publishProgress("load device info");
				Thread.sleep(300);
				dataHelper.collectDeviceInfo();

				publishProgress("load system info");
				Thread.sleep(300);
				dataHelper.collectSystemInfo();

				publishProgress("load sensor info");
				Thread.sleep(300);
				dataHelper.collectSensorInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			// The pager is attached only here, on the main thread, after the collection steps have
			// run.
			setupViewPager();
		}
	}
}
