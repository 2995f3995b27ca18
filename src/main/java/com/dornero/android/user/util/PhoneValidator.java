package com.dornero.android.user.util;

import android.content.Context;
import android.text.TextUtils;

import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.UserPlugin;

/**
 * Checks a phone number typed on the account screens (region prefix 852/853 or none, then the
 * number) and shows the reason when it is refused.
 */
public final class PhoneValidator {

	/** Refuses an empty number and one shorter than 7 digits once spaces are removed. */
	public static boolean isValid(Context context, String phone) {
		String number = phone;
		if (number.startsWith("852") || number.startsWith("853")) {
			number = number.substring(3);
		}
		UserPlugin plugin = UserPlugin.getInstance();
		if (TextUtils.isEmpty(number)) {
			plugin.makeToast(plugin.getString("dgc_phone_num_is_empty"));
			return false;
		}
		if (number.replaceAll(" ", "").length() < 7) {
			plugin.makeToast(context.getText(ResourceUtil.getIdentifier(context.getPackageName(),
					"string", "dgc_phone_num_is_empty1")));
			return false;
		}
		return true;
	}
}
