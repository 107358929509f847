package cn.mivarex.toutiao.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * -------JPush 自定义消息 接收方------------
 */
public class JPushReceiver extends JPushMessageReceiver {
}
