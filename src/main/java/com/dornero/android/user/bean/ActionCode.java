package com.dornero.android.user.bean;

/**
 * Event numbers of the account screens reported to DsStateAPI.
 */
public final class ActionCode {

	public static final int LOGIN = 1010;

	public static final int QUICK_LOGIN = 1011;

	public static final int REGISTER = 1012;

	public static final int REGISTER_FAILED = 1013;

	public static final int OPEN_PAGE_TWO = 1014;

	public static final int USER_REGISTER_CLICK = 1025;
}
