/*
 * Binds the list screen to the scanning service: on connect it copies the service's labels, icons,
 * package names, counts and position into the activity, builds the list adapter and wires item
 * clicks. When position is nonzero it may show an explanatory note or, under relaxed criteria, a
 * warning, each suppressed by a stored flag. If any of the four arrays is null it shows an error
 * toast, releases resources and finishes the activity. Disconnect only clears the bound flag.
 */
package com.evvero.antispyforparanoids;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * The Class ListServiceConnection.
 */
class ListServiceConnection implements ServiceConnection {

	/** The activity. */
	final AntiSpyFpListActivity activity;

	/**
	 * Instantiates a new ListServiceConnection.
	 * 
	 * @param activity
	 *            the activity
	 */
	ListServiceConnection(AntiSpyFpListActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ServiceConnection#onServiceConnected(android.content
	 * .ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast needs the service to return a ServiceBinder from onBind; any other binder type
		// throws ClassCastException here.
		ServiceBinder serviceBinder = (ServiceBinder) binder;
		activity.service = serviceBinder.service;
		activity.bound = true;
		activity.labels = activity.service.getLabels();
		activity.icons = activity.service.getIcons();
		activity.packageNames = activity.service.getPackageNames();
		activity.counts = activity.service.getCounts();
		// This service value, not the tapped row, decides whether the notes appear and later
		// whether a tap opens details.
		activity.position = activity.service.getPosition();
		// All four arrays must be present; position does not gate the adapter.
		if (activity.labels != null && activity.icons != null
				&& activity.packageNames != null && activity.counts != null) {
			TipListAdapter tipListAdapter = new TipListAdapter(
					activity.getApplicationContext(), activity.labels,
					activity.packageNames, activity.icons, activity.counts);
			activity.setListAdapter(tipListAdapter);
			// With position 0 no dialog appears, but the adapter and click listener are still
			// installed.
			if (activity.position != 0) {
				boolean skip_explanation = Prefs
						.getSkipExplanation(activity.getApplicationContext());
				// Once skip_explanation is true, the note is replaced by the relaxed-criteria
				// check below.
				if (!skip_explanation) {
					String title = "PLEASE NOTE:";
					String message = "The POTENTIAL Spy Apps listed here are Not necessarily TRUE Spy Apps. "
							+ "But they have the POTENTIAL to Spy on you. "
							+ "You can remove Trusted Apps from this List, by WHITELISTing them. "
							+ "Also note that some Anti Virus, Security & Protection Apps may be used to get your Location.";
					activity.showInfoDialog(title, message);
				} else {
					boolean include_system_apps = Prefs
							.getIncludeSystemApps(activity.getApplicationContext());
					boolean relaxed_criteria = Prefs
							.getRelaxedCriteria(activity.getApplicationContext());

					// True only when system apps are included and relaxed criteria is off.
					boolean show_screenshot_request_ok = (include_system_apps && !relaxed_criteria);

					if (show_screenshot_request_ok) {
						PreferenceManager
								.getDefaultSharedPreferences(
										activity.getApplicationContext())
								.getBoolean("skip_screenshot_request", false);

					}
					// The warning needs skip_explanation set and relaxed_criteria on; example:
					// relaxed on and the skip flag unset shows it on every bind.
					if (relaxed_criteria) {
						// Read directly rather than through Prefs; the key matches the one
						// saveSkipExpOnRelaxedCriteria writes.
						boolean skip_exp_on_relaxed_criteria = PreferenceManager
								.getDefaultSharedPreferences(
										activity.getApplicationContext()).getBoolean(
										"skip_exp_on_relaxed_criteria", false);
						if (!skip_exp_on_relaxed_criteria) {
							String title = "PLEASE NOTE:";
							String message = "As you have enabled Scanning with \"Relaxed Criteria\", some ADDITIONAL Potential Spy Apps may be listed. "
									+ "They are probably not Real Spy Apps, but you may still want to click on each one, to see what it can do to your Device.";
							activity.showWarningDialog(title, message);
						}
					}

				}
			}
			// The click listener is attached after the adapter, and only on this successful path.
			activity.listView = activity.getListView();
			activity.listView.setOnItemClickListener(new ListItemClickListener(
					this));
		} else {
			// Any null array ends the activity after releaseResources, so the list is never shown with
			// missing data.
			activity.showToast("OOPS!\nAn Unexpected Error Occured.");
			AntiSpyFpListActivity.releaseResources(activity);
			activity.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.
	 * content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.bound = false;
	}

}
