// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game server's Facebook login and trackers (stand-in): sns/facebookLogin answers the token
 * pair of the account of a Facebook user, made on the user's first login (the stand-in's Facebook
 * tokens name their user, so the token stands for the Facebook id); track/active keeps the data
 * of each active or register track in TRACKS; update_udid keeps each changed device id
 * ("new old") in UDIDS.
 */
public final class SocialArea implements GameServer.Area {

	/** Facebook id -> account. */
	public static final Map<String, AccountArea.Member> FACEBOOK = new ConcurrentHashMap<String, AccountArea.Member>();

	public static final List<String> TRACKS = new CopyOnWriteArrayList<String>();

	public static final List<String> UDIDS = new CopyOnWriteArrayList<String>();

	@Override
	public void install(final GameServer server) {
		server.handle("sns/facebookLogin", request -> {
			if (!request.signed()) {
				return GameServer.Reply.error(401, 401, "bad signature");
			}
			String token = request.params.get("token");
			if (token == null || token.isEmpty() || String.valueOf(request.params.get("appid")).isEmpty()) {
				return GameServer.Reply.error(400, 400, "Facebook 登入失敗");
			}
			AccountArea.Member member = FACEBOOK.computeIfAbsent(token, id -> {
				AccountArea.Member added = AccountArea.add(null, null, null);
				added.nickname = "fb" + added.id;
				return added;
			});
			String[] pair = server.issueToken(member.id);
			return GameServer.Reply.ok("{\"result\":{\"token_key\":\"" + pair[0] + "\",\"token_secret\":\""
					+ pair[1] + "\",\"nickname\":\"" + member.nickname + "\"}}");
		});
		server.handle("track/active", request -> {
			TRACKS.add(request.params.get("data"));
			return GameServer.Reply.ok("");
		});
		server.handle("update_udid", request -> {
			UDIDS.add(request.params.get("new_udid") + " " + request.params.get("old_udid"));
			return GameServer.Reply.ok("");
		});
	}
}
