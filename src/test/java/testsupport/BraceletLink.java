package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.main.modify.bracelet.bean.DeviceInfo;
import com.main.modify.bracelet.service.CommBleManager;
import com.main.modify.bracelet.service.SyncBraceletService;
import com.neusoft.archon.buddy.agent.services.ble.BluetoothLEService;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.SettingsState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Starts the bracelet side as MainPageActivity.initBLEBluetooth does (SyncBraceletService, then
 * CommBleManager.startBluetoothService), on a fresh CommBleManager. Robolectric creates no service
 * for startService/bindService: the services are built here and BluetoothLEService is handed to
 * bindService.
 */
public final class BraceletLink {
    private BraceletLink() {
    }

    /** Builds BluetoothLEService and lets bindService hand out its binder. */
    public static BluetoothLEService bluetoothService() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLEService service = Robolectric.buildService(BluetoothLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLEService.class),
                service.onBind(null));
        return service;
    }

    /** Stores a bound bracelet for the user, as BindBraceletThird/ForthActivity do. */
    public static void bindBracelet(Application app, String user, String mac) {
        SettingsState.setValueByKey(app, "txt_user_name", user);
        SettingsState.setValueByKey(app, "txt_bracelet_address", mac);
        DeviceInfo bound = new DeviceInfo();
        bound.setType("2");
        bound.setMac(mac);
        bound.setUser(user);
        MinuteDataBaseOpenHelper.getInstance(app).insertDeviceInfo(app, bound);
    }

    public static SyncBraceletService start() throws Exception {
        Field instance = CommBleManager.class.getDeclaredField("mCommBleManager");
        instance.setAccessible(true);
        instance.set(null, null);
        bluetoothService();
        SyncBraceletService sync = Robolectric.buildService(SyncBraceletService.class).create().get();
        CommBleManager.getInstance().startBluetoothService(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return sync;
    }
}
