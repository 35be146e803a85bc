/*
 * Billing stand-in for a category of decoration items (no store can be reached here): the first
 * FREE_ITEMS items are free, the rest only once bought (one by one as "<category><position>",
 * or all with the full version).
 */
package com.make.framework.app.iap;

public class Category {
	public static final int FREE_ITEMS = 3;
	private final String name;

	public Category(String name) {
		this.name = name;
	}

	public boolean isFree(int position) {
		InAppBilling billing = InAppBilling.getInstance();
		return position < FREE_ITEMS || billing.isBought(InAppBilling.FULL_VERSION)
				|| billing.isBought(name + position);
	}
}
