// Stand-in for the game server, which is not rebuilt here: what this part answers is in the class comment.
package com.dornero.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The game server's customer service paths (stand-in): the player's issues and their
 * conversations (cservice/issue, issue_list, issue_detail, reply, unread_count), the help page
 * (game/v2/get_intr) and the speed-up switches (service/accelerate). An issue belongs to the
 * account whose token signed the request; the service answers one with answer(si_id, text), which
 * the player counts unread until he reads the issue. Times are in seconds.
 */
public final class ServiceArea implements GameServer.Area {

    /** An issue: status 0 waits for the service, 1 is answered. */
    public static final class Issue {
        public final String si_id;
        final String account;
        final int s_type;
        final String content;
        final long created;
        long reply_time;
        public int status;
        boolean unread;
        /** The conversation after the question: {si_id, content, reply_time, s_type (1 player, 2 service)}. */
        public final List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();

        Issue(String id, String account, int type, String content) {
            this.si_id = id;
            this.account = account;
            this.s_type = type;
            this.content = content;
            this.created = System.currentTimeMillis() / 1000;
        }
    }

    public static final Map<String, Issue> ISSUES = new ConcurrentHashMap<String, Issue>();

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** The help page of game/v2/get_intr and its version. */
    public static volatile String HELP = "<p>常見問題</p>";
    public static volatile String HELP_VERSION = "2";

    /** The service answers the issue. */
    public static void answer(String siId, String text) {
        Issue issue = ISSUES.get(siId);
        add(issue, text, 2);
        issue.status = 1;
        issue.unread = true;
    }

    private static void add(Issue issue, String text, int type) {
        Map<String, Object> reply = new HashMap<String, Object>();
        issue.reply_time = System.currentTimeMillis() / 1000;
        reply.put("si_id", issue.si_id);
        reply.put("content", text);
        reply.put("reply_time", issue.reply_time);
        reply.put("s_type", type);
        issue.replies.add(reply);
    }

    private static Map<String, Object> result(Object value) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("result", value);
        return result;
    }

    private static Map<String, Object> fields(Issue issue) {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("si_id", issue.si_id);
        fields.put("s_type", issue.s_type);
        fields.put("content", issue.content);
        fields.put("created", issue.created);
        fields.put("reply_time", issue.reply_time);
        fields.put("status", issue.status);
        return fields;
    }

    /** The signed-in player's issue, or the error answer. */
    private static Object mine(GameServer.Request request) {
        Issue issue = ISSUES.get(String.valueOf(request.params.get("si_id")));
        if (request.account() == null) {
            return GameServer.Reply.error(401, 401, "請先登入");
        }
        return issue != null && issue.account.equals(request.account()) ? issue
                : GameServer.Reply.error(404, 404, "沒有這個問題");
    }

    @Override
    public void install(GameServer server) {
        server.handle("cservice/issue", request -> {
            String content = request.params.get("content");
            if (request.account() == null) {
                return GameServer.Reply.error(401, 401, "請先登入");
            }
            if (content == null || content.trim().isEmpty()) {
                return GameServer.Reply.error(400, 400, "請描述您的問題");
            }
            Issue issue = new Issue(String.valueOf(NEXT_ID.getAndIncrement()), request.account(),
                    Integer.parseInt(request.params.get("s_type")), content);
            ISSUES.put(issue.si_id, issue);
            Map<String, Object> id = new HashMap<String, Object>();
            id.put("si_id", issue.si_id);
            return GameServer.Reply.ok(result(id));
        });
        server.handle("cservice/issue_list", request -> {
            if (request.account() == null) {
                return GameServer.Reply.error(401, 401, "請先登入");
            }
            List<Issue> issues = new ArrayList<Issue>();
            for (Issue issue : ISSUES.values()) {
                if (issue.account.equals(request.account())) {
                    issues.add(issue);
                }
            }
            issues.sort((a, b) -> Long.compare(Long.parseLong(b.si_id), Long.parseLong(a.si_id)));
            int size = Integer.parseInt(request.params.get("pagesize"));
            int from = (Integer.parseInt(request.params.get("page")) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = from; i < Math.min(from + size, issues.size()); i++) {
                list.add(fields(issues.get(i)));
            }
            Map<String, Object> ret = new HashMap<String, Object>();
            ret.put("list", list);
            Map<String, Object> page = new HashMap<String, Object>();
            page.put("ret", ret);
            return GameServer.Reply.ok(result(page));
        });
        server.handle("cservice/issue_detail", request -> {
            Object found = mine(request);
            if (found instanceof GameServer.Reply) {
                return (GameServer.Reply) found;
            }
            Issue issue = (Issue) found;
            issue.unread = false;
            Map<String, Object> detail = fields(issue);
            detail.put("reply_list", issue.replies);
            return GameServer.Reply.ok(result(detail));
        });
        server.handle("cservice/reply", request -> {
            Object found = mine(request);
            if (found instanceof GameServer.Reply) {
                return (GameServer.Reply) found;
            }
            Issue issue = (Issue) found;
            add(issue, request.params.get("content"), 1);
            issue.status = 0;
            return GameServer.Reply.ok(result(new HashMap<String, Object>()));
        });
        server.handle("cservice/unread_count", request -> {
            if (request.account() == null) {
                return GameServer.Reply.error(401, 401, "請先登入");
            }
            int count = 0;
            for (Issue issue : ISSUES.values()) {
                count += issue.account.equals(request.account()) && issue.unread ? 1 : 0;
            }
            Map<String, Object> unread = new HashMap<String, Object>();
            unread.put("count", count);
            return GameServer.Reply.ok(result(unread));
        });
        server.handle("game/v2/get_intr", request -> {
            Map<String, Object> intro = new HashMap<String, Object>();
            intro.put("version", HELP_VERSION);
            intro.put("content", HELP);
            return GameServer.Reply.ok(result(intro));
        });
        // The speed-up is offered and shown.
        server.handle("service/accelerate", request -> GameServer.Reply.ok(
                "{\"result\":{\"enable_accelerate\":\"1\",\"show_accelerate\":\"1\"}}"));
    }
}
