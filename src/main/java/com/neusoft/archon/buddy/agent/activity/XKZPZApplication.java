/*
 * Application object that keeps a static reference to itself, installs a crash handler and
 * registers a download-complete receiver for the life of the process. checkVersion sends the
 * installed version name with the "checkUpdate" request, and downloadApk queues an APK through
 * DownloadManager. The receiver uses the manager and the download id that downloadApk stores, so
 * it only acts after downloadApk has run. When that download succeeded, the receiver opens the
 * package installer on the saved file.
 */
package com.neusoft.archon.buddy.agent.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.update.CommonUtils;
import com.neusoft.archon.buddy.agent.update.HttpConnector;
import com.neusoft.archon.buddy.agent.utils.CrashHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XKZPZApplication extends Application
{
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static Context instance;
    private DownloadManager mManager;
    private DownloadCompleteReceiver mDownloadReceiver;
    private long mEnqeue;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // 异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        mDownloadReceiver = new DownloadCompleteReceiver();
        registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void checkVersion(Context context, Handler handler)
    {
        PackageInfo info;
        try
        {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            String version = info.versionName;
            NameValuePair versionNameValuePair = new BasicNameValuePair("version", version);

            // Joins the label and the version, then strips the spaces: a label "Ab C" with version
            // "1.0" gives "Ab C 1.0" and then "AbC1.0".
            String currentTarget = context.getString(R.string.veabuddy_version_name) + " " + version;
            currentTarget = currentTarget.replaceAll(" ", "");
            NameValuePair targetNameValuePair = new BasicNameValuePair("target", currentTarget);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(versionNameValuePair);
            params.add(targetNameValuePair);

            // The handler and the code 13 go to HttpConnector together with both parameters.
            HttpConnector.executePost("checkUpdate", params, handler, 13);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package cannot be found, nothing is sent and the handler is not used here.
            e.printStackTrace();
        }
    }

    /**
     * 下载apk
     * @param url
     */
    public void downloadApk(Context context, String url)
    {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage only a dialog is shown and nothing is queued.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
        {
            CommonUtils.showAlertDialog(context, "更新", "请您安装SD卡");
            return;
        }
        //请求使用download manager 下载apk
        mManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);  
        
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));  
        // Allows the download over both mobile and Wi-Fi networks.
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);  
        // 设置是否显示下载通知
        down.setShowRunningNotification(true);  
        down.setVisibleInDownloadsUi(true);  
        down.setTitle(url);  
        // Saved at the root of the app's external files directory, since the type is null, under a
        // fixed file name.
        down.setDestinationInExternalFilesDir(getApplicationContext(), null, "CYVOFENVeaBuddy.apk");
        // Each call overwrites the stored id, so the receiver only follows the latest queued
        // download.
        mEnqeue = mManager.enqueue(down);
    }
    
    /**
     * 下载完成的广播接收器
     */
    class DownloadCompleteReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 查询下载状态 如果下载成功 提示安装
                DownloadManager.Query query = new DownloadManager.Query();
                // Looks up the stored id rather than any id carried by the broadcast.
                query.setFilterById(mEnqeue);
                Cursor cursor = mManager.query(query);
               
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Any other status does nothing beyond closing the cursor.
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Intent install = new Intent(Intent.ACTION_VIEW);  
                        install.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive"); 
                        // Needed because startActivity here runs on the application context, not
                        // on an activity.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                        startActivity(install);    
                    }
                    cursor.close();
                }
            }
        }
    }
    
    @Override
    public void onTerminate()
    {
        // 注销广播接收器
        unregisterReceiver(mDownloadReceiver);
        super.onTerminate();
    }

    public static Context getInstance()
    {
        return instance;
    }
}
