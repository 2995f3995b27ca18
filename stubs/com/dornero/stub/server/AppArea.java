// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import com.dornero.android.impl.bean.UpdateInfo;
import com.s1.lib.config.InitConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game server's app paths (stand-in): app/init (whether this build is genuine; where the
 * genuine game is), version/checkupdate (whether a newer version of the game is out) and the
 * package download.
 */
public final class AppArea implements GameServer.Area {

	/** The signature of each game's genuine build (app key -> sign); an unlisted game is genuine. */
	public static final Map<String, String> GENUINE = new ConcurrentHashMap<String, String>();

	/** The newest internal version of each game (package name); none published means no update. */
	public static final Map<String, String> RELEASES = new ConcurrentHashMap<String, String>();

	@Override
	public void install(final GameServer server) {
		server.handle("app/init", request -> {
			InitConfig config = new InitConfig();
			String genuine = GENUINE.get(String.valueOf(request.params.get("appkey")));
			config.fake = genuine != null && !genuine.equals(request.params.get("sign"));
			config.download_url = server.url() + "download/game.apk";
			return GameServer.Reply.ok(config);
		});
		server.handle("version/checkupdate", request -> {
			String latest = RELEASES.get(String.valueOf(request.params.get("game_uri")));
			UpdateInfo info = new UpdateInfo();
			info.has_update = latest != null
					&& Integer.parseInt(latest) > Integer.parseInt(request.params.get("internal_version"));
			if (info.has_update) {
				info.description = "Version " + latest + " is out.";
				info.download_url = server.url() + "download/game.apk";
			}
			return GameServer.Reply.ok(info);
		});
		server.handle("download/game.apk", request -> GameServer.Reply.ok("stand-in game package"));
	}
}
