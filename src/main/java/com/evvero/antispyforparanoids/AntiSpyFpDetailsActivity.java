/*
 * Shows the details of the app in one row of the last scan and offers its actions. onCreate
 * registers for the service's "find_spy_apps_attention" broadcast and binds AntiSpyFpService.
 * loadDetails needs the bound service, because it reads the saved row index into the service's
 * four parallel arrays and then builds the actions dialog. After a rescan, refresh finds the same
 * package again by name, because rows can move or disappear. The whitelist helpers rewrite the
 * ';'-separated marked_apps string and start a rescan only when the service is bound and idle.
 */
package com.evvero.antispyforparanoids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Shows the details of the app in the list row saved by Prefs.savePosition, and offers to
 * uninstall it, whitelist or un-whitelist it, or open its system App Info page.
 */
public class AntiSpyFpDetailsActivity extends Activity {

	/**
	 * Indexed by the level from service.getCounts(), so the order must stay 0 green, 1 yellow, 2
	 * orange, 3 red, as AntiSpyFpService.level returns them.
	 */
	static final String[] LEVELS = {
			"GREEN - a Safe App",
			"YELLOW - a Potential Spy App",
			"ORANGE - a Potential Spy App that can be commanded from outside",
			"RED - probably a Real Spy App" };

	/**
	 * Holds only the latest dialog. Each show replaces it, so onDestroy cancels just that one.
	 */
	AlertDialog dialog;
	/**
	 * onDestroy unbinds only while this is true. rescan also needs it true, so that service is
	 * non-null.
	 */
	boolean bound = false;
	AntiSpyFpService service;
	/**
	 * Set by loadDetails from the saved row. refresh uses it to find the app again, because a
	 * rescan can change its position.
	 */
	String packageName;

	ServiceConnection connection = new DetailsServiceConnection(this);

