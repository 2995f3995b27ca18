package com.dornero.android.resource;

import com.dornero.android.payment.ResourceHelper;

/**
 * Looks up the id of an Android resource by package, type ("id", "layout", "string", "style",
 * "drawable"...) and name; 0 when there is none. The screens call it under three names.
 */
public final class ResourceUtil {

	public static int getIdentifier(String packageName, String type, String name) {
		return ResourceHelper.getIdentifier(packageName, type, name);
	}

	public static int getResourceId(String packageName, String type, String name) {
		return getIdentifier(packageName, type, name);
	}

	public static int getResId(String packageName, String type, String name) {
		return getIdentifier(packageName, type, name);
	}
}
