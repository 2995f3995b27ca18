package com.dornero.android.user.bean;

/**
 * A logged-in player's account, as account/basic_info and account/verify_credentials answer it.
 * UserPlugin passes it on as Gson JSON, which the joint login parses back into this class.
 */
public class Account {

	public Player player;

	public Game game;

	/** Set from get_player_payment_group after login. */
	public String paymentGroup;

	public static class Game {
		public String id;
		public String name;
	}
}
