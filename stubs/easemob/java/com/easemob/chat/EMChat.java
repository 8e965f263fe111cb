// Replacement for the chat service's entry point here: keeps the application context that the
// in-process chat store (EMChatManager) sends its new-message broadcasts on.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
