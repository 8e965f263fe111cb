/*
 * Runs a one-to-one text chat through the EaseMob SDK. onCreate reads the peer's phone from the
 * intent, fetches that conversation, binds the list adapter to it and registers for the SDK's
 * new-message broadcast; a message from that peer and every send both call refresh, which marks
 * all read, redraws and scrolls to the newest row. The adapter keeps no copy and reads the
 * conversation's list on each call.
 */
package com.lansanex.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

/**
 * 与一位好友聊天：聊天账号是对方的手机号
 */
public class ChatActivity extends BaseActivity {
    /**
     * Peer's phone number: the conversation key, the recipient of sent messages and the broadcast
     * filter; set in onCreate before any of those reads it.
     */
    private String mPhone;
    private EMConversation mConversation;
    private ListView mListView;
    private EditText mInputView;

    /**
     * Reads straight from mConversation, so mConversation must be assigned before setAdapter, or
     * the first getCount throws.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mConversation.getAllMessages().size();
        }

        @Override
        public Object getItem(int position) {
            return mConversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = (EMMessage) getItem(position);
            // 对方发来的靠左白底，自己发的靠右绿底
            boolean mine = !mPhone.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView textView = (TextView) convertView.findViewById(R.id.chat_text);
            textView.setBackgroundColor(mine ? 0xFFA0E75A : 0xFFFFFFFF);
            // Only TXT messages have their body cast to TextMessageBody; any other type shows a
            // placeholder, which keeps the cast from failing on other body types.
            textView.setText(message.getType() == EMMessage.Type.TXT
                    ? ((TextMessageBody) message.getBody()).getMessage() : "[图片]");
            return convertView;
        }
    };

    /**
     * Priority above DiscoverFragment's (5), which aborts the ordered broadcast; this one lets it go on.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other senders are ignored, so messages from other chats do not redraw
            // this one.
            if (mPhone.equals(intent.getStringExtra("from"))) {
                refresh();
            }
        }
    };

    public static void start(Context context, String friendId, String phone, String name, String photo, String sex) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("phone", phone).putExtra("name", name));
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        setToolbarShowFlags(FLAG_SHOW_BACK_BUTTON);
        // With no name given, the title falls back to the phone number.
        setToolBarTitle(TextUtils.isEmpty(name) ? mPhone : name);
        mConversation = EMChatManager.getInstance().getConversation(mPhone);
        mListView = (ListView) findViewById(R.id.chat_list);
        mInputView = (EditText) findViewById(R.id.chat_input);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Shows stored history and marks it read at once, before any broadcast comes in.
        refresh();
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        filter.setPriority(10);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; without it the receiver would leak once the
        // activity closes.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void refresh() {
        mConversation.markAllMessagesAsRead();
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    private void send() {
        String text = mInputView.getText().toString();
        // Input made only of spaces is dropped without sending; the text actually sent keeps its
        // surrounding spaces, since the trimmed copy is used only for this check.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(mPhone);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                // The SDK callback may run off the main thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Input is cleared and the list refreshed right after the send call, without waiting for
        // onSuccess.
        mInputView.setText("");
        refresh();
    }
}
