/*
 * Shows the signed-in user's chat conversations as a plain list, one text row per conversation
 * that has at least one message, with the peer's name and the last message's text. initView sets
 * up a non-refreshing vertical list; initData reads the conversations from the chat client and
 * installs an adapter over mDatas. Tapping a row opens the chat screen with that conversation's id
 * and peer name.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.huanxin.constant.Constant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.adapter.RecyclerViewAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:沟通记录, 即聊天会话列表, 点击进入聊天
 */
public class CommRecordActivity extends BaseActivity {
  @BindView(R.id.titlebar)Titlebar titlebar;
  @BindView(R.id.reflayout)MyRefreshLayout mRefreshLayout;//刷新布局

  /**
   * Filled only in initData, without clearing it first, and read by the adapter by position.
   */
  private List<EMConversation> mDatas = new ArrayList<>();

  @Override
  protected int setLayout() {
    return R.layout.act_list;
  }

  @Override
  public BasePresenter setPresenter() {
    return null;
  }

  @Override
  protected void initView() {
    titlebar.init().setTitle(R.string.comm_record).showBackIcon().setListener(new TitlebarListenerAdapter() {
      @Override
      public void onTitlebarLeftClick(View view) {
        finish();
      }
    });
    mRefreshLayout.addItemDecoration(new DividerItem(mContext));
    mRefreshLayout.setLinearLayout();
    mRefreshLayout.setPullRefreshEnable(false);
    mRefreshLayout.setLoadMoreEnable(false);
  }

  @Override
  protected void initData() {
    for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
      // Conversations with no messages are skipped because each row reads the last message at size
      // minus one, which would throw on an empty list.
      if (!conversation.getAllMessages().isEmpty()) {
        mDatas.add(conversation);
      }
    }
    mRefreshLayout.setAdapter(new RecyclerViewAdapter(mContext) {
      @Override
      protected int getDataItemCount() {
        return mDatas.size();
      }

      @Override
      protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root is cast to TextView when binding, so item_textview needs a
        // TextView as its root.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_textview, parent, false)) {
        };
      }

      @Override
      protected void onBindItemViewHolder(RecyclerView.ViewHolder vh, final int pos) {
        List<EMMessage> messages = mDatas.get(pos).getAllMessages();
        ((TextView) vh.itemView).setText(peerName(mDatas.get(pos)) + ": " + messages.get(messages.size() - 1).getText());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // pos is read when the row is tapped, so the row opens whatever conversation is at
            // that index in mDatas at that time.
            startActivity(new Intent(mContext, ChatActivity.class)
                .putExtra(Constant.EXTRA_USER_ID, mDatas.get(pos).conversationId())
                .putExtra("nickName", peerName(mDatas.get(pos))));
          }
        });
      }
    });
    mRefreshLayout.loadingCompleted(false);
  }

  /**
   * 对方的昵称：对方发来的消息带着它，会话里没有时用聊天账号
   */
  private static String peerName(EMConversation conversation) {
    // Starts with the conversation id and overwrites it with each received message's non-empty
    // nickName attribute, so the last such message in list order wins; for example, received A,
    // then sent B, then received with no nickname gives A, and a conversation with no received
    // nickname gives the id.
    String name = conversation.conversationId();
    for (EMMessage message : conversation.getAllMessages()) {
      String nick = message.getStringAttribute("nickName", null);
      if (message.direct() == EMMessage.Direct.RECEIVE && !TextUtils.isEmpty(nick)) {
        name = nick;
      }
    }
    return name;
  }
}
