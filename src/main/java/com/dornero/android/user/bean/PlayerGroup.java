package com.dornero.android.user.bean;

/**
 * The payment group of the logged-in player.
 */
public class PlayerGroup {
}
