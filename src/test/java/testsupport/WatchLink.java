package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.devices.BuddyWatch;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The watch side of a test: a fresh CommManager (the app keeps one per process, a test needs its
 * own) bound to a fresh BluetoothLEService as the app binds it, and a bonded stand-in watch
 * connected through CommManager.
 */
public final class WatchLink {
    public static final String MAC = "00:11:22:33:44:55";

    private WatchLink() {
    }

    /** A fresh CommManager with BluetoothLEService bound (startBluetoothService). */
    public static CommManager start() throws Exception {
        Constructor<CommManager> create = CommManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = CommManager.class.getDeclaredField("mCommManager");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
        BraceletLink.bluetoothService();
        CommManager.getInstance().startBluetoothService(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return CommManager.getInstance();
    }

    /** start(), then a bonded watch "Buddy-W1" connected with notifications on. */
    public static BuddyWatch connect() throws Exception {
        start();
        BuddyWatch watch = new BuddyWatch("Buddy-W1", MAC);
        CommManager.getInstance().connectDevice(watch.device);
        shadowOf(Looper.getMainLooper()).idle();
        return watch;
    }
}
