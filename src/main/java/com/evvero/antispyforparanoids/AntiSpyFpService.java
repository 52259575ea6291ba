/*
 * Finds installed apps that can both read the user's data and send it out, and rates each from 0
 * to 3. scan runs scanInstalledApps on a new thread, which filters the apps by the settings and
 * orders them from the highest level down. It then swaps in four parallel arrays and the count of
 * rated rows under the service's lock, sets state, turns "check" back on and broadcasts
 * "find_spy_apps_attention". The static helpers (isMarked, spyPermissions, level and others) are
 * shared with the details screen, so both rate an app the same way.
 */
package com.evvero.antispyforparanoids;

import android.Manifest;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Scans the installed apps for potential spy apps and keeps the rows of the last scan for the
 * screens that bind it. Levels: 0 green (safe), 1 yellow (potential spy app), 2 orange (one that
 * can also be commanded from outside), 3 red (one that is hidden and from an unknown source).
 */
public class AntiSpyFpService extends Service {

	/** Permissions that give an app the user's location. */
	static final List<String> LOCATION = Arrays.asList(
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_BACKGROUND_LOCATION);

	/** Other private data, counted with relaxed criteria only. */
	static final List<String> PRIVATE_DATA = Arrays.asList(
			Manifest.permission.READ_SMS,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_CALL_LOG);

	/** Permissions that let an app send data out. */
	static final List<String> SENDING = Arrays.asList(
			Manifest.permission.INTERNET,
			Manifest.permission.SEND_SMS);

	/** Installers that count as a known store. */
	static final List<String> STORES = Arrays.asList(
			"com.android.vending",
			"com.amazon.venezia",
			"com.sec.android.app.samsungapps",
			"com.huawei.appmarket");

