/*
 * Handles three broadcasts: a shared-data ready broadcast that carries a Coach payload, and
 * package install and package removal. For the ready broadcast it reads the serialized extra and
 * walks its key array in step with its list of maps. It checks the types and ranges of each entry,
 * and for user-info entries it copies gender, age, height, weight and sport type into the stored
 * PersonInfo, then broadcasts a user-change action. For package broadcasts it records under
 * "shou_install" in SettingsState whether the package named by Constant.SHOU_PACKAGE is present.
 * Malformed input is dropped without error: a null action, an unreadable or wrongly typed extra,
 * or null arrays end the call, and a bad entry skips only that entry.
 */
package com.neusoft.archon.buddy.agent.sport.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.sport.utils.Constant;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;
import com.cyvofen.app.share.Coach;

import java.util.ArrayList;
import java.util.HashMap;

public class BuddyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BUDDY","Buddy receive shoushou data");
        String action = intent.getAction();
        // A null action returns here, before any equals call is made on it.
        if (action == null) {
            return;
        }
        if(action.equals(Constant.BC_READY)) {
            Object extra;
            // Reading the extra deserializes it, and any RuntimeException raised there is logged
            // and ends the call instead of leaving onReceive.
            try {
                extra = intent.getSerializableExtra(Constant.DATA_TYPE);
            } catch (RuntimeException e) {
                Log.w("BUDDY", "Unable to read shoushou data", e);
                return;
            }
            // instanceof also rejects a missing extra, because null is never an instance.
            if (!(extra instanceof Coach)) {
                return;
            }
            Coach data = (Coach) extra;
            String[] keys = data.getKeys();
            ArrayList<HashMap<String,Object>> dataList = data.getData();
            if (keys == null || dataList == null) {
                return;
            }
            // Key i pairs with map i, and the loop stops at the shorter of the two; for example, 3
            // keys and 2 maps process only pairs 0 and 1.
            for(int i=0;i<keys.length && i<dataList.size();i++){
                String key = keys[i];
                HashMap<String,Object> dataItem = dataList.get(i);
                if (key == null || dataItem == null) {
                    continue;
                }
                if(key.equals(Constant.KEY_ACCOUNT)){
                    // A missing value passes the check, so only a present non-String value skips
                    // the entry.
                    if (!isStringOrNull(dataItem.get(Constant.ACCOUNT_USERID))
                            || !isStringOrNull(dataItem.get(Constant.ACCOUNT_PWD))) {
                        continue;
                    }
                    String userid = (String) dataItem.get(Constant.ACCOUNT_USERID);
                    String pwd = (String) dataItem.get(Constant.ACCOUNT_PWD);

                }else if(key.equals(Constant.KEY_USER)){
                    // All checks run before the casts below, so unboxing cannot throw. isInRange
                    // rejects null and non-Integer values, and one bad field skips the whole
                    // entry; for example, age 0 or gender 2 stores nothing.
                    if (!isStringOrNull(dataItem.get(Constant.USERINFO_NAME))
                            || !isInRange(dataItem.get(Constant.USERINFO_AGE), 1, 150)
                            || !isInRange(dataItem.get(Constant.USERINFO_GENDER), 0, 1)
                            || !isInRange(dataItem.get(Constant.USERINFO_HEIGHT), 1, 250)
                            || !isInRange(dataItem.get(Constant.USERINFO_WEIGHT), 1, 250)
                            || !isInRange(dataItem.get(Constant.USERINFO_TYPE), 0, 2)) {
                        continue;
                    }
                    String name = (String) dataItem.get(Constant.USERINFO_NAME);
                    int age = (Integer) dataItem.get(Constant.USERINFO_AGE);
                    int gender = (Integer) dataItem.get(Constant.USERINFO_GENDER);
                    int height = (Integer) dataItem.get(Constant.USERINFO_HEIGHT);
                    int weight = (Integer) dataItem.get(Constant.USERINFO_WEIGHT);
                    int type = (Integer) dataItem.get(Constant.USERINFO_TYPE);

                    // Read-modify-write: the current record is loaded, five fields are overwritten
                    // and the record is written back, so its other fields keep their values.
                    PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
                    PersonInfo person = personInfoDb.getPersonInfo();
                    person.sex = gender;
                    person.age = age;
                    person.height = height;
                    person.weight = weight;
                    person.sportType = type;
                    personInfoDb.updatePersonInfo(person);

                    // Sent only after updatePersonInfo returns, and only for entries that passed
                    // validation.
                    Intent userIntent= new Intent("com.buddy.user.change");
                    context.sendBroadcast(userIntent);
                }else if(key.equals(Constant.KEY_GOAL)){
                    // Each goal value must be a non-null Integer, or the entry is skipped before
                    // the casts.
                    if (!(dataItem.get(Constant.CALORIES) instanceof Integer)
                            || !(dataItem.get(Constant.DISTANCE) instanceof Integer)
                            || !(dataItem.get(Constant.DURATION) instanceof Integer)) {
                        continue;
                    }
                    int calories =(Integer)dataItem.get(Constant.CALORIES);
                    int distance =(Integer)dataItem.get(Constant.DISTANCE);
                    int duration = (Integer)dataItem.get(Constant.DURATION);
                }else if(key.equals(Constant.KEY_SCORE)){

                }
            }

        }else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data is "package:<name>"; only the name is compared with SHOU_PACKAGE.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            VEABuddyLogger.getInstance().debug("BUDDY", "install : " + packageName);
            // The comparison ignores case, so a name that differs from SHOU_PACKAGE only in letter
            // case also sets the flag.
            if (packageName != null && packageName.equalsIgnoreCase(Constant.SHOU_PACKAGE)) {
                SettingsState.setStateByKey(context, "shou_install", true);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // Same name extraction and comparison as the install branch, but it clears the flag.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            VEABuddyLogger.getInstance().debug("BUDDY", "uninstall : " + packageName);
            if (packageName != null && packageName.equalsIgnoreCase(Constant.SHOU_PACKAGE)) {
                SettingsState.setStateByKey(context, "shou_install", false);
            }
        }
    }

    /**
     * Null counts as acceptable, so an absent optional string field does not reject its entry.
     */
    private static boolean isStringOrNull(Object value) {
        return value == null || value instanceof String;
    }

    /**
     * Both bounds are inclusive and only Integer is accepted: isInRange(1, 0, 1) is true,
     * isInRange(2, 0, 1) is false, and a Long or null value is false.
     */
    private static boolean isInRange(Object value, int min, int max) {
        if (!(value instanceof Integer)) {
            return false;
        }
        int v = (Integer) value;
        return v >= min && v <= max;
    }


}
