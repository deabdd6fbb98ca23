package cn.sylarel.xinangou.app.main.model.response;

/**
 * A pass-through push message, parsed from the push payload, e.g.
 * {"title":"新粉丝","body":"...","url":"https://...","extra":{"type":"3"}}; the type codes are in
 * PushMessageType.
 */
public class PushMessage {
    private String title;
    private String body;
    private String url;
    private MessageExtra extra;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    public static class MessageExtra {
        private String type;

        public String getType() {
            return type;
        }
    }
}
