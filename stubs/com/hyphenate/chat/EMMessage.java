// Stand-in for the Hyphenate chat SDK's message (a chat server): chat type, text body, string attributes and time.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat
    }

    private final Map<String, String> attributes = new HashMap<>();
    private final EMMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;

    private EMMessage(EMMessageBody body) {
        this.body = body;
    }

    /**
     * username, the receiver in the SDK, is ignored here, so the message has no recipient.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new EMTextMessageBody(content));
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** Null when the attribute was never set. */
    public String getStringAttribute(String name) {
        return attributes.get(name);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
