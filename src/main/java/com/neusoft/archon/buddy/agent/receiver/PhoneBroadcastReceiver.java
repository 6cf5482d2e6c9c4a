package com.neusoft.archon.buddy.agent.receiver;

import android.content.BroadcastReceiver;

/**
 * 电话状态接收器的类型 (PhoneService 的 mPhoneReceiver); CellBroadcastReceiver 是它的实现。
 */
public abstract class PhoneBroadcastReceiver extends BroadcastReceiver {
}
