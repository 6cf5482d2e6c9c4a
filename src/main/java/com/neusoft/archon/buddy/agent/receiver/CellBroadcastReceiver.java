package com.neusoft.archon.buddy.agent.receiver;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

/**
 * 来电/去电监听: PhoneService 动态注册 (PHONE_STATE, NEW_OUTGOING_CALL)。
 * 响铃 → INCOMINGCALL, 摘机 → INCALL, 挂机 → ENDCALL, 地址为号码, 内容为联系人 (没有联系人时为号码)。
 * 接听/挂断走 TelecomManager (SDK 35 的 ITelephony 已没有这两个方法)。
 */
public class CellBroadcastReceiver extends PhoneBroadcastReceiver {

    private static final String TAG = "CellBroadcastReceiver";

    /** 当前通话的号码: 去电时 PHONE_STATE 不带号码 */
    private String mNumber = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            mNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number != null && number.length() > 0) {
            mNumber = number;
        }
        String type;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            type = "INCOMINGCALL";
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            type = "INCALL";
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            type = "ENDCALL";
        } else {
            return;
        }
        String name = mNumber == null ? "" : PhoneUtils.getContactName(context, mNumber);
        if (name == null || "".equals(name)) {
            name = mNumber;
        }
        Event callEvent = new Event(context, type, mNumber, PhoneUtils.getCurrentDate(),
                Utils.getInstance().getTitle(name));
        VEABuddyLogger.getInstance(context).debug(TAG, type + " " + mNumber);
        CommManager.getInstance().sendMessage(context, callEvent);
        if ("ENDCALL".equals(type)) {
            mNumber = "";
        }
    }

    /** 接听来电 */
    public void answerRingingCallWithBroadcast(Context context) {
        getTelecomManager(context).acceptRingingCall();
    }

    /** 挂断电话 */
    public void endTelephone(Context context) {
        getTelecomManager(context).endCall();
    }

    private TelecomManager getTelecomManager(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}
