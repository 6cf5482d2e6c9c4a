package com.neusoft.archon.buddy.agent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.activity.WarnActivity;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelecomManager;

import testsupport.WatchLink;

/** SMS and calls to the watch, answering, dialling and find-phone from it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServiceTest {

    /** a GSM SMS-DELIVER from +31641600986: "How are you?" */
    private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    /** Robolectric's TelecomManager answers and ends no call; this one counts them. */
    @Implements(TelecomManager.class)
    public static class CallCounter extends ShadowTelecomManager {
        int accepted;
        int ended;

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anIncomingSmsReachesTheWatchWithTheSenderAsTitle() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        Robolectric.buildService(PhoneService.class).create();
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
        shadowOf(Looper.getMainLooper()).idle();

        // NEW_SMS is built too, but the codec has no table for it: only the SMS reaches the watch
        List<Event> got = watch.received();
        assertEquals(1, got.size());
        assertEquals("SMS", got.get(0).getType());
        assertEquals("+31641600986", got.get(0).getTitle());
        assertEquals("How are you?", got.get(0).getMessage());
    }

    @Test
    @Config(shadows = CallCounter.class)
    public void aCallRingsOnTheWatchWhichAnswersAndHangsUp() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        Robolectric.buildService(PhoneService.class).create();
        CallCounter telecom = Shadow.extract(app.getSystemService(Context.TELECOM_SERVICE));

        callState(TelephonyManager.EXTRA_STATE_RINGING, "10086");
        Event ringing = watch.received().get(0);
        assertEquals("INCOMINGCALL", ringing.getType());
        assertEquals("10086", ringing.getAddress());
        assertEquals("10086", ringing.getContent());
        watch.command(0x01, 0x01);
        assertEquals(1, telecom.accepted);
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        watch.command(0x01, 0x02);
        assertEquals(1, telecom.ended);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);

        List<Event> got = watch.received();
        assertEquals("INCALL", got.get(1).getType());
        assertEquals("ENDCALL", got.get(2).getType());
        assertEquals("10086", got.get(2).getAddress());
    }

    private void callState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWatchDialsExactlyItsNumber() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        Robolectric.buildService(PhoneService.class).create();

        watch.dial("13800138000");

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
    }

    @Test
    public void findPhoneOpensTheAlertWhichOkCloses() throws Exception {
        BuddyWatch watch = WatchLink.connect();
        Robolectric.buildService(PhoneService.class).create();

        watch.command(0x0C, 0x00);

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(WarnActivity.class.getName(), alert.getComponent().getClassName());
        WarnActivity activity = Robolectric.buildActivity(WarnActivity.class, alert).setup().get();
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
