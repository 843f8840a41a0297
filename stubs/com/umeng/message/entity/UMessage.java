// Stand-in for Umeng push (com.umeng.message): a push message read from its JSON,
// {"msg_id", "display_type": "notification"|"custom", "body": {"title", "text", "custom", "after_open", "url"}, "extra": {...}}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public String msg_id, display_type, title, text, custom, after_open, url;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = new JSONObject();
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        after_open = body.optString("after_open");
        url = body.optString("url");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) for (Iterator<String> k = ex.keys(); k.hasNext(); ) {
            String key = k.next();
            extra.put(key, ex.optString(key));
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
