// Replacement for the chat service's message here; EMChatManager.sendMessage stamps id, sender and time.
package com.easemob.chat;

public class EMMessage {
    public enum Type { TXT, IMAGE }

    private final Type type;
    private MessageBody body;
    String msgId;
    String from;
    private String to;
    long msgTime;

    private EMMessage(Type type) {
        this.type = type;
    }

    /**
     * Id, sender and time stay unset until sendMessage; the SDK sets them here.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
