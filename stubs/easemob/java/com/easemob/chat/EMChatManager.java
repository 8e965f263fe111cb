// Replacement for the chat service here: accounts, conversations and messages live in this process
// (static memory). The first login of a name makes the account; every stored message is announced
// with an ordered broadcast (extras "msgid", "from") on the context given to EMChat.init.
package com.easemob.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private static final String NEW_MESSAGE_ACTION = "com.easemob.chat.NEW_MESSAGE";

    private final EMChatOptions options = new EMChatOptions();
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> conversations =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private String currentUser;
    private long lastId;

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public String getNewMessageBroadcastAction() {
        return NEW_MESSAGE_ACTION;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void login(String user, String password, final EMCallBack callBack) {
        final boolean ok;
        synchronized (this) {
            // An unknown name is registered here with the first password given, unlike the Easemob
            // service, which refuses login for an account it lacks.
            if (!passwords.containsKey(user)) {
                passwords.put(user, password);
            }
            ok = passwords.get(user).equals(password);
            if (ok) {
                currentUser = user;
            }
        }
        log("login " + user + (ok ? " ok" : " refused"));
        if (ok) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (ConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
            });
        }
        answer(callBack, ok ? null : "wrong user name or password");
    }

    public void logout(EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        answer(callBack, null);
    }

    public synchronized EMMessage getMessage(String msgId) {
        return messages.get(msgId);
    }

    /** The logged-in user's conversations, keyed by the peer's user name. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> table = conversations.get(currentUser);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            conversations.put(currentUser, table);
        }
        return table;
    }

    public synchronized EMConversation getConversation(String username) {
        return conversationOf(currentUser, username);
    }

    /**
     * Stores the message with the sender's conversation (read) and the receiver's (unread), then
     * announces it; the callback answers on a background thread.
     */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        final Intent intent;
        synchronized (this) {
            if (currentUser == null) {
                answer(callBack, "not logged in");
                return;
            }
            message.msgId = String.valueOf(lastId = Math.max(lastId + 1, System.currentTimeMillis()));
            message.from = currentUser;
            message.msgTime = System.currentTimeMillis();
            messages.put(message.msgId, message);
            conversationOf(currentUser, message.getTo()).add(message, false);
            if (!currentUser.equals(message.getTo())) {
                conversationOf(message.getTo(), currentUser).add(message, true);
            }
            intent = new Intent(NEW_MESSAGE_ACTION)
                    .setPackage(EMChat.getInstance().context.getPackageName())
                    .putExtra("msgid", message.msgId)
                    .putExtra("from", message.from);
        }
        log("message " + message.msgId + " from " + message.from + " to " + message.getTo());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EMChat.getInstance().context.sendOrderedBroadcast(intent, null);
            }
        });
        answer(callBack, null);
    }

    private EMConversation conversationOf(String owner, String peer) {
        Hashtable<String, EMConversation> table = conversations.get(owner);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            conversations.put(owner, table);
        }
        EMConversation conversation = table.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            table.put(peer, conversation);
        }
        return conversation;
    }

    /** Calls back on a background thread, as the service does: onSuccess, or onError with the message. */
    private static void answer(final EMCallBack callBack, final String error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess();
                } else {
                    // The code is always 1 in this stub, whereas the service reports distinct
                    // error codes.
                    callBack.onError(1, error);
                }
            }
        }).start();
    }

    private static void log(String text) {
        if (EMChat.getInstance().debugMode) {
            Log.d("EMChat", text);
        }
    }
}
