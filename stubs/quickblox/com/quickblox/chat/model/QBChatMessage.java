// Stand-in for the QuickBlox SDK: a chat message with its body, properties and sender.
package com.quickblox.chat.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class QBChatMessage {
    private String body;
    private Integer senderId;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
