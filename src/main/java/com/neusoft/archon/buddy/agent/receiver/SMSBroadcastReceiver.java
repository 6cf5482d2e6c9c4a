/*
 * Builds watch notifications from incoming text messages: onReceive keeps the context and passes
 * only SMS_RECEIVED intents to doReceiverSMS, which decodes the PDUs, joins the message text,
 * formats the send time and resolves the sender to a contact name. Two Events with the same title
 * and body are then sent through CommManager, one typed NEW_SMS carrying the sender address and
 * one typed SMS with an empty address.
 */
package com.neusoft.archon.buddy.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive so doReceiverSMS can look up contacts and build Events.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            doReceiverSMS(intent);
        }
    }

    /**
     * <p>接收短信，生成短信事件
     *
     * @param intent
     * */
    private void doReceiverSMS(Intent intent) {
        // Each PDU is one segment of the message; a long text arrives as several.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        SmsMessage[] message = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }
        String address = message[0].getDisplayOriginatingAddress();
        String body = "";
        try {
            SmsMessage sMessage = message[0];
            // Several segments are concatenated in order unless the first is a replace message; if
            // anything here throws, body stays "" and both events are still sent.
            if (message.length != 1 && !sMessage.isReplace()) {
                StringBuilder bodyText = new StringBuilder();
                for (int i = 0; i < message.length; i++) {
                    bodyText.append(message[i].getMessageBody());
                }
                body = bodyText.toString();
            } else {
                body = sMessage.getDisplayMessageBody();
            }
        } catch (Exception e) {
            Logger.d("xyz", e.toString());
        }
        body = Utils.getInstance().getContent(body);
        Date timestamp = new Date(message[0].getTimestampMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateStr = dateFormat.format(timestamp);
        // Falls back to the raw address when no contact name is found, so an unknown sender's
        // title becomes its number.
        String name = PhoneUtils.getContactName(mContext, address);
        if (name == null || "".equals(name)) {
            name = address;
        }
        name = Utils.getInstance().getTitle(name);
        Event smsEvent = new Event(mContext, "NEW_SMS", address, dateStr,
                "Title: " + name + "\nContent: " + body);
        smsEvent.setTitle(name);
        smsEvent.setMessage(body);
        CommManager.getInstance().sendMessage(mContext, smsEvent);
        smsEvent = new Event(mContext, "SMS", "", dateStr, "Title: " + name
                + "\nContent: " + body);
        smsEvent.setTitle(name);
        smsEvent.setMessage(body);
        CommManager.getInstance().sendMessage(mContext, smsEvent);
    }

}