	BroadcastReceiver receiver = new DetailsStatusReceiver(this);

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.details);
		IntentFilter filter = new IntentFilter();
		filter.addAction("find_spy_apps_attention");
		registerReceiver(receiver, filter);
		// BIND_AUTO_CREATE starts the service if it is not running, so the activity can be opened
		// directly, as the tests do.
		bindService(new Intent(this, AntiSpyFpService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		if (bound) {
			unbindService(connection);
			bound = false;
		}
		// unregisterReceiver throws if the receiver is no longer registered. That exception is
		// swallowed so that onDestroy still reaches super.onDestroy.
		try {
			unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
		// dialog is null when no dialog was ever shown. The catch covers that case.
		try {
			dialog.cancel();
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	/**
	 * Shows the app in the saved row and then the actions dialog.
	 */
	void loadDetails() {
		// The saved position indexes the labels, icons, names and counts arrays together, so it
		// must come from the same scan as these arrays.
		int position = Prefs.getPosition(this);
		packageName = service.getPackageNames()[position];
		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			// GET_PERMISSIONS fills requestedPermissions, which spyPermissions and receivesSms
			// read below.
			info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			// The package may have been removed since the scan that listed it.
			showToast("The App is no longer installed.");
			finish();
			return;
		}
		String installer = AntiSpyFpService.getInstaller(pm, packageName);
		boolean admin = AntiSpyFpService.isDeviceAdmin(this, packageName);
		boolean marked = AntiSpyFpService.isMarked(this, packageName);
		// For a level-2 app from the Play Store this starts
		// "tracker\ncom.example.tracker\n\nORANGE - ...", as DetailsTest checks.
		StringBuilder text = new StringBuilder()
				.append(service.getLabels()[position]).append("\n")
				.append(packageName).append("\n\n")
				.append(LEVELS[service.getCounts()[position]]).append("\n\n")
				.append("First Installed: ").append(DateFormat.getDateTimeInstance()
						.format(new Date(info.firstInstallTime))).append("\n")
				.append("Installed from: ")
				.append(installer == null ? "an UNKNOWN Source" : installer).append("\n")
				.append("Hidden: ")
				.append(AntiSpyFpService.isHidden(pm, packageName) ? "YES" : "No").append("\n")
				.append("Device Administrator: ").append(admin ? "YES" : "No").append("\n")
				.append("Whitelisted: ")
				.append(marked ? "YES" : "No").append("\n\n")
				.append("Permissions:");
		// Uses the current relaxed setting, so the listed permissions follow that setting even if
		// it changed after the scan.
		for (String permission : AntiSpyFpService.spyPermissions(info,
				Prefs.getRelaxedCriteria(this))) {
			text.append("\n").append(permission);
		}
		// RECEIVE_SMS is in none of the lists that spyPermissions collects, so it is added here
		// after them.
		if (AntiSpyFpService.receivesSms(info)) {
			text.append("\n").append(android.Manifest.permission.RECEIVE_SMS);
		}
		((ImageView) findViewById(R.id.icon)).setImageDrawable(service.getIcons()[position]);
		((TextView) findViewById(R.id.label)).setText(text);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(service.getLabels()[position]);
		builder.setCancelable(true);
		builder.setPositiveButton("Uninstall", new DetailsOptionOneListener(this));
		// The label follows the marked state read above. optionTwo reads that state again itself.
		builder.setNeutralButton(marked ? "Un-Whitelist" : "Whitelist",
				new DetailsOptionTwoListener(this));
		builder.setNegativeButton("App Info", new DetailsOptionThreeListener(this));
		dialog = builder.show();
	}

	/**
	 * After a rescan: shows the app again, or closes when it is no longer listed.
	 */
	void refresh() {
		String[] packageNames = service.getPackageNames();
		// packageNames is null when no scan has finished. In that case, and when the app has left
		// the list, the result is -1 and the screen closes. An example is an app whitelisted while
		// show_marked_apps is off.
		int position = packageNames == null ? -1 : Arrays.asList(packageNames).indexOf(packageName);
		if (position < 0) {
			finish();
			return;
		}
		// The position is saved first because loadDetails reads it back from Prefs.
		Prefs.savePosition(this, position);
		loadDetails();
	}

	/** Uninstall; an active device administrator first gets the warning. */
	void optionOne() {
		// The check is live, so an app that became an administrator after the scan still gets the
		// warning.
		if (AntiSpyFpService.isDeviceAdmin(this, packageName)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("DEVICE ADMINISTRATOR");
			builder.setMessage("This App is a Device Administrator, which cannot be Uninstalled "
					+ "until it is DEACTIVATED as Device Administrator.");
			builder.setCancelable(true);
			builder.setPositiveButton("Disable Admin", new DisableAdminListener(this));
			builder.setNegativeButton("Ignore", new DetailsIgnoreListener(this));
			dialog = builder.show();
			return;
		}
		// ACTION_DELETE with a package: URI asks the system to uninstall that app.
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}

	/** Whitelist or un-whitelist, after a confirm. */
	void optionTwo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		if (AntiSpyFpService.isMarked(this, packageName)) {
			builder.setTitle("UN-WHITELIST");
			builder.setMessage("List this App again among the Potential Spy Apps?");
			builder.setPositiveButton("Un-Whitelist", new DetailsUnwhitelistListener(this));
		} else {
			builder.setTitle("WHITELIST");
			builder.setMessage("Do you TRUST this App, and want to hide it from the List?");
			builder.setPositiveButton("Whitelist", new DetailsWhitelistListener(this));
		}
		builder.setNegativeButton("Cancel", new DetailsCancelListener(this));
		dialog = builder.show();
	}

	/** The app's system App Info page. */
	void optionThree() {
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + packageName)));
	}

	static void addToWhitelist(AntiSpyFpDetailsActivity activity) {
		// Each entry ends in ';'. An empty list becomes "com.example.maps;".
		Prefs.saveMarkedApps(activity, Prefs.getMarkedApps(activity) + activity.packageName + ";");
		rescan(activity);
	}

	static void removeFromWhitelist(AntiSpyFpDetailsActivity activity) {
		// The leading ';' lets the first entry match ";name;". Every match is replaced by ';',
		// then the extra first character is dropped. For example, "com.example.maps;" becomes
		// ";com.example.maps;", then ";", then "".
		Prefs.saveMarkedApps(activity, (";" + Prefs.getMarkedApps(activity))
				.replace(";" + activity.packageName + ";", ";").substring(1));
		rescan(activity);
	}

	private static void rescan(AntiSpyFpDetailsActivity activity) {
		// check is false while a scan runs, so this never starts a second scan. Otherwise the
		// changed whitelist shows only after the next scan.
		if (activity.bound && Prefs.getCheck(activity)) {
			activity.service.scan();
		}
	}

	/**
	 * The dialog is stored in the field like the others, so onDestroy can cancel it.
	 */
	final void showInfoDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DetailsNoOpListener(this));
		dialog = builder.show();
	}

	public void showToast(CharSequence text) {
		// Uses the application context and centres the toast, so it can still show after finish().
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
