package com.neusoft.archon.buddy.agent.spp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import testsupport.Databases;

@RunWith(RobolectricTestRunner.class)
public class BleSppToolsTest {
    /** notes: 08:30 UTC on 2024-01-15, 120 steps, energy 300, calorie 4500/1000, step type 1 */
    private static final byte[] MINUTE = { 0x6E, 0x01, 0x05, 0x01, 0x08, (byte) 0xED, (byte) 0xA4, 0x65, 0x78, 0, 0, 0,
            0x2C, 0x01, 0, 0, (byte) 0x94, 0x11, 0, 0, (byte) 0x8F };

    private Application app;

    @Before
    public void setUp() throws Exception {
        Databases.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private Event decode(int... frame) {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        return BleSppTools.getBleEvent(app, bytes);
    }

    private static String minuteTime() {
        return new SimpleDateFormat("yyyyMMddHHmm").format(new Date(1705307400000L));
    }

    @Test
    public void braceletRepliesDecodeAndRequestsAreBuilt() {
        // a new user's first minute uses the default profile
        SettingsState.setValueByKey(app, "txt_user_name", "bob");
        assertEquals("1," + minuteTime() + ",120,86.73,300,4.5,1", BleSppTools.getBleEvent(app, MINUTE).getContent());

        SettingsState.setValueByKey(app, "txt_user_name", "alice");
        PersonInfo person = new PersonInfo();
        person.sex = 0;
        person.age = 30;
        person.height = 200;
        person.weight = 65;
        PersonInfoDb.getInstance(app).updatePersonInfo(person);

        Event minute = BleSppTools.getBleEvent(app, MINUTE);
        assertEquals("BLE.SPORT.MINUTE", minute.getType());
        assertEquals(Event.TYPE_RESPONSE_SPORTMINUTE, minute.getId());
        assertEquals("1," + minuteTime() + ",120,99.6,300,4.5,1", minute.getContent());

        assertEquals("50%", decode(0x6E, 0x01, 0x00, 0x0A, 0x8F).getContent());
        assertEquals("BLE.BATTERY.INFO", decode(0x6E, 0x01, 0x00, 0x21, 0x8F).getType());
        Event total = decode(0x6E, 0x01, 0x0F, 0, 0, 0, 0, 0x2C, 0x01, 0, 0, 0x88, 0x13, 0, 0, 0, 0, 0, 0, 0x8F);
        assertEquals("BLE.SPORT.TOTAL", total.getType());
        assertEquals("300,5000", total.getContent());
        Object[][] acks = { { 0x06, "BLE.SPORT.MINUTE", 0x0F }, { 0x12, "BLE.SYNC.PERSONAL.INFO", 0x11 },
                { 0x15, "BLE.SYNC.TIME.INFO", 0x12 }, { 0x0D, "BLE.SYNC.TARGET.INFO", 0x13 },
                { 0x40, "BLE.ADD.CARE.REMIND", 0x14 }, { 0x09, "BLE.DEL.CARE.REMIND", 0x15 },
                { 0x21, "BLE.DEL.ALL.REMIND", 0x19 } };
        for (Object[] ack : acks) {
            Event event = decode(0x6E, 0x01, 0x01, (Integer) ack[0], 0x00, 0x8F);
            assertEquals(ack[1], event.getType());
            assertEquals(ack[2], event.getId());
        }
        assertEquals("BLE.FAIL.CARE.REMIND", decode(0x6E, 0x01, 0x01, 0x40, 0x01, 0x8F).getType());

        assertEquals("6E0106018F", PhoneUtils.getBraceletSportMinuteEvent(app).getAddress());
        assertEquals("6E0131018F", PhoneUtils.getBraceletSleepInfoEvent(app).getAddress());
        assertEquals("6E010F018F", PhoneUtils.getBraceletBatteryInfoEvent(app).getAddress());
        assertEquals("6E011B018F", PhoneUtils.getBraceletSportTotalEvent(app).getAddress());
        assertEquals("6E010D102700008F", PhoneUtils.getBraceletSyncTargetEvent(app).getAddress());
        assertEquals("6E014002081EFF8F", PhoneUtils.setBraceletSyncRemindEvent(app, "08:30", 1).getAddress());
        assertEquals("6E0109081E8F", PhoneUtils.delBraceletSyncRemindEvent("08:30").getAddress());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        assertEquals(String.format("6E011201%02X%02X0101C864198F", year & 0xFF, year >> 8),
                PhoneUtils.getBraceletSyncPersonInfoEvent(app).getAddress());
    }

    private static byte[] packet(int cmd, int type, int number, int index, Object... fields) {
        ArrayList<Byte> out = new ArrayList<Byte>();
        for (int b : new int[] { cmd, type, number, index }) {
            out.add((byte) b);
        }
        for (int i = 0; i < fields.length; i += 2) {
            byte[] text = ((String) fields[i + 1]).getBytes(Charset.forName("UTF-8"));
            out.add((byte) (int) (Integer) fields[i]);
            out.add((byte) text.length);
            for (byte b : text) {
                out.add(b);
            }
        }
        byte[] bytes = new byte[out.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = out.get(i);
        }
        return bytes;
    }

    @Test
    public void watchCodecCutsAnSmsAndReadsWatchCommands() {
        Event sms = new Event("SMS", "", "", "", 1);
        sms.setTitle("Alice");
        sms.setMessage("Hello world, this is long");
        ArrayList<byte[]> packets = BleSppTools.getByte(sms);
        assertEquals(3, packets.size());
        assertArrayEquals(packet(0x02, 0xFF, 3, 1, 0x03, "Alice", 0x04, "Hello w"), packets.get(0));
        assertArrayEquals(packet(0x02, 0xFF, 3, 2, 0x04, "orld, this is "), packets.get(1));
        assertArrayEquals(packet(0x02, 0xFF, 3, 3, 0x04, "long"), packets.get(2));

        int[][] commands = { { 0x01, 0x01 }, { 0x01, 0x02 }, { 0x04, 0x04 }, { 0x04, 0x05 }, { 0x04, 0x06 },
                { 0x04, 0x07 }, { 0x04, 0x08 }, { 0x0C, 0xFF }, { 0x0F, 0x00 } };
        String[] types = { "PHONE.INCOMINGCALLANSWER", "PHONE.INCOMINGCALLEND", "MUSIC.PRE", "MUSIC.NEXT",
                "MUSIC.PAUSE", "MUSIC.VOLUMEINC", "MUSIC.VOLUMEDEC", "WARN", "CAMERA" };
        for (int i = 0; i < commands.length; i++) {
            assertEquals(types[i], BleSppTools.getEvent(new byte[] { (byte) commands[i][0], (byte) commands[i][1] })
                    .getType());
        }
    }
}
