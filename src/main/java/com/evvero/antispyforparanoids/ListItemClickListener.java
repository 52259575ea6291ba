/*
 * Handles taps on the app list: saves the tapped row to preferences and may open the details
 * screen.
 */
package com.evvero.antispyforparanoids;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The Class ListItemClickListener.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Gives access to the list activity that ListServiceConnection filled in.
	 */
	final ListServiceConnection connection;

	/**
	 * Instantiates a new ListItemClickListener.
	 * 
	 * @param connection
	 *            the connection
	 */
	ListItemClickListener(ListServiceConnection connection) {
		this.connection = connection;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored under the position key, readable through Prefs.getPosition.
		Prefs.savePosition(connection.activity.getApplicationContext(), position);
		// The check uses the activity's position field, set from the service on connect, not the
		// tapped row; when that field is 0 no tap opens details.
		if (connection.activity.position != 0) {
			connection.activity.startActivity(new Intent(
					connection.activity.getApplicationContext(),
					AntiSpyFpDetailsActivity.class));
		}
	}

}
