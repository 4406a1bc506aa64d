/*
 * Handles two kinds of broadcasts. Incoming IM messages arrive under the package name plus
 * .ACTION.RECEIVE_MSG; they are saved to the local database and announced with
 * message_prompt_training. Send requests arrive as send_message_training and are passed on to
 * ClapWYService. If the service is running, they go out again as send_message2_training; otherwise
 * the service is started with the same extras, and its onStartCommand handles them.
 */
package com.zenralio.e_lap.clap.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.clap.service.ClapWYService;

import java.io.Serializable;
import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapWYReceiver extends BroadcastReceiver {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // The expected action depends on the package name, so it is built on each call.
        String action = context.getPackageName() + ".ACTION.RECEIVE_MSG";
        LogUtil.i(TAG, "receive custom notification:   111111111111" + intent.getAction());
        if (action.equals(intent.getAction())) {

            try {
                // Only the first message in the list is logged and saved; an empty or missing list
                // throws and is caught below.
                ArrayList<IMMessage> message = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
                LogUtil.i(TAG, "receive custom notification:   id" + message.get(0).getFromAccount());
                LogUtil.i(TAG, "receive custom notification:   " + message.get(0).getContent());
                ClapWYDButils.saveMessage(message.get(0));

                // Sent only after the save succeeds, because an exception skips this line.
                Intent intent2 = new Intent("message_prompt_training");
                context.sendBroadcast(intent2);

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }


            LogUtil.i(TAG, "收到网易消息 ");
        } else if ("send_message_training".equals(intent.getAction())) {

            String type = intent.getStringExtra("message_type");
            Serializable message_data = intent.getSerializableExtra("message_data");
            String message_to_account = intent.getStringExtra("to_account");

            // A running service listens only through its registered receiver, while a stopped one
            // has to be started so onStartCommand can read the extras.
            if (isServiceRunning(context, ClapWYService.class)) {

                Logger.d("ClapWYService", "app 服务在运行 send_message2_training");

                Intent intent2 = new Intent("send_message2_training");
                intent2.putExtra("message_type", type);
                intent2.putExtra("to_account", message_to_account);
                intent2.putExtra("message_data", message_data);
                context.sendBroadcast(intent2);


            } else {
                Logger.d("ClapWYService", "app 服务不在运行 ");
                Intent intent2 = new Intent(context, ClapWYService.class);

                intent2.putExtra("message_type", type);
                intent2.putExtra("to_account", message_to_account);
                intent2.putExtra("message_data", message_data);
                context.startService(intent2);
            }
        }

    }
    /**
     * 判断服务是否开启
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names against every running service, with Integer.MAX_VALUE as the limit
        // so no entry is cut off.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
