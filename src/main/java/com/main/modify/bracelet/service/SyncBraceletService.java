/*
 * An Android service that sends commands to a bracelet through CommBleManager and stores what the
 * bracelet sends back. onCreate registers the service as an EventReceiver. onReceiverEvent then
 * routes each incoming event by type suffix to writes in MinuteDataBaseOpenHelper, BraceletSleepDB
 * and SleepDB, and broadcasts intents announcing changed data or remind results. Public methods
 * such as connectSuccess, setPersonInfo and setTimeAndTarget build request events through
 * PhoneUtils and send them, some on background threads with fixed pauses between requests. A
 * Handler loop started in onCreate runs UploadAsyncTask every 50 seconds; it uploads stored sleep
 * records over HTTP when a network is available and marks each one the server accepts.
 */
package com.main.modify.bracelet.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.main.modify.activity.CommonUtils;
import com.main.modify.activity.UpdateTime;
import com.main.modify.bracelet.bean.BraceletMinuteInfo;
import com.main.modify.bracelet.utils.Logger;
import com.neusoft.archon.bracelet.model.HttpRequestProxy;
import com.neusoft.archon.bracelet.model.SleepDataAdapter;
import com.neusoft.archon.bracelet.model.SleepDataJson;
import com.neusoft.archon.bracelet.model.SleepDataResp;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.EventReceiver;
import com.neusoft.archon.buddy.agent.sport.bean.MinuteInfo;
import com.neusoft.archon.buddy.agent.sport.db.BraceletSleepDB;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.sport.db.SleepDB;
import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SyncBraceletService extends Service implements EventReceiver{
	private static final String TAG = "SyncBraceletService";
	/**
	 * Shared minute-data helper, assigned in onCreate and used by the sport-total branch; the
	 * insert methods below fetch their own instance through getInstance.
	 */
	private MinuteDataBaseOpenHelper helper = null;
	/**
	 * Each update-time method writes this with CommonUtils.getTodayDate() just before storing it,
	 * so it only carries a value between those two steps.
	 */
	private String syncTime;
	/**
	 * Assigned in onCreate and reset to the current time before each use in the sport-total
	 * branch.
	 */
	private Calendar calendar; 
	/**
	 * 5 * 10000 = 50000 ms, the pause between upload rounds driven by the handler.
	 */
	private static final int UPLOAD_DELAYED_TIME = 5 * 10000;

	@Override
	public void onReceiverEvent(Event e) {
		// Branches match on the end of the event type, so any prefix is accepted, and only the
		// first matching branch runs.
		if (e.getType().endsWith("BLE.SPORT.MINUTE")) {
			final String content = e.getContent();
			if (StringUtils.isNotEmpty(content)) {
				// run() is called rather than start(), so this body executes on the thread that
				// delivered the event, and both broadcasts go out only after all the database
				// writes finish.
				new Thread() {
					@Override
					public void run() {
						// The same seven-field record is written to the minute table with flag "1"
						// and to the bracelet minute table with every field. Its start time is
						// then recorded as the sport update date.
						insertMinuteInfo(content);
						insertBraceletMinuteInfo(content);
						insertSportUpdateTime(content,MinuteDataBaseOpenHelper.TYPE_UPDATE_SPORT);
						sendBroadcast(new Intent("update.receive.upload.data"));
						updateBraceletDeviceUpdate();
						Intent intent = new Intent("sport.data.change");
						intent.putExtra("key", 0);
						sendBroadcast(intent);
						
					}
				}.run();
			}
		}else if(e.getType().endsWith("BLE.SPORT.TOTAL")){
			// Content is "calorie,steps". If it has fewer than two fields or non-numeric values,
			// the indexing or parsing below throws and nothing is stored.
			String content = e.getContent();//15,5000
			String []tempString = content.split(",");
			String calorieTotal = tempString[0];
			int stepTotalInteger = Integer.parseInt(tempString[1]);
			Double calorieTotalDouble = Double.parseDouble(calorieTotal);
			// Step and calorie totals already saved for today under the current user name; a
			// missing steps or calories entry skips the rest.
			HashMap<String, String>hmHashMap = helper.getStepsAndCalorie(getApplicationContext(),new Date(),SettingsState.getValueByKey(getApplicationContext(), "txt_user_name"));
			String steps = hmHashMap.get("steps");
			if(steps != null){
				int stepsInteger = Integer.parseInt(steps);
				String calories = hmHashMap.get("calories");
				if(calories != null ){
					double caloriesDouble = Double.parseDouble(calories);
					SimpleDateFormat sdfnToday = new SimpleDateFormat("yyyy-MM-dd");
					String today = sdfnToday.format(new Date());
					// calendar is reset to now, so pageDate comes from the same clock as today and
					// the branch below handles today's totals.
					calendar.setTimeInMillis(System.currentTimeMillis());
					String pageDate =sdfnToday.format(calendar.getTime());

					// 和哪一天同步的时间*******************************
					Date DevDate = new Date();
					// Minute-precision stamp in the same yyyyMMddHHmm layout that
					// insertSportUpdateTime parses from field 1.
					SimpleDateFormat sdfnDevDate = new SimpleDateFormat("yyyyMMddHHmm");
					String devDate = sdfnDevDate.format(DevDate);
					if(today.equals(pageDate)){
						// 计算步数的当前条目
						if(stepTotalInteger >0 && stepTotalInteger != stepsInteger && stepsInteger!=0){
							int steps1 = stepTotalInteger - stepsInteger ;
							
							
							// 计算卡里路的当前条目*********************************************
							double cal1 = 0 ;
							// 每日卡里路，剩余卡里路。
							if(calorieTotalDouble == 0){
								cal1 = 0;
							}else{
								if(calorieTotalDouble > caloriesDouble){
									cal1 = calorieTotalDouble - caloriesDouble;
								}
							}                      
							
							float distance = getDistance(steps1);
							// Builds the seven comma-separated fields that insertMinuteData
							// requires: type 0, time, steps, distance, "1", calories, "b". Only
							// fields 0, 1, 2, 3 and 5 are read back.
							StringBuffer buffer = new StringBuffer();
							buffer.append("0");
							buffer.append(",");
							buffer.append(devDate);
							buffer.append(",");
							buffer.append(steps1);
							buffer.append(",");
							buffer.append(distance);
							buffer.append(",");
							buffer.append("1");
							buffer.append(",");
							buffer.append(cal1);
							buffer.append(",");
							buffer.append("b");
							
							// 当天，添加当前条目
							insertMinuteData(buffer.toString());
						
						}
						
						
						// 计算卡里路的当前条目。
						if(calorieTotalDouble > caloriesDouble){
							double cal2 = calorieTotalDouble - 0;
						}
					}
				}
			}
		}else if(e.getType().endsWith("BLE.BATTERY.INFO")){
			final String content = e.getContent();
			if (StringUtils.isNotEmpty(content)) {
				// As in the sport-minute branch, run() makes the battery update happen
				// synchronously on the calling thread.
				new Thread() {
					@Override
					public void run() {
						updateBraceletDeviceInfo(content);
					}
				}.run();
			}
		}else if(e.getType().endsWith("BLE.SLEEP.INFO")){
			String content = e.getContent();
			Log.e("TYPE_SLEEP_INFO", content);
			// Sleep segments go straight into BraceletSleepDB with no emptiness check on content.
			BraceletSleepDB.getInstance(this).insertBraceletSleepData(content);
		}else if(e.getType().endsWith("BLE.TOATAL.SLEEP.INFO")){
			String content = e.getContent();
			Log.e("TYPE_TOATAL_SLEEP_INFO", content);
			// Order matters here. The total is stored first, then getISleepDataByStartTime reads
			// back a SleepData that is copied into SleepDB and used for the update date;
			// insertSleepUpdateTime stores nothing for a null result.
			BraceletSleepDB.getInstance(this).insertBracelTotalSleepData(content);
			SleepData sleepData = BraceletSleepDB.getInstance(this).getISleepDataByStartTime();
			SleepDB.getInstance(this).insertSleepData(sleepData);//添加数据到表中
			insertSleepUpdateTime(sleepData, MinuteDataBaseOpenHelper.TYPE_UPDATE_SLEEP);
			
			updateBraceletDeviceUpdate();
			Intent intent = new Intent("sport.data.change");
			intent.putExtra("key", 0);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.ADD.CARE.REMIND")){
			//添加智能提醒
			Intent intent = new Intent("remind.setting.success");
			intent.putExtra("key", 1);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.DEL.CARE.REMIND")){
			//删除智能提醒
			Intent intent = new Intent("remind.setting.success");
			intent.putExtra("key", 2);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.FAIL.CARE.REMIND")){
			//失败智能提醒
			Intent intent = new Intent("remind.setting.failed");
			intent.putExtra("key", 1);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.OFF.CARE.REMIND")){
			//智能提醒关闭
			Intent intent = new Intent("remind.setting.success");
			intent.putExtra("key", 2);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.OPEN.CARE.REMIND")){
			//开启智能提醒
			Intent intent = new Intent("remind.setting.success");
			intent.putExtra("key", 2);
			sendBroadcast(intent);
		}else if(e.getType().endsWith("BLE.DEL.ALL.REMIND")){
			// 删除所有的闹钟
			Intent intent = new Intent("remind.setting.success");
			intent.putExtra("key", 3);
			sendBroadcast(intent);
		}
	}
	/**
	 * 距离
	 * @param steps 步数
	 */
	public float getDistance(int steps) {
		// 身高 步长
		PersonInfo mPersonInfo = PersonInfoDb.getInstance(this).getPersonInfo();
		// Step length is height times 0.415 when sex is 0 and 0.413 otherwise; distance is steps
		// times that length divided by 100. For example, sex 0, height 170 and 800 steps give k =
		// 70.55 and a distance of 564.4.
		int sex = mPersonInfo.sex;
		int hight = mPersonInfo.height;
		float k;
		if (sex == 0) {
			k = (float) (hight * 0.415);
		} else {
			k = (float) (hight * 0.413);
		}

		float l = steps * k;
		float dists = l / 100;
		return dists;

	}
	
	
	/**************断网续传start*******************/
    Handler handler = new Handler() {
        // Message 0 starts one UploadAsyncTask and queues the next message 0 after
        // UPLOAD_DELAYED_TIME, so rounds repeat every 50 seconds until onDestroy removes pending
        // messages. A round starts on schedule whether or not the previous task has finished.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UploadAsyncTask uploadBufferThread = new UploadAsyncTask(getBaseContext());
                    uploadBufferThread.execute();
                    handler.sendEmptyMessageDelayed(0, UPLOAD_DELAYED_TIME);
                    break;
            }

        };
    };
    
    
    /**
     * Moves initBufferData onto a background thread with the given context; it returns nothing and
     * has no post-execute step.
     */
    private class UploadAsyncTask extends AsyncTask<Void, Void, Void> {
    	private  Context mContext ;
    	
    	public UploadAsyncTask(Context context){
    		mContext = context;
    	}

    	@Override
    	protected Void doInBackground(Void... params) {
    		initBufferData(mContext);
    		return null;
    	}

			
    	}
    
    
    
    
    private void initBufferData(Context context) {
        // The list is read from SleepDB before connectivity is checked. With no active network
        // nothing is sent this round; otherwise records are uploaded one at a time in list order.
        List<SleepData> uploadDataList = SleepDB.getInstance(context).getUploadDataList(getBaseContext(),"");
        boolean isConnect = getConnectStatus(context);
        if (isConnect) {
            for (int i = 0; i < uploadDataList.size(); i++) {
                SleepData sleepData2 = uploadDataList.get(i);
                uploadBufferData(context,sleepData2);
            }
        } else {
            return;
        }
    }

    /**
     * Each record is sent alone. It is wrapped in a one-element SleepDataAdapter and serialized
     * with Gson, with double quotes swapped for single quotes. The result is passed as the content
     * query parameter, with the adapter's key wrapped in double quotes.
     */
    private void uploadBufferData(Context context,SleepData sleepData) {
        try {
            System.out.println("开始上传 ;存入的updateTime ---- " + sleepData.update_time);
            // SleepDataJson's constructor may throw ParseException; the outer catch then skips
            // this record.
            SleepDataJson mSleepDataJson = new SleepDataJson(sleepData);

            SleepDataAdapter mSleepDataAdapter = new SleepDataAdapter();
            mSleepDataAdapter.setD(new SleepDataJson[] { mSleepDataJson });

            Gson g = new Gson();
            System.out.println(g.toJson(mSleepDataAdapter));

            Map<String, String> m = new HashMap<String, String>();
            m.put("content", g.toJson(mSleepDataAdapter).replace("\"", "'"));
            m.put("key", "\"" + mSleepDataAdapter.getKey() + "\"");
            System.out.println(mSleepDataAdapter.getKey());

            try {
                // Only this request is sent; the second URL string below is built just for
                // logging.
                String data = HttpRequestProxy.doGet("http://upload-primary.example/servlet/IsleepUploadDataNew?content="+g.toJson(mSleepDataAdapter).replace("\"", "'")+"&key=\""+mSleepDataAdapter.getKey()+"\"", "utf-8");
                String str = "http://upload-secondary.example/isleep/servlet/IsleepUploadDataNew?content="+g.toJson(mSleepDataAdapter).replace("\"", "'")+"&key=\""+mSleepDataAdapter.getKey()+"\"";
                Logger.e("SyncService", str);
                SleepDataResp mSleepDataResp = g.fromJson(data, SleepDataResp.class);
                System.out.println(mSleepDataResp.getMg());
                System.out.println(mSleepDataResp.getRc());
                // Only rc 0 sets upload_flag to "1" and saves the record. Any other code, or an
                // exception from the request or from parsing the reply, leaves the record
                // unchanged.
                if (mSleepDataResp.getRc() == 0) {
                    sleepData.upload_flag = String.valueOf(1);
                    SleepDB.getInstance(context).setSleepData(context, sleepData);
                }
            } catch (Exception e) {
                System.out.println("Exception: upload fail");
                e.printStackTrace();
            }

        } catch (ParseException e) {
            System.out.println("ParseException: upload fail");
            e.printStackTrace();
        }
    }
