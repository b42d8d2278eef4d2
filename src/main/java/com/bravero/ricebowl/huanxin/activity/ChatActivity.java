/*
 * One-to-one text chat screen built on the chat SDK. initView builds an adapter over mMessages;
 * initData reads the peer id, registers for incoming messages and loads the conversation. Sending
 * and receiving both end in refreshMessages, which refills mMessages with the whole conversation
 * for toChatUsername and redraws the list. The message listener is registered in initData and
 * removed in onDestroy.
 */
package com.bravero.ricebowl.huanxin.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.huanxin.constant.Constant;
import com.bravero.ricebowl.huanxin.utils.EaseUIHelper;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面
 * Extras: "userId" (the peer's chat account), "nickName", "avatar".
 */
public class ChatActivity extends BaseActivity {

    private TextView tv_title;
    private ListView lv_messages;
    private EditText et_message;

    private String toChatUsername;
    /**
     * The adapter keeps a reference to this exact list, so refreshMessages clears and refills it
     * in place instead of assigning a new list.
     */
    private List<EMMessage> mMessages = new ArrayList<>();
    private ArrayAdapter<EMMessage> mAdapter;

    // Called on the chat SDK's thread
    private EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The messages argument is not used; the whole conversation is reloaded, and the list
            // view may only be touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_chat;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_message = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTextMessage();
            }
        });
        mAdapter = new ArrayAdapter<EMMessage>(this, R.layout.item_chat_message, mMessages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates item_chat_message and fills in toString(); the cast needs
                // that layout's root to be a TextView, and the text is then replaced with the
                // message body.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                EMMessage msg = getItem(position);
                tv.setText(msg.getText());
                // 自己发的靠右，对方发的靠左
                tv.setGravity(msg.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
                return tv;
            }
        };
        lv_messages.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // This must be set before refreshMessages, because the conversation is looked up by this
        // id.
        toChatUsername = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        tv_title.setText(getIntent().getStringExtra("nickName"));
        // The listener is registered before the first load, so a message that arrives in between
        // triggers another refresh instead of being missed.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refreshMessages();
    }

    private void sendTextMessage() {
        String content = et_message.getText().toString();
        // TextUtils.isEmpty only catches null or zero length, so input made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(content)) return;
        EMMessage msg = EMMessage.createTxtSendMessage(content, toChatUsername);
        // 带上自己的昵称和头像，对方的沟通记录和聊天标题用它们
        msg.setAttribute("nickName", EaseUIHelper.getInstance().getCurrentUserNick());
        msg.setAttribute("avatar", EaseUIHelper.getInstance().getCurrentUserAvatar());
        EMClient.getInstance().chatManager().sendMessage(msg);
        // The box is cleared only after sendMessage is called, and the list is reloaded from the
        // conversation rather than by appending msg to mMessages directly.
        et_message.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        mMessages.clear();
        // Each call copies every message in the conversation, so the work grows with its length.
        mMessages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
        mAdapter.notifyDataSetChanged();
        // Jumps to the last row so the newest message is visible after each refresh.
        lv_messages.setSelection(mMessages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData; without it the SDK would keep calling into this
        // finished activity.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }
}
