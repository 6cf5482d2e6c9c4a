/*
 * Keeps one GATT connection to a BLE device and exposes it as an IBluetoothService. connectDevice
 * opens or reuses the connection. The callback then discovers services, picks the characteristic
 * whose UUID contains "ff01", turns on its notifications and reports success. Outgoing bytes are
 * written to that characteristic without a response, and each notification's raw value goes to the
 * listener. setOnReceiveListener must be called before connecting, because every callback path
 * calls the listener.
 */
package com.neusoft.archon.buddy.agent.services.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.IBluetoothService;
import com.neusoft.archon.buddy.agent.services.OnReceiveListener;
import com.neusoft.archon.buddy.agent.spp.BleSppTools;

import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BluetoothLEService extends IBluetoothService {
	private OnReceiveListener mOnReceiveListener;

	private BluetoothDevice mDevice = null;

	private BluetoothGatt mBluetoothGatt;

	@Override
	public void connectDevice(BluetoothDevice device) {
		// Reconnecting to the same device reuses the existing Gatt through connect(). A different
		// device first disconnects and closes the old Gatt, so only one connection is held at a
		// time.
		if (mDevice != null && mDevice.equals(device) && mBluetoothGatt != null) {
			mBluetoothGatt.connect();
		} else {
			if (mBluetoothGatt != null) {
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
			}
			mDevice = device;
			// With autoConnect set to true, Android connects whenever the device comes into range
			// instead of giving up after one direct attempt.
			mBluetoothGatt = mDevice.connectGatt(this, true,
					mBluetoothGattCallback);
		}
	}
	private boolean mIsConnect = false;
	private BluetoothGattCharacteristic mGattCharacteristic;
	private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			// Any state other than connected, including disconnecting, is reported as connectFail.
			if (newState == BluetoothGatt.STATE_CONNECTED) {
				gatt.discoverServices();
			} else {
				mIsConnect = false;
				mOnReceiveListener.connectFail();
			}
		}

		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				List<BluetoothGattService> serviceList = gatt.getServices();
				for (BluetoothGattService gattService : serviceList) {
					List<BluetoothGattCharacteristic> characteristicList = gattService.getCharacteristics();
					for (BluetoothGattCharacteristic characteristic : characteristicList) {
						// If several characteristics match, the last one found wins. Success is
						// still reported when none match.
						if (characteristic.getUuid().toString().contains("ff01")) {
							mGattCharacteristic = characteristic;
							mGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
							// 打开通知，设备的应答从 onCharacteristicChanged 上来
							gatt.setCharacteristicNotification(characteristic, true);
							BluetoothGattDescriptor cccd = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
							cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							// Writing the enable value to the descriptor is what makes the peer
							// start sending notifications. setCharacteristicNotification alone
							// only routes them to this callback.
							gatt.writeDescriptor(cccd);
						}
					}
				}
				// mIsConnect turns true only after discovery, so getConnectState reports false
				// while services are still being discovered.
				mIsConnect = true;
				mOnReceiveListener.connectSuccess(gatt.getDevice().getName());
			} else {
				mIsConnect = false;
				mOnReceiveListener.connectLost();
			}
		}

		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			mOnReceiveListener.onReceiver(characteristic.getValue());
		}
	};
	public void write(BluetoothGattCharacteristic characteristic) {
		characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	public void read(BluetoothGattCharacteristic characteristic) {
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	@Override
	public void disconnect() {
		mBluetoothGatt.disconnect();
	}

	public void close() {
		mBluetoothGatt.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// disconnect and close dereference the Gatt directly, so this skips them when no
		// connection was ever opened.
		if (mBluetoothGatt != null) {
			disconnect();
			close();
		}
	}

	@Override
	public void setOnReceiveListener(OnReceiveListener onReceviceListener) {
		this.mOnReceiveListener = onReceviceListener;
	}

	@Override
	public void sendMessageBytes(byte[] message) {
		// Needs a finished service discovery, since mGattCharacteristic is chosen there and set to
		// write without response.
		mGattCharacteristic.setValue(message);
		mBluetoothGatt.writeCharacteristic(mGattCharacteristic);
	}

	@Override
	public Event getEvent(byte[] bytes) {
		return BleSppTools.getEvent(bytes);
	}

	@Override
	public boolean getConnectState() {
		return mIsConnect;
	}
}
