// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import com.s1.lib.utils.FileUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game server's account-service paths (stand-in), on the accounts of AccountArea: password
 * retrieval by phone (accounts/getPassword with the code AccountArea sent) and by security question
 * (account/getProtectInfo, accounts/security_question, accounts/updatePassword with the token that
 * the right answer gives), the password change of the account logged in (accounts/updatePassword
 * with old_password), the terms pages (sns/serviceprovision) and the forum page. Refusals are HTTP
 * errors, except a wrong answer to accounts/security_question, which comes in a 2xx body
 * ({"err_code":..,"err_detail":..} without "result").
 */
public final class AccountServicesArea implements GameServer.Area {

	/** Account id -> {security question, answer}; no path sets one, so accounts start without. */
	public static final Map<String, String[]> QUESTIONS = new ConcurrentHashMap<String, String[]>();

	/** Password-reset token -> account id, from a right answer to the security question. */
	private static final Map<String, String> RESET_TOKENS = new ConcurrentHashMap<String, String>();

	private static final String[] PAGES = { "服務條款", "遊戲規則", "隱私條例" };

	@Override
	public void install(GameServer server) {
		server.handle("accounts/getPassword", request -> {
			AccountArea.Member member = AccountArea.find(request.params.get("mobile"));
			if (member == null || member.phone == null) {
				return GameServer.Reply.error(400, 400, "此手機未綁定帳號");
			}
			if (!String.valueOf(AccountArea.CODES.get(member.phone)).equals(request.params.get("code"))) {
				return GameServer.Reply.error(400, 400, "驗證碼錯誤");
			}
			member.password = request.params.get("password");
			return GameServer.Reply.ok("{\"result\":\"success\"}");
		});
		server.handle("account/getProtectInfo", request -> {
			AccountArea.Member member = AccountArea.find(request.params.get("name"));
			if (member == null) {
				return GameServer.Reply.error(400, 400, "帳號不存在");
			}
			String[] question = QUESTIONS.get(member.id);
			Map<String, String> info = new ConcurrentHashMap<String, String>();
			if (member.phone != null) {
				info.put("mobile", member.phone);
			}
			if (question != null) {
				info.put("security_question", question[0]);
			}
			return GameServer.Reply.ok(info);
		});
		server.handle("accounts/security_question", request -> {
			AccountArea.Member member = AccountArea.find(request.params.get("name"));
			String[] question = member == null ? null : QUESTIONS.get(member.id);
			if (question == null || !question[0].equals(request.params.get("security_question"))
					|| !question[1].equals(request.params.get("security_answer"))) {
				return GameServer.Reply.ok("{\"err_code\":400,\"err_detail\":\"密保問題或答案錯誤\"}");
			}
			String token = UUID.randomUUID().toString();
			RESET_TOKENS.put(token, member.id);
			return GameServer.Reply.ok("{\"result\":{\"token\":\"" + token + "\"}}");
		});
		server.handle("accounts/updatePassword", request -> {
			AccountArea.Member member;
			String token = request.params.get("token");
			if (token != null) {
				member = AccountArea.MEMBERS.get(String.valueOf(RESET_TOKENS.remove(token)));
				if (member == null || member != AccountArea.find(request.params.get("name"))) {
					return GameServer.Reply.error(400, 400, "驗證已過期，請重新找回密碼");
				}
			} else {
				member = AccountArea.MEMBERS.get(String.valueOf(request.account()));
				if (member == null) {
					return GameServer.Reply.error(401, 401, "not logged in");
				}
				if (!String.valueOf(member.password).equals(request.params.get("old_password"))) {
					return GameServer.Reply.error(400, 400, "舊密碼錯誤");
				}
			}
			member.password = request.params.get("password");
			return GameServer.Reply.ok("{\"result\":{\"name\":\"" + request.params.get("name") + "\"}}");
		});
		server.handle("sns/serviceprovision", request -> {
			Map<String, String> p = request.params;
			String sign = FileUtils.md5("udid=" + p.get("udid") + "&channel_id=" + p.get("channel_id")
					+ "&imei=" + p.get("imei") + "&title=" + p.get("title") + "&SIGN_SALT_PLACEHOLDER");
			int title = p.get("title").matches("[123]") ? Integer.parseInt(p.get("title")) : 0;
			if (title == 0 || !sign.equals(p.get("sign"))) {
				return GameServer.Reply.ok("{\"code\":-1}");
			}
			return GameServer.Reply.ok("<html><body><h3>" + PAGES[title - 1] + "</h3></body></html>");
		});
		server.handle("forum", request -> GameServer.Reply.ok(
				"<html><body><h3>論壇</h3><form><textarea name=\"text\"></textarea>"
						+ "<input type=\"file\" accept=\"image/*\" name=\"photo\"></form></body></html>"));
	}
}
