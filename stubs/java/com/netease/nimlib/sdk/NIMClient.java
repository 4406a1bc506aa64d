// Stand-in for the NetEase IM SDK, not available here: keeps the login status, status observers and
// sent messages in memory; publishStatus / deliverMessage play the IM server's part.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    private static final Services SERVICES = new Services();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();
    private static final List<IMMessage> sentMessages = new ArrayList<IMMessage>();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;

    // A new process: a saved account and token log in again at once.
    public static synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        statusObservers.clear();
        sentMessages.clear();
        boolean valid = isValid(info);
        account = valid ? info.getAccount() : null;
        // Any non-empty account and token count as logged in at once, with no check against a
        // server, unlike the SDK.
        status = valid ? StatusCode.LOGINED : StatusCode.UNLOGIN;
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES);
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static String currentAccount() {
        return account;
    }

    /**
     * Empty in this stub, so notifications are neither switched on nor off, unlike the SDK.
     */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    // Sets the status (e.g. KICKOUT from the server); observers hear it on the main thread.
    public static void publishStatus(final StatusCode code) {
        final List<Observer<StatusCode>> observers;
        synchronized (NIMClient.class) {
            status = code;
            observers = new ArrayList<Observer<StatusCode>>(statusObservers);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(code);
                }
            }
        });
    }

    public static synchronized List<IMMessage> getSentMessages() {
        return new ArrayList<IMMessage>(sentMessages);
    }

    // A text message from another account arrives: broadcast to the app as the SDK does.
    public static void deliverMessage(Context context, String fromAccount, String text) {
        ArrayList<IMMessage> messages = new ArrayList<IMMessage>();
        messages.add(new IMMessageImpl(fromAccount, fromAccount, text));
        Intent intent = new Intent(context.getPackageName() + ".ACTION.RECEIVE_MSG");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", messages);
        context.sendBroadcast(intent);
    }

    private static boolean isValid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class Call<T> implements InvocationFuture<T> {
        volatile RequestCallback<T> callback;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
        }
    }

    private static class Services implements AuthService, AuthServiceObserver, MsgService {
        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            final Call<LoginInfo> call = new Call<LoginInfo>();
            post(new Runnable() {
                @Override
                public void run() {
                    RequestCallback<LoginInfo> callback = call.callback;
                    // Only emptiness is checked: any non-empty pair succeeds without a server
                    // round-trip, and every other pair fails with code 302.
                    if (isValid(info)) {
                        account = info.getAccount();
                        publishStatus(StatusCode.LOGINED);
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    } else if (callback != null) {
                        callback.onFailed(302);
                    }
                }
            });
            return call;
        }

        @Override
        public void logout() {
            account = null;
            publishStatus(StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            synchronized (NIMClient.class) {
                statusObservers.remove(observer);
                if (register) {
                    statusObservers.add(observer);
                }
            }
        }

        @Override
        public void sendMessage(IMMessage message, boolean resend) {
            synchronized (NIMClient.class) {
                sentMessages.add(message);
            }
        }
    }
}
