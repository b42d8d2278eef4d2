/*
 * Video call screen that shows the peer's account and a text for the call state. initData reads
 * the extras, registers a state listener, dials the peer unless the call is incoming, then shows
 * the state as it is now. Later state changes arrive on the SDK thread and are posted to the UI
 * thread. The hang-up button calls endCall and finishes the screen, and onDestroy calls endCall
 * again and removes the listener.
 */
package com.bravero.ricebowl.huanxin.activity;

import android.view.View;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;

/**
 * 视频通话页面
 * Extras: "username" (the peer's chat account), "isComingCall" (false: this side calls).
 */
public class VideoCallActivity extends BaseActivity {

    private TextView tv_peer;
    private TextView tv_call_state;

    private String username;
    private boolean isComingCall;

    // Called on the chat SDK's thread
    private EMCallStateChangeListener mCallStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(final CallState callState) {
            // The TextView may only be changed on the UI thread, so the new state is passed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallState(callState);
                }
            });
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_video_call;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tv_peer = (TextView) findViewById(R.id.tv_peer);
        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EMClient.getInstance().callManager().endCall();
                // finish() leads to onDestroy, which calls endCall once more after this call.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        username = getIntent().getStringExtra("username");
        // The default is false, so when the extra is missing this side places the call.
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        tv_peer.setText(username);
        // The listener is added before makeVideoCall, so the first state change of an outgoing
        // call is not missed.
        EMClient.getInstance().callManager().addCallStateChangeListener(mCallStateListener);
        if (!isComingCall) {
            EMClient.getInstance().callManager().makeVideoCall(username);
        }
        // Shows the state at once, because the listener reports only later changes.
        showCallState(EMClient.getInstance().callManager().getCallState());
    }

    private void showCallState(EMCallStateChangeListener.CallState callState) {
        // Only three states get a text; any other state clears the label.
        switch (callState) {
            case CONNECTING:
                tv_call_state.setText(R.string.call_connecting);
                break;
            case RINGING:
                tv_call_state.setText(R.string.call_ringing);
                break;
            case DISCONNECTED:
                tv_call_state.setText(R.string.call_disconnected);
                break;
            default:
                tv_call_state.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no callback reaches this screen after it is
        // destroyed.
        EMClient.getInstance().callManager().removeCallStateChangeListener(mCallStateListener);
        // Leaving by the back key also hangs up
        EMClient.getInstance().callManager().endCall();
    }
}
