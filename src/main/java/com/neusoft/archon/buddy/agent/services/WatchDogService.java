package com.neusoft.archon.buddy.agent.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class WatchDogService extends IntentService {
    private static final String TAG = "WatchDogService";
    private boolean phoneService = false;
    private boolean musicService = false;
    private boolean syncService = false;
    private boolean bluetoothService = false;

    public WatchDogService() {
        super("WatchDogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startService();
    }

    private void startService(){
        serviceRunning(getApplicationContext());
        if(!phoneService){
            Intent phoneIntent = new Intent(getApplicationContext(), PhoneService.class);
            startService(phoneIntent);
        }
        if(!musicService){
            Intent musicIntent = new Intent(getApplicationContext(), MusicService.class);
            startService(musicIntent);
        }
        if(!syncService){
            Intent timeSync = new Intent(getApplicationContext(), SyncService.class);
            startService(timeSync);
        }
    }
    private void serviceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(30);
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo runningServiceInfo = serviceList.get(i);
            String className = runningServiceInfo.service.getClassName().toString();
            if(className.equals("com.neusoft.archon.buddy.agent.services.PhoneService")){
                phoneService = true;
            }
            if(className.equals("com.neusoft.archon.buddy.agent.services.MusicService")){
                musicService = true;
            }
            if(className.equals("com.neusoft.archon.buddy.agent.services.SyncService")){
                syncService = true;
            }
            if(className.equals("com.neusoft.archon.buddy.agent.services.classic.BluetoothService")){
                bluetoothService = true;
            }
        }
    }
}