/**************断网续传end*******************/
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Registers for bracelet events, then prepares the helper and calendar used by the
		// sport-total branch, and starts the upload loop.
		CommBleManager.getInstance().addReceiver(this);
		helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
		calendar = Calendar.getInstance();
		// 断网续传：随服务启动，之后每 UPLOAD_DELAYED_TIME 上传一次
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public void onDestroy() {
		// Removes queued upload messages so the loop stops; an UploadAsyncTask that is already
		// running continues.
		handler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * 设置系统时间
	 */
	public void setPhoneSystemTime(){
		// Sends the time-sync request on a new thread, off the caller's thread.
		new Thread(){
			public void run() {
				setBraceletTime();
			};

		}.start();
	}

	/**
	 * 连接成功
	 */
	public void connectSuccess(){
		// 开始同步，页面显示同步进度
		Intent intent = new Intent("sport.data.change");
		// Key 1 on sport.data.change marks the start of a sync; the event branches send key 0
		// after data is stored.
		intent.putExtra("key", 1);
		sendBroadcast(intent);
		// The four requests go out in order 3000 ms apart: sport minutes, sleep, battery, daily
		// totals. An interrupt during a pause cancels the remaining requests.
		new Thread(){
			@Override
			public void run() {
				try {
					getBraceletSportMinute();
					sleep(3000);
					getBraceletSleepInfo();
					sleep(3000);
					getBraceletBatteryInfo();
					sleep(3000);
					getBraceletSportTotal();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}
	/**
	 * 设置用户数据
	 */
	public void setPersonInfo(){
		new Thread(){
			@Override
			public void run() {
				try {
					// Writes person info to the bracelet, waits 3000 ms, then asks the bracelet
					// for its stored copy.
					setBraceletPersonInfo();
					sleep(3000);
					getBraceletPersonInfo();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 设置智能提醒
	 */
	public void setCareRemindInfo(String time,int type){
		// Unlike the thread-based setters above, this sends on the caller's thread.
		setBraceletRemind(time,type);
	}
	/**
	 * 删除智能提醒
	 */
	public void delCareRemindINfo(String time){
		delBraceletRemind(time);
	}

	/**
	 * 删除所有的闹钟
	 */
	public void delBraceletAllRemind(){
		delAllRemind();
	}

	/**
	 * 获取设备信息
	 */
	public void getDeviceInfo(){
		getBraceletDeviceInfo();
	}
	
	public void setTimeAndTarget(){
		new Thread(){
			public void run() {
				try {
					// Time sync goes first, then the target 2000 ms later.
					setBraceletTime();
					sleep(2000);
					setBraceletTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 获取手环的运动信息
	 */
	private void getBraceletSportMinute() {
		// All the request helpers share this shape: build the event with PhoneUtils, skip sending
		// when it is empty, otherwise log it and send it through CommBleManager.
		Event event = PhoneUtils.getBraceletSportMinuteEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletSportMinute : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

	/**
	 * 获取手环的电池信息
	 */
	private void getBraceletBatteryInfo() {
		Event event = PhoneUtils.getBraceletBatteryInfoEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletBatteryInfo : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	
	/**
	 * 获取手环的睡眠信息
	 */
	private void getBraceletSleepInfo() {
		Event event = PhoneUtils.getBraceletSleepInfoEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletSleepInfo : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	
	/**
	 * 同步手环的个人信息
	 */
	private void setBraceletPersonInfo() {
		Event event = PhoneUtils.getBraceletSyncPersonInfoEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"setBraceletPersonInfo : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	
	/**
	 * 同步手环的时间
	 */
	private void setBraceletTime() {
		Event event = PhoneUtils.getBraceletSyncTimeEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"setBraceletTime : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	
	/**
	 * 同步设备目标
	 */
	private void setBraceletTarget() {
		Event event = PhoneUtils.getBraceletSyncTargetEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"setBraceletTarget : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	
	/**
	 * 设置智能提醒
	 */
	private void setBraceletRemind(String value,int type) {
		Event event = PhoneUtils.setBraceletSyncRemindEvent(getApplicationContext(), value, type);
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"setBraceletRemind : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}
	private void delBraceletRemind(String value){
		Event event = PhoneUtils.delBraceletSyncRemindEvent(value);
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"delBraceletRemind : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

	/**
	 * 删除所有的闹钟
	 */
	private void delAllRemind(){
		Event event = PhoneUtils.delBraceletAllRemind();
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"delBraceletAllRemind : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

	/**
	 * 获得手环每天步数和卡里路
	 */
	private void getBraceletSportTotal() {
		Event event = PhoneUtils.getBraceletSportTotalEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletSportTotal : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

	/**
	 * 获得手环保存的用户数据
	 */
	private void getBraceletPersonInfo(){
		Event event = PhoneUtils.getBraceletPersonInfoEvent(getApplicationContext());
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletPersonInfo : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

	/**
	 * 获得手环的设备信息
	 */
	private void getBraceletDeviceInfo(){
		Event event = PhoneUtils.getBraceletDeviceInfo();
		if (!event.isEmpty()) { 
			VEABuddyLogger.getInstance(getBaseContext()).debug(TAG,"getBraceletDeviceInfo : ");
			CommBleManager.getInstance().sendMessage(getApplicationContext(),event);
		} 
	}

    /**
     * 保存运动数据对象
     * @param content
     */
	 private synchronized void insertMinuteData(String content){
		 // Requires exactly seven fields; any other count, or empty content, stores nothing.
		 // Fields 4 and 6 are dropped and device type is fixed to "2". The only difference from
		 // insertMinuteInfo is passing "2" instead of "1" to insertMinuteData.
		 String mingdian = SettingsState.getValueByKey(getApplicationContext(),"txt_user_name");
	        MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        if(StringUtils.isNotEmpty(content)){
            String[] contents = content.trim().split(",");
            if(contents.length==7) {
                MinuteInfo mMinuteInfo = new MinuteInfo();
                mMinuteInfo.setType(contents[0].trim());
                mMinuteInfo.setStartTime(contents[1].trim());
                mMinuteInfo.setSteps(contents[2].trim());
                mMinuteInfo.setDistance(contents[3].trim());
                mMinuteInfo.setDeviceType("2");//添加的手环数据，
                mMinuteInfo.setCalorie(contents[5].trim());
                mMinuteInfo.setUser(mingdian);
                helper.insertMinuteData(this,mMinuteInfo,"2");
            }
                }
    }

    /**
     * 保存运动数据对象
     * @param content
     */
	 private synchronized void insertMinuteInfo(String content){
		 // Same parsing as insertMinuteData but stored with flag "1"; used for minute records sent
		 // by the bracelet itself.
		 String mingdian = SettingsState.getValueByKey(getApplicationContext(),"txt_user_name");
	        MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        if(StringUtils.isNotEmpty(content)){
            String[] contents = content.trim().split(",");
            if(contents.length==7) {
                MinuteInfo mMinuteInfo = new MinuteInfo();
                mMinuteInfo.setType(contents[0].trim());
                mMinuteInfo.setStartTime(contents[1].trim());
                mMinuteInfo.setSteps(contents[2].trim());
                mMinuteInfo.setDistance(contents[3].trim());
                mMinuteInfo.setDeviceType("2");//添加的手环数据，
                mMinuteInfo.setCalorie(contents[5].trim());
                mMinuteInfo.setUser(mingdian);
                helper.insertMinuteData(this,mMinuteInfo,"1");
            }
        }
    }
    
    /**
	 * 保存运动数据对象。事件。
	 * @param content
	 */
	private synchronized void insertBraceletMinuteInfo(String content){
		// Unlike the MinuteInfo copies, this keeps all seven fields, including energy from field 4
		// and sport type from field 6.
		String mingdian = SettingsState.getValueByKey(getApplicationContext(),"txt_user_name");
		MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
		if(StringUtils.isNotEmpty(content)){
			String[] contents = content.trim().split(",");
			if (contents.length == 7) {
				BraceletMinuteInfo braMin = new BraceletMinuteInfo();
				braMin.setType(contents[0].trim());
				braMin.setStartTime(contents[1].trim());
				braMin.setSteps(contents[2].trim());
				braMin.setDistance(contents[3].trim());
				braMin.setEnergy(contents[4].trim());
				braMin.setCalorie(contents[5].trim());
				braMin.setSportType(contents[6].trim());      
				braMin.setUser(mingdian);
				// 添加一条数据
				helper.insertBraceletMinuteData(this,braMin);//插入本地
			}
		}
	}
	/**
	 *  更新睡眠更新时间信息
	 * @param keyType
	 */
	private synchronized  void insertSleepUpdateTime(SleepData sleepdata,String keyType) {
		// The page date comes from the sleep start time in yyyy-MM-dd HH:mm form and the update
		// time from today's date; a null sleep record stores nothing.
		syncTime = CommonUtils.getTodayDate();
		String mingdian = SettingsState.getValueByKey(getApplicationContext(),"txt_user_name");
		MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
		if(sleepdata!=null){
			UpdateTime uTime = new UpdateTime();
			String PageDate = CommonUtils.getPageDate(sleepdata.start_time,"yyyy-MM-dd HH:mm");
			uTime.setPageDate(PageDate);//睡眠数据时间
			uTime.setUpdateTime(syncTime);//系统当前时间
			uTime.setUser(mingdian);
			helper.insertUpdateTime(this,uTime,keyType);
		}
		
	}

	/**
	 *  更新更新时间信息
	 * @param keyType
	 */
	private synchronized  void insertSportUpdateTime(String content,String keyType) {
		// Field 1 is read as yyyyMMddHHmm for the page date; content without exactly seven fields
		// stores nothing.
		syncTime = CommonUtils.getTodayDate();
		String mingdian = SettingsState.getValueByKey(getApplicationContext(),"txt_user_name");
		MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
		if(StringUtils.isNotEmpty(content)){
			String[] contents = content.trim().split(",");
			if (contents.length == 7) {
				UpdateTime uTime = new UpdateTime();
				String PageDate = CommonUtils.getPageDate(contents[1].trim(),"yyyyMMddHHmm");
				uTime.setPageDate(PageDate);//运动数据
				uTime.setUpdateTime(syncTime);//系统当前时间
				uTime.setUser(mingdian);
				helper.insertUpdateTime(this,uTime,keyType);
			}
		}	
	}
	
	/**
	 * 更新设备电量信息
	 * @param xKinfo
	 */
	private synchronized void updateBraceletDeviceInfo(String xKinfo){
		// Like the other synchronized methods here, this locks the service instance, so only one
		// runs at a time and syncTime is not overwritten by another one mid-use.
		syncTime = CommonUtils.getTodayDate();
        MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        if(StringUtils.isNotEmpty(xKinfo)){
            helper.updateDeviceInfo(this,xKinfo,syncTime,"2");
        }
	}
	
	/**
     * 更新设备更新信息
     */
	private synchronized void updateBraceletDeviceUpdate(){
		// Stamps device type "2" with today's date after each stored sport or sleep batch.
		syncTime = CommonUtils.getTodayDate();
        MinuteDataBaseOpenHelper helper = MinuteDataBaseOpenHelper.getInstance(getApplicationContext());
        helper.updateDeviceUpdateTime(this,syncTime,"2");
	}
	
	/**
	 * Returns true only when an active network exists and reports itself available; reachability
	 * of the upload server is not checked.
	 */
	public boolean getConnectStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
