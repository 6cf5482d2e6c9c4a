// Stand-in (test scope) for a Bluetooth LE device, the base of the bracelet and watch stand-ins.
package com.neusoft.archon.buddy.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth LE peripheral (the L28 bracelet, the Buddy watch), played on
 * Robolectric's Bluetooth shadows. It switches the phone's adapter on, is a device with a name and
 * a MAC that running LE scans see when it advertises, and offers GATT service ff00 with the
 * characteristic ff01 (write without response, notify, CCCD 2902). When the app connects, the
 * link comes up a moment later on the main looper, as on a phone. Every frame the app writes to
 * ff01 goes to {@link #answer}; the replies go back as notifications (onCharacteristicChanged),
 * and only after the app has enabled them through the CCCD. Subclasses are the devices.
 */
public abstract class BlePeripheral {
    public static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final List<byte[]> written = new ArrayList<byte[]>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    private boolean reachable = true;

    protected BlePeripheral(String name, final String mac) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(final BluetoothGatt newGatt) {
                gatt = newGatt;
                app = shadowOf(newGatt).getGattCallback();
                shadowOf(newGatt).setGattCallback(new Link());
                shadowOf(newGatt).addDiscoverableService(service);
                shadowOf(newGatt).allowCharacteristicNotification(characteristic);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (reachable) {
                            shadowOf(newGatt).notifyConnection(mac);
                        } else {
                            // what a phone reports when the device does not answer the connection
                            app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_FAILURE,
                                    BluetoothProfile.STATE_DISCONNECTED);
                        }
                    }
                });
            }
        });
    }

    /** Shows this device to every LE scan the app is running. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    /** An unreachable device does not answer the app's connection: the phone reports a failed connection. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** The frames the app has written, oldest first. */
    public synchronized List<byte[]> written() {
        return new ArrayList<byte[]>(written);
    }

    /** The replies to one frame the app wrote (none for a frame the device ignores). */
    protected abstract List<byte[]> answer(byte[] request);

    private synchronized void received(byte[] request) {
        written.add(request);
        for (byte[] reply : answer(request)) {
            send(reply);
        }
    }

    /** Sends one frame to the app as a notification (dropped while the app has not enabled them). */
    protected synchronized void send(byte[] frame) {
        if (notifying) {
            characteristic.setValue(frame);
            app.onCharacteristicChanged(gatt, characteristic, frame);
        }
    }

    /** Sits between the shadow gatt and the app's callback: sees the writes, hands on the rest. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue());
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] request = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            received(request);
        }
    }
}