	/**
	 * Volatile because the scan thread writes it and getState reads it without the lock. It is 0
	 * while a scan runs and 1 after a scan ends.
	 */
	private volatile int state = 0;
	/**
	 * The labels, icons, packageNames and counts arrays are parallel: index i describes the same
	 * row in all four. Each array is replaced whole by a scan and never edited in place.
	 */
	private String[] labels;
	private Drawable[] icons;
	private String[] packageNames;
	private int[] counts;
	/**
	 * The number of rows with a level above 0. Because rows are sorted by level, highest first,
	 * they are indexes 0 to position-1. With spy, tracker, maps and notes listed this is 3.
	 */
	private int position = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Idle: a Scan Now click may start a scan.
		Prefs.saveCheck(this, true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	/**
	 * Scans on a background thread, then sets the state to 1 and broadcasts
	 * "find_spy_apps_attention". "check" stays false while the scan runs.
	 */
	void scan() {
		// check goes false before the thread starts, so the details screen's rescan cannot start
		// an overlapping scan.
		Prefs.saveCheck(this, false);
		state = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The arrays are published before state and check change and before the broadcast,
				// so a receiver reading them sees this scan's rows.
				scanInstalledApps();
				state = 1;
				Prefs.saveCheck(AntiSpyFpService.this, true);
				sendBroadcast(new Intent("find_spy_apps_attention"));
			}
		}).start();
	}

	private void scanInstalledApps() {
		final PackageManager pm = getPackageManager();
		boolean includeSystemApps = Prefs.getIncludeSystemApps(this);
		boolean lookForOffSpies = Prefs.getLookForOffSpies(this);
		boolean relaxedCriteria = Prefs.getRelaxedCriteria(this);
		boolean showMarkedApps = Prefs.getShowMarkedApps(this);
		boolean showSafeApps = Prefs.getShowSafeApps(this);
		boolean showYellowApps = Prefs.getShowYellowApps(this);

		final List<PackageInfo> rows = new ArrayList<PackageInfo>();
		final List<Integer> levels = new ArrayList<Integer>();
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			ApplicationInfo app = info.applicationInfo;
			// Skips this app itself, system apps unless included, disabled apps unless
			// look_for_off_spies is set, and whitelisted apps unless show_marked_apps is set.
			if (info.packageName.equals(getPackageName())
					|| (!includeSystemApps && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					|| (!lookForOffSpies && !app.enabled)
					|| (!showMarkedApps && isMarked(this, info.packageName))) {
				continue;
			}
			int level = level(this, info, relaxedCriteria);
			// Only levels 0 and 1 can be hidden by these settings. Levels 2 and 3 are always
			// listed.
			if ((level == 0 && !showSafeApps) || (level == 1 && !showYellowApps)) {
				continue;
			}
			rows.add(info);
			levels.add(level);
		}

		// Sorting indexes instead of the rows keeps each row paired with its level. b minus a
		// gives highest first, and it cannot overflow because levels are 0 to 3. Arrays.sort on
		// objects is stable, so equal levels keep the package manager's order.
		Integer[] order = new Integer[rows.size()];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		Arrays.sort(order, (a, b) -> levels.get(b) - levels.get(a));

		String[] newLabels = new String[order.length];
		Drawable[] newIcons = new Drawable[order.length];
		String[] newPackageNames = new String[order.length];
		int[] newCounts = new int[order.length];
		StringBuilder potentialSpyApps = new StringBuilder();
		int found = 0;
		for (int i = 0; i < order.length; i++) {
			PackageInfo info = rows.get(order[i]);
			newLabels[i] = pm.getApplicationLabel(info.applicationInfo).toString();
			newIcons[i] = pm.getApplicationIcon(info.applicationInfo);
			newPackageNames[i] = info.packageName;
			newCounts[i] = levels.get(order[i]);
			// Counts every rated row and keeps its name in a ';'-terminated list saved as
			// potential_spy_apps.
			if (newCounts[i] > 0) {
				potentialSpyApps.append(info.packageName).append(';');
				found++;
			}
		}
		Prefs.savePotentialSpyApps(this, potentialSpyApps.toString());

		// The getters take the same lock, so a reader never gets an array that is only half
		// assigned.
		synchronized (this) {
			labels = newLabels;
			icons = newIcons;
			packageNames = newPackageNames;
			counts = newCounts;
			position = found;
		}
	}

	/** Whether the whitelist (marked_apps, entries ending in ';') holds packageName. */
	static boolean isMarked(Context context, String packageName) {
		// The leading ';' makes whole-entry matches only. For example, ";a;xb;" contains ";xb;"
		// but not ";b;".
		return (";" + Prefs.getMarkedApps(context)).contains(";" + packageName + ";");
	}

	/**
	 * The requested permissions behind a potential spy app's rating: those that get at the user's
	 * data followed by those that send it out. Empty when the app cannot do both.
	 */
	static List<String> spyPermissions(PackageInfo info, boolean relaxedCriteria) {
		List<String> reading = new ArrayList<String>();
		List<String> sending = new ArrayList<String>();
		// A package that requests no permissions has null here and is treated as requesting none.
		for (String permission : info.requestedPermissions == null ? new String[0]
				: info.requestedPermissions) {
			// Location permissions always count, and PRIVATE_DATA counts only with relaxed
			// criteria. The else-if puts each permission in one list at most. CAMERA with INTERNET
			// gives an empty result when strict and [CAMERA, INTERNET] when relaxed.
			if (LOCATION.contains(permission)
					|| (relaxedCriteria && PRIVATE_DATA.contains(permission))) {
				reading.add(permission);
			} else if (SENDING.contains(permission)) {
				sending.add(permission);
			}
		}
		// An app must be able to do both. Location without INTERNET or SEND_SMS returns empty and
		// so gets level 0.
		if (reading.isEmpty() || sending.isEmpty()) {
			return Collections.emptyList();
		}
		reading.addAll(sending);
		return reading;
	}

	/** Whether the app can receive SMS, and so be commanded by SMS. */
	static boolean receivesSms(PackageInfo info) {
		return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions)
				.contains(Manifest.permission.RECEIVE_SMS);
	}

	/** Whether the app has no launcher entry. */
	static boolean isHidden(PackageManager pm, String packageName) {
		// An app with no launcher entry has no launch intent, and so counts as hidden.
		return pm.getLaunchIntentForPackage(packageName) == null;
	}

	/** The package that installed the app, or null when unknown. */
	static String getInstaller(PackageManager pm, String packageName) {
		try {
			// An unknown package makes this throw, which is turned into null like an unknown
			// installer.
			return pm.getInstallerPackageName(packageName);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Whether the app is an active device administrator. */
	static boolean isDeviceAdmin(Context context, String packageName) {
		DevicePolicyManager dpm = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> admins = dpm.getActiveAdmins();
		if (admins != null) {
			for (ComponentName admin : admins) {
				if (admin.getPackageName().equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The app's level, 0 to 3. */
	static int level(Context context, PackageInfo info, boolean relaxedCriteria) {
		if (spyPermissions(info, relaxedCriteria).isEmpty()) {
			return 0;
		}
		PackageManager pm = context.getPackageManager();
		if (isHidden(pm, info.packageName)
				&& !STORES.contains(getInstaller(pm, info.packageName))) {
			return 3;
		}
		// This is checked after the red test, so a hidden app from an unknown source that also
		// receives SMS stays at 3.
		if (receivesSms(info) || isDeviceAdmin(context, info.packageName)) {
			return 2;
		}
		return 1;
	}

	public synchronized String[] getLabels() {
		return labels;
	}

	public synchronized Drawable[] getIcons() {
		return icons;
	}

	public synchronized String[] getPackageNames() {
		return packageNames;
	}

	public synchronized int[] getCounts() {
		return counts;
	}

	public synchronized int getPosition() {
		return position;
	}

	/**
	 * Not synchronized, because the volatile field already gives readers the latest write.
	 */
	public int getState() {
		return state;
	}
}
