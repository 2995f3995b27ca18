// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import com.dornero.android.user.bean.Account;
import com.dornero.android.user.bean.Player;
import com.dornero.android.user.bean.PrivacyInfo;
import com.dornero.android.user.bean.RegisterInfo;
import com.dornero.android.user.bean.SocialLoginId;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The game server's account paths (stand-in): access tokens (oauth/access_token by name and
 * password, renewal, another app's token, guest), account/register (name, quick, phone with the
 * code), account/verify_credentials and account/basic_info, account/openid_sessionid,
 * accounts/getCode (the "SMS" code is kept in CODES), accounts/accountBind and the online-game
 * extras (accounts/getPrivacy, game/v2/get_player_grade, get_player_payment_group).
 */
public final class AccountArea implements GameServer.Area {

	/** A player account of the server. */
	public static final class Member {
		public String id;
		/** The login name (null for phone and guest accounts). */
		public String name;
		public String nickname;
		public String phone;
		public String password;
	}

	/** Account id -> account. */
	public static final Map<String, Member> MEMBERS = new ConcurrentHashMap<String, Member>();

	/** Phone -> the last code sent to it. */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();

	/** Access token -> account id, for the login with another app's token. */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final AtomicLong NEXT_ID = new AtomicLong(100000);

	/** The game the accounts play: {id, name}. */
	private static final String GAME_ID = "1";

	/** The account with this login name or phone, or null. */
	public static Member find(String nameOrPhone) {
		for (Member member : MEMBERS.values()) {
			if (nameOrPhone != null && (nameOrPhone.equals(member.name) || nameOrPhone.equals(member.phone))) {
				return member;
			}
		}
		return null;
	}

	@Override
	public void install(final GameServer server) {
		server.handle("oauth/access_token", request -> {
			if (!request.signed()) {
				return GameServer.Reply.error(401, 401, "bad signature");
			}
			Member member;
			switch (Integer.parseInt(request.params.get("auth_type"))) {
			case 0:
				member = find(request.params.get("login_name"));
				if (member == null || !member.password.equals(request.params.get("login_password"))) {
					return GameServer.Reply.error(401, 401, "帳號或密碼錯誤");
				}
				break;
			case 4:
				member = MEMBERS.get(String.valueOf(request.account()));
				break;
			case 15:
				member = MEMBERS.get(String.valueOf(TOKENS.get(String.valueOf(request.params.get("access_token")))));
				if (member != null && !openId(member).equals(request.params.get("open_id"))) {
					member = null;
				}
				break;
			case 16:
				member = add(null, null, null);
				member.nickname = "guest" + member.id;
				break;
			default:
				member = null;
			}
			if (member == null) {
				return GameServer.Reply.error(401, 401, "token refused");
			}
			String[] token = issue(server, member);
			return GameServer.Reply.ok("{\"result\":{\"token_key\":\"" + token[0] + "\",\"token_secret\":\""
					+ token[1] + "\"}}");
		});
		server.handle("account/register", request -> {
			if (!request.signed()) {
				return GameServer.Reply.error(401, 401, "bad signature");
			}
			Member member;
			if ("3".equals(request.params.get("type"))) {
				String phone = request.params.get("mobile");
				if (find(phone) != null) {
					return GameServer.Reply.error(400, 400, "手机号已注册");
				}
				if (!String.valueOf(CODES.get(phone)).equals(request.params.get("verify_code"))) {
					return GameServer.Reply.error(400, 400, "驗證碼錯誤");
				}
				member = add(null, phone, request.params.get("password"));
				member.nickname = "player" + member.id;
			} else {
				String name = request.params.get("nickname");
				if (find(name) != null) {
					return GameServer.Reply.error(400, 400, "帳號已存在");
				}
				member = add(name, null, request.params.get("password"));
			}
			String[] token = issue(server, member);
			RegisterInfo info = new RegisterInfo();
			info.token_key = token[0];
			info.token_secret = token[1];
			return GameServer.Reply.ok(info);
		});
		GameServer.Handler account = request -> {
			Member member = MEMBERS.get(String.valueOf(request.account()));
			if (member == null) {
				return GameServer.Reply.error(401, 401, "not logged in");
			}
			Account reply = new Account();
			reply.player = new Player();
			reply.player.id = member.id;
			reply.player.nickname = member.nickname;
			reply.player.phone = member.phone;
			reply.player.has_password = member.password != null;
			reply.game = new Account.Game();
			reply.game.id = GAME_ID;
			reply.game.name = "Game";
			return GameServer.Reply.ok(reply);
		};
		server.handle("account/verify_credentials", account);
		server.handle("account/basic_info", account);
		server.handle("account/openid_sessionid", request -> {
			Member member = MEMBERS.get(String.valueOf(request.account()));
			if (member == null || !member.id.equals(request.params.get("player_id"))) {
				return GameServer.Reply.error(401, 401, "not logged in");
			}
			SocialLoginId ids = new SocialLoginId();
			ids.openid = openId(member);
			ids.sessionid = UUID.randomUUID().toString();
			return GameServer.Reply.ok(ids);
		});
		server.handle("accounts/getCode", request -> {
			String phone = request.params.get("phone");
			Member owner = find(phone);
			if (owner != null && !"getPassword".equals(request.params.get("type"))) {
				return GameServer.Reply.error(400, 400, "手机号已注册");
			}
			CODES.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
			return GameServer.Reply.ok("{\"result\":\"success\"}");
		});
		server.handle("accounts/accountBind", request -> {
			Member member = MEMBERS.get(String.valueOf(request.account()));
			String phone = request.params.get("mobile");
			if (member == null) {
				return GameServer.Reply.error(401, 401, "not logged in");
			}
			if (!String.valueOf(CODES.get(phone)).equals(request.params.get("code"))) {
				return GameServer.Reply.error(400, 400, "驗證碼錯誤");
			}
			member.phone = phone;
			member.password = request.params.get("password");
			return GameServer.Reply.ok("{\"result\":\"success\"}");
		});
		server.handle("accounts/getPrivacy", request -> {
			Member member = MEMBERS.get(String.valueOf(request.account()));
			if (member == null) {
				return GameServer.Reply.error(401, 401, "not logged in");
			}
			PrivacyInfo privacy = new PrivacyInfo();
			privacy.mobile = member.phone;
			privacy.is_mobile_activate = member.phone != null;
			String[] question = AccountServicesArea.QUESTIONS.get(member.id);
			privacy.security_question = question == null ? null : question[0];
			return GameServer.Reply.ok(privacy);
		});
		server.handle("game/v2/get_player_grade", request -> GameServer.Reply.ok("{\"gradeId\":1,\"gradeName\":\"1\"}"));
		server.handle("get_player_payment_group", request -> GameServer.Reply.ok("{\"result\":{\"type_id\":\"1\"}}"));
	}

	/** A new account (name or phone, and password); tests add players with it. */
	public static Member add(String name, String phone, String password) {
		Member member = new Member();
		member.id = String.valueOf(NEXT_ID.incrementAndGet());
		member.name = name;
		member.nickname = name;
		member.phone = phone;
		member.password = password;
		MEMBERS.put(member.id, member);
		return member;
	}

	private static String[] issue(GameServer server, Member member) {
		String[] token = server.issueToken(member.id);
		TOKENS.put(token[0], member.id);
		return token;
	}

	private static String openId(Member member) {
		return "oid" + member.id;
	}
}
