// Stand-in (test scope) for the Buddy smart watch, a device: see the class comment.
package com.neusoft.archon.buddy.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.neusoft.archon.buddy.agent.event.Event;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Buddy smart watch (a device, see {@link BlePeripheral}), bonded with the phone.
 * The app pushes Events to it in packets of at most 20 bytes: [CMD][TYPE][NUMBER][INDEX] and then
 * sub-fields [TAG][LEN][LEN bytes], a long value going on under the same TAG in the next packet.
 * The watch puts the packets of one Event back together (same CMD/TYPE, INDEX 1 to NUMBER in
 * order), joins the bytes of each TAG and keeps the Event they carry ({@link #received()}). It
 * answers nothing; the commands it sends (find phone, music keys, dialling...) go to the app with
 * {@link #command} as the [CMD][TYPE][1][1] frames the app decodes.
 */
public class BuddyWatch extends BlePeripheral {
    /** The Event types by CMD << 8 | TYPE; CMD 0x0A with a language TYPE is the clock SYNC. */
    private static final Map<Integer, String> TYPES = new HashMap<Integer, String>();

    static {
        String[] table = { "0103 INCOMINGCALL", "0101 INCALL", "0102 ENDCALL", "02FF SMS", "03FF MMS",
                "04FF MUSIC.INFO", "05FF EMAIL", "06FF CALENDER", "0701 MAP.STRAIGHT", "08FF FACEBOOK",
                "09FF TWITTER", "0AFF DATE", "0A01 SYNC", "0A02 SYNC", "0A04 SYNC", "0BFF LANGUAGE",
                "0D02 PHOTO.NONE", "0E01 DEVICE_INFO" };
        for (String entry : table) {
            TYPES.put(Integer.parseInt(entry.substring(0, 4), 16), entry.substring(5));
        }
    }

    private final List<Event> received = new ArrayList<Event>();
    /** the Event being put together: its CMD/TYPE, the packets seen, the bytes of each TAG */
    private int key = -1;
    private int index;
    private Map<Integer, ByteArrayOutputStream> fields;

    public BuddyWatch(String name, String mac) {
        super(name, mac);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** The Events the app has sent, whole, oldest first. */
    public synchronized List<Event> received() {
        return new ArrayList<Event>(received);
    }

    /** Sends a command to the app: [cmd][type][1][1] followed by the payload. */
    public void command(int cmd, int type, byte... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) cmd;
        frame[1] = (byte) type;
        frame[2] = 1;
        frame[3] = 1;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        send(frame);
    }

    /** Dials a number from the watch: 01 03 with the length and the digits. */
    public void dial(String number) {
        byte[] digits = number.getBytes(StandardCharsets.US_ASCII);
        byte[] payload = new byte[digits.length + 1];
        payload[0] = (byte) digits.length;
        System.arraycopy(digits, 0, payload, 1, digits.length);
        command(0x01, 0x03, payload);
    }

    @Override
    protected synchronized List<byte[]> answer(byte[] packet) {
        if (packet.length < 4) {
            return Collections.emptyList();
        }
        int packetKey = (packet[0] & 0xFF) << 8 | (packet[1] & 0xFF);
        int number = packet[2] & 0xFF;
        int packetIndex = packet[3] & 0xFF;
        if (packetIndex == 1) {
            key = packetKey;
            index = 1;
            fields = new TreeMap<Integer, ByteArrayOutputStream>();
        } else if (packetKey != key || packetIndex != index + 1) {
            key = -1; // a packet is missing: the Event is lost
            return Collections.emptyList();
        } else {
            index = packetIndex;
        }
        int i = 4;
        while (i + 2 <= packet.length) {
            int tag = packet[i];
            int length = Math.min(packet[i + 1] & 0xFF, packet.length - i - 2);
            if (!fields.containsKey(tag)) {
                fields.put(tag, new ByteArrayOutputStream());
            }
            fields.get(tag).write(packet, i + 2, length);
            i += 2 + length;
        }
        if (index == number) {
            received.add(event(TYPES.get(key), fields));
            key = -1;
        }
        return Collections.emptyList();
    }

    private static Event event(String type, Map<Integer, ByteArrayOutputStream> fields) {
        String[] values = new String[10];
        for (Map.Entry<Integer, ByteArrayOutputStream> field : fields.entrySet()) {
            if (field.getKey() > 0 && field.getKey() < values.length) {
                values[field.getKey()] = new String(field.getValue().toByteArray(), StandardCharsets.UTF_8);
            }
        }
        // TAG 01 number, 02/06 content, 03 title, 04 message, 05 time, 07 track, 08 artist, 09 album
        Event event = new Event(type, values[1], values[5], values[2] != null ? values[2] : values[6], -1);
        event.setTitle(values[3]);
        event.setMessage(values[4]);
        event.setTrack(values[7]);
        event.setArtist(values[8]);
        event.setAlbum(values[9]);
        return event;
    }
}
