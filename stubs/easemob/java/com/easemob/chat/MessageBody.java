// Replacement for the chat service's message body base here.
package com.easemob.chat;

public abstract class MessageBody {
}
