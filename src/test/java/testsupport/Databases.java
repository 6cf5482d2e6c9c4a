package testsupport;

import com.neusoft.archon.buddy.agent.sport.db.BraceletSleepDB;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.sport.db.SleepDB;

import java.lang.reflect.Field;

/**
 * The app keeps its database helpers in static singletons that outlive a Robolectric test; call
 * reset() before a test so they open the archon.db of the test's own application.
 */
public final class Databases {
    private Databases() {
    }

    public static void reset() throws Exception {
        clear(MinuteDataBaseOpenHelper.class, "mInstance");
        clear(PersonInfoDb.class, "mPersonInfoDb");
        clear(BraceletSleepDB.class, "mBraceletSLeepDB");
        clear(CareRemindDB.class, "mCareRemindDB");
        clear(SleepDB.class, "mSleepDB");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
