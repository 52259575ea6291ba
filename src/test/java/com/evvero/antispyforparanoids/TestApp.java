/*
 * Provides the Android side for the tests through Robolectric shadows. It registers a created
 * AntiSpyFpService's binder for bindService, installs fake packages with optional launcher entries
 * and installer names, and marks device admins. It also drives the main looper. bindService must
 * run before the activity is built, and click and awaitScan both end with idle so that posted
 * callbacks and dialogs are up to date before the test asserts.
 */
package com.evvero.antispyforparanoids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Android's part for the tests: installed apps, the bound service, a finished scan. */
final class TestApp {

	/**
	 * Package name of the Play Store, meant as the installer argument of install.
	 */
	static final String STORE = "com.android.vending";

	/** Creates the service and hands its binder to bindService, as Android would. */
	static AntiSpyFpService bindService() {
		Application app = RuntimeEnvironment.getApplication();
		AntiSpyFpService service = Robolectric.buildService(AntiSpyFpService.class).create().get();
		// onBind receives a null intent here, so this works only while the service's onBind does
		// not read its intent.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, AntiSpyFpService.class), service.onBind(null));
		return service;
	}

	/** Starts the launcher activity with the service bound. */
	static AntiSpyFpStartActivity start() {
		// The binder must be registered before setup, which runs the activity through create,
		// start and resume, so that a bind made there already finds it.
		bindService();
		AntiSpyFpStartActivity activity = Robolectric.buildActivity(AntiSpyFpStartActivity.class)
				.setup().get();
		idle();
		return activity;
	}

	/**
	 * Installs an app. A launcher entry unless hidden; installer null for an unknown source.
	 */
	static void install(String packageName, int flags, boolean hidden, String installer,
			String... permissions) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		// The label is the part after the last dot, so "com.example.spy" gives "spy". A name with
		// no dot gives lastIndexOf -1, and the whole name is kept.
		info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
		info.requestedPermissions = permissions;
		shadowOf(app.getPackageManager()).installPackage(info);
		// A visible app gets a MAIN/LAUNCHER activity named packageName + ".Main", so launcher
		// queries find it. A hidden app has a package entry only.
		if (!hidden) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		}
		if (installer != null) {
			app.getPackageManager().setInstallerPackageName(packageName, installer);
		}
	}

	static void makeDeviceAdmin(String packageName) {
		Context app = RuntimeEnvironment.getApplication();
		// The admin component is packageName + ".Admin". DevicePolicyManager then reports it among
		// the active admins.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(packageName, packageName + ".Admin"));
	}

	/** Waits for the running scan to finish and delivers its broadcast. */
	static void awaitScan(AntiSpyFpService service) throws InterruptedException {
		// Polls every 10 ms for at most 1000 rounds, about 10 s, until getState returns 1 and
		// Prefs.getCheck is true. On timeout it simply continues, with no error.
		for (int i = 0; i < 1000 && !(service.getState() == 1 && Prefs.getCheck(service)); i++) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
		idle();
	}

	/** Clicks a button of the dialog shown last. */
	static void click(int button) {
		// This throws NullPointerException if no dialog was shown yet or the dialog has no such
		// button. The argument is a DialogInterface.BUTTON_ constant.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static void idle() {
		// Runs every task now due on the main looper, including ones posted while it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
