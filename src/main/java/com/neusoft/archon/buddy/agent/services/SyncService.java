package com.neusoft.archon.buddy.agent.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.main.modify.activity.CommonUtils;
import com.main.modify.activity.UpdateTime;
import com.main.modify.bracelet.bean.BuddyMinuteInfo;
import com.neusoft.archon.agent.sport.thrift.bean.UploadInfo;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.sport.bean.EffectInfo;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.Logger;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class SyncService extends Service implements EventReceiver{
    private static final String TAG = "SyncService";
    public static final String SMS_DELIVER_ACTION = "sms.deliver.action";
    private static final int HREAD_TIME = 5000;

    /**
     * 短信内容最大长度
     */
    public static final int MESSAGE_MAX_LONG = 248;
    /**
     * 通知标题最大长度
     */
    public static final int TITLE_MAX_LENGTH = 25;

    private static final int UPLOAD_FAIL = 5;
    private Handler uploadHandler;
    private HandlerThread uploadThread;

    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1:
                    break;
                case 2:
                    synchronous();
                    handler.sendEmptyMessageDelayed(2, 10800000L);
                    break;
                case 3:
                    uploadHandler.post(dbMinuteRunnable);
                    handler.sendEmptyMessageDelayed(3, 60000L);
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), "数据上传失败", Toast.LENGTH_SHORT).show();
                    break;
            	case 6: 
            		String content = (String) msg.obj;
                    Event e = new Event(getApplicationContext(), "NOTI", "", PhoneUtils.getCurrentDate(), "PackageName: " + Utils.getInstance().getAppName(getApplicationContext()) + "\nTitle: " + "短信发送报告" + "\nContent: " + content);
                    CommManager.getInstance().sendMessage(getApplicationContext(), e);
                    break;
            }
        }
    };
    private BroadcastReceiver timeAndLanguageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("BUDDY", "time or language changed: " + intent.getAction());
            synchronous();
        }
    };
    private String syncTime;
    private Runnable dbMinuteRunnable = new Runnable() {
        @Override
        public void run() {
            String userName = SettingsState.getValueByKey(SyncService.this, "txt_user_name");
            if(userName.equals("none")){
                Intent intent = new Intent("com.neusoft.buddy.sport.login");
                sendBroadcast(intent);
                return;
            }
            if(!Utils.getInstance().isNetworkAvailable(SyncService.this)||(SettingsState.getStateByKeyDefault(SyncService.this, "txt_wifi", true) && !Utils.getInstance().isWifiConnect(SyncService.this))){
                return;
            }
            MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(SyncService.this);
            ArrayList<MinuteInfo> minuteInfos = dbHelper.getUploadMinute(SyncService.this, userName);
            ArrayList<EffectInfo> effectInfos = dbHelper.getUploadEffect(SyncService.this, userName);
            int minuteLength = minuteInfos.size();
            int effectLength = effectInfos.size();
            if(minuteLength==0&&effectLength==0){
                return;
            }
            ArrayList<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
            parseSportData(minuteInfos, uploadInfos);
            parseSportData(effectInfos, uploadInfos);
            for (UploadInfo data : uploadInfos){
                String watchId = Utils.getInstance().md5_16(userName);
                String version = "XK_S1_E21_V 2.6.2";
                String xml = "<request><common watchId=\""+watchId+"\" version=\""+version+"\" /><function id=\"uNormalData\"><data "+data.getContent()+" /></function></request>";
                List<NameValuePair> pams = Utils.getInstance().getParas(xml,watchId);
                for(int time = 0; time<3; time++){
                    try{
                        HttpPost httpRequest =new HttpPost("http://sport-sync.example/sportapi/watch");
                        HttpEntity httpentity = new UrlEncodedFormEntity(pams,"UTF-8");
                        httpRequest.setEntity(httpentity);
                        HttpResponse httpResponse = HttpClientCreater.getHttpClient().execute(httpRequest);
                        if (httpResponse.getStatusLine().getStatusCode() == 200){
                            InputStream in = httpResponse.getEntity().getContent();
                            String ret = Utils.getInstance().read(in);
                            int isUpload = Utils.getInstance().parseXML(ret);
                            if(isUpload==1){
                                VEABuddyLogger.getInstance().debug("BUDDY","sendHttpRequest: 上传腕表数据成功 "+data.getContent());

                                ArrayList<Integer> ids = data.getIds();
                                for(int i = 0; i<ids.size(); i++){
                                    if(data.getType()==1){
                                        dbHelper.setUploadMinute(SyncService.this, ids.get(i));
                                    }else if(data.getType()==2){
                                        dbHelper.setUploadEffect(SyncService.this, ids.get(i));
                                    }
                                }
                                sendBroadcast(new Intent("update.receive.upload.data"));
                                Thread.sleep(3000);
                                break;
                            }else{
                                if(time==2){
                                    handler.obtainMessage(UPLOAD_FAIL).sendToTarget();
                                    VEABuddyLogger.getInstance().debug(TAG,"运动数据上传失败： "+data.getContent());
                                    return;
                                }
                            }
                        }
                    }catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onReceiverEvent(Event event) {
        if(event.getType().equals("DEVICE_INFO")){


        }
        if(event.getType().equals("SPORT")){
            final String content = event.getContent();
            Thread runnable = new Thread(){
                @Override
                public void run() {
                    syncTime = CommonUtils.getTodayDate();
                    insertUpdateTime(content);
                    insertMinuteInfo(content);
                    insertBuddyMinuteInfo(content);
                    insertEffectInfo(content);
                    updateBuddyDeviceInfo();
                    sendBroadcast(new Intent("update.receive.upload.data"));
                    Intent intent = new Intent("sport.data.change");
                    intent.putExtra("key", 0);
                    sendBroadcast(intent);
                }
            };
            runnable.run();
        }
        if(event.getType().equals("SMS.ANSWER")){
            String content = event.getContent();
            VEABuddyLogger.getInstance().debug("BUDDY", "SMS_ANSWER Content: " + content);
            int index = content.indexOf(" ");
            String phoneNum = content.substring(0, index).replace("Recevier:", "").trim();
            String smsContent = content.substring(index + 1).replace("Content:", "").trim();
            SmsManager sm = SmsManager.getDefault();
            Intent it = new Intent(SMS_DELIVER_ACTION);
            PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, it, 0);

            sm.sendTextMessage(phoneNum, null, smsContent, pi, null);
        }
    }

    private void synchronous() {
    	CommManager.getInstance().sendMessage(getApplicationContext(), PhoneUtils.getSynchronizeEvent(getApplicationContext()));
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommManager.getInstance().addReceiver(this);
        handler.sendEmptyMessageDelayed(1, HREAD_TIME);
        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        localeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(timeAndLanguageReceiver, localeFilter);
        uploadThread = new HandlerThread("uploadThread");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper());
        handler.sendEmptyMessageDelayed(3, 60000L);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SMS_DELIVER_ACTION);
        registerReceiver(smsDeliverReceiver, filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeAndLanguageReceiver);
        unregisterReceiver(smsDeliverReceiver);
    }
    public void connectSuccess() {
        handler.sendEmptyMessage(2);
        CommManager.getInstance().sendMessage(getApplicationContext(), PhoneUtils.getRemindEvent(getApplicationContext()));
    }

    public void connectLost() {

    }
    public boolean isAirPlaneModeOn(Context context){
        if( Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0 ){
            return false;
        } else {
            return true;
        }
    }
    public boolean isNetworkActive() {
        boolean isConnected = false;
        if(!isAirPlaneModeOn(this)){
            ConnectivityManager conManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if( networkInfo != null && networkInfo.isAvailable()){
                isConnected = true;
            }
        }
        return isConnected;
    }
    private void startService() {

    }

    //解析运动数据字串
    private synchronized void insertUpdateTime(String value){
        String user = SettingsState.getValueByKey(getApplicationContext(), "txt_user_name");
        MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        Pattern pv = Pattern.compile("v=\"[^\"]*(\")");
        Matcher mv = pv.matcher(value);
        String v = null;
        while(mv.find()){
            v = mv.group(0);
        }
        if(v!=null){
            String vlueV = v.trim().substring(v.indexOf("\"")+1, v.lastIndexOf("\"")).trim();
            String[] vs = vlueV.split(";");
            for(String str : vs){
                String[] items = str.trim().split(",");
                if(items.length == 5){
                    UpdateTime updateTime = new UpdateTime();
                    String pageDate = CommonUtils.getPageDate(items[0].trim(), "yyyyMMddHHmm");
                    updateTime.setPageDate(pageDate);
                    updateTime.setUpdateTime(syncTime);
                    updateTime.setUser(user);
                    dbHelper.insertUpdateTime(this, updateTime, MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
                }
            }
        }
    }
    //解析运动数据字串
    private synchronized void insertMinuteInfo(String value){
        String user = SettingsState.getValueByKey(getApplicationContext(), "txt_user_name");
        MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        Pattern pv = Pattern.compile("v=\"[^\"]*(\")");
        Matcher mv = pv.matcher(value);
        String v = null;
        while(mv.find()){
            v = mv.group(0);
        }
        if(v!=null){
            String vlueV = v.trim().substring(v.indexOf("\"")+1, v.lastIndexOf("\"")).trim();
            String[] vs = vlueV.split(";");
            for(String str : vs){
                String[] items = str.trim().split(",");
                if(items.length == 5){
                    MinuteInfo minuteInfo = new MinuteInfo();
                    minuteInfo.setStartTime(items[0].trim());
                    minuteInfo.setSteps(items[1].trim());
                    minuteInfo.setDistance(items[2].trim());
                    minuteInfo.setCalorie(items[3].trim());
                    minuteInfo.setType(items[4].trim());
                    minuteInfo.setDeviceType("1");
                    minuteInfo.setUser(user);
                    dbHelper.insertMinuteData(this, minuteInfo, "2");
                }
            }
        }
    }
    //解析运动数据字串
    private synchronized void insertBuddyMinuteInfo(String value){
    	String user = SettingsState.getValueByKey(getApplicationContext(), "txt_user_name");
        MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        Pattern pv = Pattern.compile("v=\"[^\"]*(\")");
        Matcher mv = pv.matcher(value);
        String v = null;
        while(mv.find()){
            v = mv.group(0);
        }
        if(v!=null){
            String vlueV = v.trim().substring(v.indexOf("\"")+1, v.lastIndexOf("\"")).trim();
            String[] vs = vlueV.split(";");
            for(String str : vs){
                String[] items = str.trim().split(",");
                if(items.length == 5){
                	BuddyMinuteInfo minuteInfo = new BuddyMinuteInfo();
                    minuteInfo.setStartTime(items[0].trim());
                    minuteInfo.setSteps(items[1].trim());
                    minuteInfo.setDistance(items[2].trim());
                    minuteInfo.setCalorie(items[3].trim());
                    minuteInfo.setType(items[4].trim());
                    minuteInfo.setUser(user);
                    dbHelper.insertBuddyMinuteData(this, minuteInfo);
                }
            }
        }
    }
    //解析运动数据中的有效运动字串
    private synchronized void insertEffectInfo(String value){
        String user = SettingsState.getValueByKey(getApplicationContext(), "txt_user_name");
        MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        Pattern pe = Pattern.compile("e=\"[^\"]*(\")");
        Matcher me = pe.matcher(value);
        String e = null;
        while(me.find()){
            e = me.group(0);
        }
        if(e!=null){
            String vlueE = e.trim().substring(e.indexOf("\"")+1, e.lastIndexOf("\"")).trim();
            String[] es = vlueE.split(";");
            for(String st : es){
                String[] ntems = st.trim().split(",");
                if(ntems.length == 2){
                    EffectInfo effectInfo = new EffectInfo();
                    effectInfo.setStartTime(ntems[0].trim());
                    effectInfo.setEndTime(ntems[1].trim());
                    effectInfo.setUser(user);
                    dbHelper.insertEffectData(this, effectInfo);
                }
            }
        }
    }

    /**
     *解析数据Info，获得需要上传的数据
     * @return 要上传的数据
     * */
    private ArrayList<UploadInfo> getUploadMinuteInfos(ArrayList<MinuteInfo> minuteInfos){
        int size = minuteInfos.size();
        String content = "v=\"";
        ArrayList<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
        UploadInfo uploadInfo = new UploadInfo(1);
        for(int i = 1; i<=size; i++){
            MinuteInfo info = minuteInfos.get(i-1);
            content += info.getStartTime()+","+info.getSteps()+","+info.getDistance()+","+info.getCalorie()+","+info.getType();
            uploadInfo.addId(info.getId());
            if(i%60==0||i==size){
                content += "\"";
                uploadInfo.setContent(content);
                uploadInfos.add(uploadInfo);
                uploadInfo = new UploadInfo(1);
                content = "v=\"";
            }else{
                content += ";";
            }
        }
        return uploadInfos;
    }

    /**
     * 解析数据Info，获得需要上传的数据
     * @return 要上传的数据
     * */
    private ArrayList<UploadInfo> getUploadEffectInfos(ArrayList<EffectInfo> effectInfos){
        ArrayList<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
        UploadInfo uploadInfo = new UploadInfo(2);
        String content = "e=\"";
        int effectLength = effectInfos.size();
        for(int j = 1; j<=effectLength; j++){
            EffectInfo infoe = effectInfos.get(j-1);
            content += infoe.getStartTime()+","+infoe.getEndTime();
            uploadInfo.addId(infoe.getId());
            if(j%60==0||j==effectLength){
                content += "\"";
                uploadInfo.setContent(content);
                uploadInfos.add(uploadInfo);
                uploadInfo = new UploadInfo(2);
                content = "e=\"";
            }else{
                content += ";";
            }
        }
        return uploadInfos;
    }

    private void parseSportData(ArrayList<? extends Object> list, ArrayList<UploadInfo> uploadInfos){
        int length = list.size();
        if(length>0){
            Object obj = list.get(0);
            if(obj instanceof MinuteInfo){
                String time1 = ((MinuteInfo)list.get(0)).getStartTime();
                ArrayList<MinuteInfo> minuteInfos = new ArrayList<MinuteInfo>();
                for(int i = 0; i<length; i++){
                    MinuteInfo info = (MinuteInfo)list.get(i);
                    String time2 = info.getStartTime();
                    if(time1.substring(0, 8).equals(time2.substring(0, 8))){
                        minuteInfos.add(info);
                    }else{
                        uploadInfos.addAll(getUploadMinuteInfos(minuteInfos));
                        time1 = time2;
                        minuteInfos = new ArrayList<MinuteInfo>();
                        minuteInfos.add(info);
                    }
                    if(i==length-1){
                        uploadInfos.addAll(getUploadMinuteInfos(minuteInfos));
                    }
                }
            }else if(obj instanceof EffectInfo){
                String time1 = ((EffectInfo)list.get(0)).getStartTime();
                ArrayList<EffectInfo> effectInfos = new ArrayList<EffectInfo>();
                for(int i = 0; i<length; i++){
                    EffectInfo info = (EffectInfo)list.get(i);
                    String time2 = info.getStartTime();
                    if(time1.substring(0, 8).equals(time2.substring(0, 8))){
                        effectInfos.add(info);
                    }else{
                        uploadInfos.addAll(getUploadEffectInfos(effectInfos));
                        time1 = time2;
                        effectInfos = new ArrayList<EffectInfo>();
                        effectInfos.add(info);
                    }
                    if(i==length-1){
                        uploadInfos.addAll(getUploadEffectInfos(effectInfos));
                    }
                }
            }
        }
    }

    private synchronized void updateBuddyDeviceInfo(){
        MinuteDataBaseOpenHelper dbHelper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        dbHelper.updateDeviceInfo(this, "", syncTime, "1");
    }
    
    private BroadcastReceiver smsDeliverReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(SMS_DELIVER_ACTION)) {
				Message msg = handler.obtainMessage(6);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					msg.obj = "短信发送成功";
					msg.sendToTarget();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Logger.d("BUDDY", "RESULT_ERROR_GENERIC_FAILURE");
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Logger.d("BUDDY", "RESULT_ERROR_RADIO_OFF");
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Logger.d("BUDDY", "RESULT_ERROR_NULL_PDU");
					msg.obj = "短信发送失败";
					msg.sendToTarget();
					break;

				default:
					break;
				}
			}
		}
	};
}
