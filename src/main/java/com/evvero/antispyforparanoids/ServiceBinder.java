/*
 * Binder holding the service reference that the connection classes read.
 */
package com.evvero.antispyforparanoids;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final AntiSpyFpService service;
	public ServiceBinder(AntiSpyFpService service) {
		this.service = service;
	}

}
