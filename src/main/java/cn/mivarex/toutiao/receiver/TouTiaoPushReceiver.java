/*
 * Broadcast receiver that acts only on the JPush registration action: it takes the registration id
 * from the intent extras, stores it in preferences under "registration_id" through PreUtils and
 * logs it.
 */
package cn.mivarex.toutiao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;

/**
 * -------JPush 消息 接收方------------
 */
public class TouTiaoPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        switch (action) {
            case "cn.jpush.android.intent.REGISTRATION":
                String registrationId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
                PreUtils.putString("registration_id", registrationId);
                LogUtil.i("TouTiaoPushReceiver","registrationId:"+registrationId);
                break;
            // Every other action falls through here without any side effect.
            default:
                break;
        }
    }
}
