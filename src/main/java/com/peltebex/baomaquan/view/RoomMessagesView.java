package com.peltebex.baomaquan.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.peltebex.baomaquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of a live room: the room's text messages, oldest first, each as "nickname: text", and
 * under them an input bar that the screen shows with setShowInputView. The send button hands the
 * typed text to MessageViewListener.onMessageSend and empties the box; a tap on a message reports
 * the message; a tap on the list while the input bar is open asks the screen to close it
 * (onHiderBottomBar). refresh / refreshSelectLast read the room's conversation again.
 */
public class RoomMessagesView extends LinearLayout {

    public interface MessageViewListener {
        void onMessageSend(String content);

        void onItemClickListener(EMMessage message);

        void onHiderBottomBar();
    }

    /** The text box of the input bar. */
    public EditText editview;
    private ListView listView;
    private View inputBar;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String chatroomId;
    private MessageViewListener listener;

    public RoomMessagesView(Context context) {
        super(context);
        init(context);
    }

    public RoomMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.room_messages_view, this);
        listView = (ListView) findViewById(R.id.room_messages_list);
        inputBar = findViewById(R.id.room_messages_input_bar);
        editview = (EditText) findViewById(R.id.room_messages_edit);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && inputBar.getVisibility() != VISIBLE) {
                    listener.onItemClickListener(messages.get(position));
                }
            }
        });
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With the input bar open a tap on the messages closes it instead of opening one.
                if (event.getAction() == MotionEvent.ACTION_DOWN && inputBar.getVisibility() == VISIBLE) {
                    if (listener != null) {
                        listener.onHiderBottomBar();
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.room_messages_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editview.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                editview.setText("");
                if (listener != null) {
                    listener.onMessageSend(content);
                }
            }
        });
    }

    /** Shows the messages of chat room chatroomId from now on. */
    public void init(String chatroomId) {
        this.chatroomId = chatroomId;
        refresh();
    }

    public void setMessageViewListener(MessageViewListener listener) {
        this.listener = listener;
    }

    public void setShowInputView(boolean show) {
        inputBar.setVisibility(show ? VISIBLE : GONE);
    }

    public EditText getInputView() {
        return editview;
    }

    /** Reads the room's messages again. */
    public void refresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /** Reads the room's messages again and scrolls to the newest. */
    public void refreshSelectLast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                load();
                if (!messages.isEmpty()) {
                    listView.setSelection(messages.size() - 1);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // The chat SDK may report new messages on its own thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void load() {
        messages.clear();
        if (chatroomId != null) {
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(chatroomId, EMConversation.EMConversationType.ChatRoom, true);
            if (conversation != null) {
                for (EMMessage message : conversation.getAllMessages()) {
                    if (message.getBody() instanceof EMTextMessageBody) {
                        messages.add(message);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The sender's nickname from the message, or the sender's id when it has none. */
    private static String nickname(EMMessage message) {
        try {
            String nickname = message.getStringAttribute("USER_NICKNAME");
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }
        } catch (HyphenateException e) {
            // No nickname attribute: the id stands in.
        }
        return message.getFrom() == null ? "" : message.getFrom();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                int padding = (int) (4 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding * 2, padding, padding * 2, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.WHITE);
                textView.setShadowLayer(2, 1, 1, Color.BLACK);
            }
            EMMessage message = getItem(position);
            String name = nickname(message);
            SpannableString text = new SpannableString(name + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54F")), 0, name.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(text);
            return textView;
        }
    }
}
