/*
 * Checks how MySubscriber reacts to each kind of reply without a network. Replies are built from
 * JSON with GsonUtils and fed to onNext, and failures are fed to onError. A recording View keeps
 * the last message and whether loading was hidden, the anonymous onSuccess collects the data
 * string, and the test class subscribes to AppBus to see posted events. Success reaches only
 * onSuccess, other codes show the server's errmsg, relogin also posts LOGOUT, and errors are told
 * apart by the device's connectivity.
 */
package com.bravero.ricebowl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.mvp.base.BaseView;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The reply rules of MySubscriber that every request rests on. */
@RunWith(RobolectricTestRunner.class)
public class MySubscriberTest {

    /**
     * Records what MySubscriber shows: errno and msg stay null until showMessage is called, and
     * hidden turns true on hideLoading.
     */
    static class View implements BaseView {
        Integer errno;
        Object msg;
        boolean hidden;

        public void showLoading() {
        }

        public void hideLoading() {
            hidden = true;
        }

        public void showMessage(int errno, Object msg) {
            this.errno = errno;
            this.msg = msg;
        }
    }

    private final View view = new View();
    private final List<String> handled = new ArrayList<>();
    private final List<Integer> events = new ArrayList<>();

    private MySubscriber subscriber() {
        return new MySubscriber(view) {
            @Override
            public void onSuccess(ResultData result) {
                handled.add(result.toDataString());
            }
        };
    }

    private static ResultData reply(int errno, String msg) {
        // errno and msg are spliced into the JSON text as they are, so tests pass plain messages
        // without quotes; data is always "d".
        return GsonUtils.jsonToBean("{\"errno\":" + errno + ",\"errmsg\":\"" + msg + "\",\"data\":\"d\"}", ResultData.class);
    }

    @Subscribe
    public void onEvent(EventBusData data) {
        events.add(data.getMsgType());
    }

    @Test
    public void successGoesToOnSuccessWithoutMessage() {
        subscriber().onNext(reply(ErrorCode.SUCCESS, ""));
        assertEquals(1, handled.size());
        assertNull(view.msg);
    }

    @Test
    public void otherErrnoShowsServerMessage() {
        subscriber().onNext(reply(ErrorCode.FAIL, "密码错误"));
        assertTrue(handled.isEmpty());
        assertTrue(view.hidden);
        assertEquals(Integer.valueOf(ErrorCode.FAIL), view.errno);
        assertEquals("密码错误", view.msg);
    }

    @Test
    public void relogin202ShowsMessageAndPostsLogout() {
        // The bus is a process-wide singleton, so the finally unregisters even when onNext throws,
        // which keeps later tests from receiving events.
        AppBus.getInstance().register(this);
        try {
            subscriber().onNext(reply(ErrorCode.RELOGIN, "账号在其他设备登录"));
        } finally {
            AppBus.getInstance().unregister(this);
        }
        assertTrue(handled.isEmpty());
        assertEquals("账号在其他设备登录", view.msg);
        assertEquals(1, events.size());
        assertEquals(MsgConstant.LOGOUT, (int) events.get(0));
    }

    @Test
    public void errorTellsServerFromNetworkFailure() {
        // Robolectric reports a connected network by default, so this failure counts as a server
        // error.
        subscriber().onError(new RuntimeException("boom"));
        assertEquals(Integer.valueOf(ErrorCode.SERVER_ERROR), view.errno);
        assertEquals(R.string.err_server_error, view.msg);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network disconnected, the same exception is reported as a network error
        // instead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        subscriber().onError(new RuntimeException("boom"));
        assertEquals(Integer.valueOf(ErrorCode.NETWORD_ERROR), view.errno);
        assertEquals(R.string.err_netword_error, view.msg);
        assertFalse(handled.size() > 0);
    }
}
