// Stand-in (test scope) for the L28 sleep/sport bracelet, a device: see the class comment.
package com.neusoft.archon.buddy.devices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the L28 sleep/sport bracelet (a device, see {@link BlePeripheral}). It keeps its own
 * records (sport minutes, one sleep session, battery, profile) and settings (clock, step target,
 * reminders), and answers each request frame the app writes with the reply frames of the L28
 * protocol: frames 6E 01 CMD .. 8F, little-endian integers, times in Unix seconds. Settings it
 * stores are acknowledged 6E 01 01 CMD 00 8F; a reminder beyond its capacity gets the failure
 * acknowledgement 6E 01 01 40 04 8F.
 */
public class L28Bracelet extends BlePeripheral {
    private final List<long[]> minutes = new ArrayList<long[]>();
    private final List<long[]> sleep = new ArrayList<long[]>();
    private final Map<String, Integer> reminders = new LinkedHashMap<String, Integer>();
    private int remindCapacity = 8;
    private int battery = 10;
    /** sex, year (2 bytes), month, day, height, weight x100 (2 bytes), as in the profile frames */
    private int[] profile = { 0x01, 0xC6, 0x07, 0x01, 0x01, 170, 0x64, 0x19 };
    private String clock;
    private int target;

    public L28Bracelet(String name, String mac) {
        super(name, mac);
    }

    /** One sport minute: start time, sport type, steps, energy, calorie (1/1000 kcal). */
    public synchronized void addMinute(long timeMillis, int sportType, int steps, int energy, int calorie) {
        minutes.add(new long[] { timeMillis / 1000, sportType, steps, energy, calorie });
    }

    /** One sleep state change: 0x10 start, 3 falling asleep, 1 light, 0 deep, 2 awake, 4 woke up, 0x11 end. */
    public synchronized void addSleep(int flag, long timeMillis) {
        sleep.add(new long[] { flag, timeMillis / 1000 });
    }

    public synchronized void setBattery(int level) {
        battery = level;
    }

    public synchronized void setRemindCapacity(int capacity) {
        remindCapacity = capacity;
    }

    /** The clock the phone set, "yyyy-MM-dd HH:mm:ss", or null. */
    public synchronized String clock() {
        return clock;
    }

    public synchronized int target() {
        return target;
    }

    public synchronized int[] profile() {
        return profile.clone();
    }

    /** Reminder time "HH:mm" to its type byte. */
    public synchronized Map<String, Integer> reminders() {
        return new LinkedHashMap<String, Integer>(reminders);
    }

    @Override
    protected synchronized List<byte[]> answer(byte[] r) {
        int cmd = r[2] & 0xFF;
        switch (cmd) {
        case 0x06: {
            List<byte[]> replies = new ArrayList<byte[]>();
            for (long[] m : minutes) {
                replies.add(frame(0x05, (int) m[1], le(m[0], 4), le(m[2], 4), le(m[3], 4), le(m[4], 4)));
            }
            replies.add(ack(0x06, 0x00));
            return replies;
        }
        case 0x31:
            return sleepReplies();
        case 0x0F:
            return Collections.singletonList(frame(0x00, battery));
        case 0x1B: {
            long steps = 0, calorie = 0;
            for (long[] m : minutes) {
                steps += m[2];
                calorie += m[4];
            }
            return Collections.singletonList(frame(0x0F, 0, 0, 0, 0, le(calorie / 1000, 4), le(steps, 4), 0, 0, 0, 0));
        }
        case 0x14:
            return Collections.singletonList(frame(0x0B, profile));
        case 0x12:
            profile = new int[] { u(r[3]), u(r[4]), u(r[5]), u(r[6]), u(r[7]), u(r[8]), u(r[9]), u(r[10]) };
            return Collections.singletonList(ack(cmd, 0x00));
        case 0x15:
            clock = String.format("%04d-%02d-%02d %02d:%02d:%02d", u(r[3]) | u(r[4]) << 8, u(r[5]), u(r[6]),
                    u(r[7]), u(r[8]), u(r[9]));
            return Collections.singletonList(ack(cmd, 0x00));
        case 0x0D:
            target = u(r[3]) | u(r[4]) << 8 | u(r[5]) << 16 | u(r[6]) << 24;
            return Collections.singletonList(ack(cmd, 0x00));
        case 0x40:
            if (reminders.size() >= remindCapacity) {
                return Collections.singletonList(ack(cmd, 0x04));
            }
            reminders.put(String.format("%02d:%02d", u(r[4]), u(r[5])), u(r[3]));
            return Collections.singletonList(ack(cmd, 0x00));
        case 0x09:
            reminders.remove(String.format("%02d:%02d", u(r[3]), u(r[4])));
            return Collections.singletonList(ack(cmd, 0x00));
        case 0x21:
            reminders.clear();
            return Collections.singletonList(ack(cmd, 0x00));
        default:
            return Collections.emptyList();
        }
    }

    /**
     * The session's state frames, then its summary: quality, then minutes falling asleep, awake,
     * light, deep, woke-up and the whole session.
     */
    private List<byte[]> sleepReplies() {
        List<byte[]> replies = new ArrayList<byte[]>();
        long[] sums = new long[5]; // falling asleep, awake, light, deep, woke up
        int[] slot = { 3, 2, 1, 0, 4 }; // state 0 deep, 1 light, 2 awake, 3 falling, 4 woke up
        for (int i = 0; i < sleep.size(); i++) {
            long[] s = sleep.get(i);
            replies.add(frame(0x13, (int) s[0], le(s[1], 4)));
            if (i + 1 < sleep.size()) {
                int state = s[0] == 0x10 ? 3 : (int) s[0];
                sums[slot[state]] += (sleep.get(i + 1)[1] - s[1]) / 60;
            }
        }
        if (!sleep.isEmpty()) {
            long total = (sleep.get(sleep.size() - 1)[1] - sleep.get(0)[1]) / 60;
            long quality = total == 0 ? 0 : (sums[2] + sums[3]) * 100 / total;
            replies.add(frame(0x14, (int) quality, le(sums[0], 2), le(sums[1], 2), le(sums[2], 2), le(sums[3], 2),
                    le(sums[4], 2), le(total, 2)));
        }
        return replies;
    }

    private static byte[] ack(int cmd, int status) {
        return frame(0x01, cmd, status);
    }

    /** 6E 01 CMD, the fields (ints or int arrays), 8F. */
    private static byte[] frame(int cmd, Object... fields) {
        List<Integer> bytes = new ArrayList<Integer>();
        bytes.add(0x6E);
        bytes.add(0x01);
        bytes.add(cmd);
        for (Object field : fields) {
            if (field instanceof int[]) {
                for (int b : (int[]) field) {
                    bytes.add(b);
                }
            } else {
                bytes.add((Integer) field);
            }
        }
        bytes.add(0x8F);
        byte[] out = new byte[bytes.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (int) bytes.get(i);
        }
        return out;
    }

    private static int[] le(long value, int size) {
        int[] out = new int[size];
        for (int i = 0; i < size; i++) {
            out[i] = (int) (value >> (8 * i)) & 0xFF;
        }
        return out;
    }

    private static int u(byte b) {
        return b & 0xFF;
    }
}
