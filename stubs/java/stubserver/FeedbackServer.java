// Stand-in for the feedback server (protocol at the top of the feedback SDK's HttpReqFeedback):
// keeps its categories, the submitted feedback, the replies and the read marks in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

class FeedbackServer {

    private static final String[][] CATEGORIES = {
        {"1", "功能建议"}, {"2", "播放问题"}, {"3", "账号问题"}, {"4", "其他"}
    };

    /** Submit rate rule: at most this many submits per user within the window, else errno 3004. */
    private static final int MAX_SUBMITS = 3;
    private static final long WINDOW_MS = 60000L;

    private static final class Message {
        int id;
        String product;
        String user;
        long time;
        String content;
        String addInfo;
        String categoryId;
        String reply;
        String replyTime;
        boolean read;
    }

    private final List<Message> messages = new ArrayList<Message>();

    void handle(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/feedback/".length());
        Map<String, String> f = StubServers.form(ex);
        String reply;
        if ("getCategory".equals(op)) {
            StringBuilder sb = new StringBuilder();
            for (String[] c : CATEGORIES) {
                sb.append(sb.length() == 0 ? "" : ",").append("{\"id\":").append(StubServers.json(c[0]))
                        .append(",\"name\":").append(StubServers.json(c[1])).append('}');
            }
            reply = "{\"errno\":0,\"categories\":[" + sb + "]}";
        } else if ("submit".equals(op)) {
            reply = "{\"errno\":" + submit(f) + "}";
        } else if ("getReply".equals(op)) {
            reply = "{\"errno\":0,\"replies\":[" + replies(f.get("product_name"), user(f)) + "]}";
        } else if ("submitSuccess".equals(op)) {
            markRead(f.get("app_name"), f.get("msg_ids"));
            reply = "{\"errno\":0}";
        } else {
            StubServers.notFound(ex);
            return;
        }
        StubServers.sendJson(ex, reply);
    }

    private static String user(Map<String, String> f) {
        return f.get("uid") + "\n" + f.get("user_name");
    }

    private synchronized int submit(Map<String, String> f) {
        long now = System.currentTimeMillis();
        String product = f.get("product_name");
        String user = user(f);
        int recent = 0;
        for (Message m : messages) {
            if (Objects.equals(m.product, product) && m.user.equals(user) && now - m.time < WINDOW_MS) {
                recent++;
            }
        }
        if (recent >= MAX_SUBMITS) {
            return 3004;
        }
        Message m = new Message();
        m.id = messages.size() + 1;
        m.product = product;
        m.user = user;
        m.time = now;
        m.content = f.get("content");
        m.addInfo = f.get("add_info");
        m.categoryId = f.get("category_id");
        messages.add(m);
        return 0;
    }

    private synchronized String replies(String product, String user) {
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) {
            if (m.reply != null && !m.read && Objects.equals(m.product, product) && m.user.equals(user)) {
                sb.append(sb.length() == 0 ? "" : ",").append("{\"msg_id\":").append(m.id)
                        .append(",\"content\":").append(StubServers.json(m.content))
                        .append(",\"reply\":").append(StubServers.json(m.reply))
                        .append(",\"time\":").append(StubServers.json(m.replyTime)).append('}');
            }
        }
        return sb.toString();
    }

    private synchronized void markRead(String product, String ids) {
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (Message m : messages) {
                if (String.valueOf(m.id).equals(id.trim()) && Objects.equals(m.product, product)) {
                    m.read = true;
                }
            }
        }
    }

    synchronized boolean replyToLatest(String text) {
        if (messages.isEmpty()) {
            return false;
        }
        Message m = messages.get(messages.size() - 1);
        m.reply = text;
        m.replyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        m.read = false;
        return true;
    }
}
