/*
 * Billing stand-in for the maker's in-app purchase service (no store can be reached here). It
 * answers unpaid: nothing is bought unless a test's own call marks it, so ads show and restore
 * finds nothing. Buying "full" removes ads and unlocks every item.
 */
package com.make.framework.app.iap;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {
	public static final String FULL_VERSION = "full";
	private static final InAppBilling instance = new InAppBilling();
	private final Set<String> bought = new HashSet<String>();

	public static InAppBilling getInstance() {
		return instance;
	}

	public static boolean isShowADs() {
		return !instance.isBought(FULL_VERSION);
	}

	public synchronized boolean isBought(String sku) {
		return bought.contains(sku);
	}

	/** Only tests call this: the stand-in store sells nothing by itself. */
	public synchronized void markBought(String sku) {
		bought.add(sku);
	}

	public synchronized void restore(boolean debug) {
		Log.i("InAppBilling", "restore found " + bought.size() + " purchases");
	}
}
