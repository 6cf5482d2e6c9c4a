/*
 * Shows care reminders in an expandable list loaded from CareRemindDB and sends reminder changes
 * to a Bluetooth LE device. A user action stores the pending operation in mSynOPType and the
 * reminder id in mCurOpId, then scanLeDevice starts a ten-second scan. When a scanned device
 * matches the stored MAC, the scan callback connects and sends the command through CommBleManager.
 * The device result comes back as a "remind.setting.success" or "remind.setting.failed" broadcast.
 * Its "key" extra, checked against mSynOPType, decides whether the reminder row is updated or
 * deleted and the list reloaded.
 */
package com.main.modify.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.main.modify.activity.adapter.CareRemindAdapter;
import com.main.modify.bracelet.bean.DeviceInfo;
import com.main.modify.bracelet.service.CommBleManager;
import com.main.modify.bracelet.utils.Logger;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemindNote;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关怀提醒类<br>
 *
 */
@SuppressLint("NewApi")
public class CareRemindActivity extends Activity implements CareRemindAdapter.SwitchListener
{
    private ExpandableListView mCareExpListView;
    /**
     * MENU_DELETE is the only item the context menu adds; MENU_MODIFY is handled with no action.
     */
    private final int MENU_DELETE = 1;
    private final int MENU_MODIFY = 2;
    /**
     * The adapter holds this same list object, and loadData refills it in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<CareRemindNote> mNoteList = new ArrayList<CareRemindNote>();
    private CareRemindAdapter mCareRemindAdapter;
    private CustomProgressDialog mProgressDlg = null;
    private long mCurOpId = -1; // 当前操作的关怀项id，用于请求回调后更新本地数据
    /**
     * Values used here: 1 sends the reminder with code 1 and on success sets its flag to 0. 2
     * sends code 2 and on success deletes the row. 4 sends code 2 and sets the flag to 1. 5 and 6
     * are the master switch operations. -1 means nothing is pending.
     */
    private int mSynOPType = -1; // 同步操作类型，用于同步成功后更新本地数据
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_remind_layout);
        
        // Order matters: the list must be filled before initView expands its groups. The bluetooth
        // fields, handler and scan callback must all exist before any action can call
        // scanLeDevice.
        loadData();
        initView();
        initBluetooth();
        initHandler();
        initLeScanCallback();
        registDbReceiver();
    }
    
    /**
     * 获取数据列表<br>
     */
    private void loadData()
    {
        // Clearing and refilling rather than assigning a new list keeps the reference shared with
        // the adapter valid.
        mNoteList.clear();
        mNoteList.addAll(CareRemindDB.getInstance(this).getCareRemindNote());
    }
    
    private void initView()
    {
        mCareExpListView = (ExpandableListView)findViewById(R.id.care_expandle_list);
        mCareRemindAdapter = new CareRemindAdapter(this, mNoteList);
        mCareRemindAdapter.setSwitchListener(this);
        mCareExpListView.setAdapter(mCareRemindAdapter);
        mCareExpListView.setDivider(null);
        mCareExpListView.setGroupIndicator(null);
        // Registering the list is what makes a long press build the context menu set up below.
        registerForContextMenu(mCareExpListView);
        
        // 展开所有
        for (int i = 0; i < mCareRemindAdapter.getGroupCount(); i++)
        {
            mCareExpListView.expandGroup(i);
        }
        
        // 防止点击分组收起
        mCareExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                // Returning true consumes the tap, so the list never toggles a group's expansion.
                return true;
            }
        });
        
        // 长按弹出删除菜单
        mCareExpListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
        {
            
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)menuInfo;
                int type = ExpandableListView.getPackedPositionType(info.packedPosition);
                switch (type)
                {
                    // Only a child row gets a menu item; a long press on a group header adds
                    // nothing.
                    case ExpandableListView.PACKED_POSITION_TYPE_CHILD: // 组子点击
                        menu.setHeaderTitle(getResources().getString(R.string.remind_menu_title));
                        menu.add(0, MENU_DELETE, 0, getResources().getString(R.string.remind_del_menu));
                        break;
                    case ExpandableListView.PACKED_POSITION_TYPE_GROUP: // 组长点击
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Stays false for group positions, so the framework goes on handling those selections.
        boolean ret = false;
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        switch (type)
        {
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD: // 子节点点击
                int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
                int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
                // Positions index mNoteList directly, which works because the adapter draws from
                // this same list.
                final CareRemind careRemind = mNoteList.get(groupPos).childList.get(childPos);
                switch (item.getItemId())
                {
                    case MENU_DELETE:
                        // Delete does not touch the database here. The row is removed only when a
                        // success broadcast with key 2 arrives while mSynOPType is still 2.
                        mSynOPType = 2;
                        mCurOpId = careRemind.get_id();
                        scanLeDevice(); // 关闭原有设备，重新连接
                        break;
                    case MENU_MODIFY:
                        // 没有修改提醒
                        break;
                }
                ret = true;
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP: // 父节点
                break;
            default:
                break;
        }
        
        return ret;
    }
    
    @Override
    public void onClickSwitchListener(String summary, final long rowId, final int opType)
    {
        AlertDialog dialog =
                new AlertDialog.Builder(CareRemindActivity.this).setTitle(getString(R.string.prompt))
                        .setMessage(String.format(getString(R.string.remind_syncdialog_title), summary))
                        .setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mCurOpId = rowId;
                                switch (opType)
                                {
                                    case 1:
                                        mSynOPType = 1;
                                        scanLeDevice();
                                        break;
                                    case 3:
                                        mSynOPType = 1;
                                        scanLeDevice();
                                        break;
                                    case 4:
                                        mSynOPType = 4;
                                        scanLeDevice();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setNegativeButton(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Reloading from the database redraws the switch with its stored
                                // state, undoing the tap on screen.
                                mCurOpId = -1;
                                dialog.dismiss();
                                refreshExpListView();
                            }
                            
                        }).show();
        // An outside tap cannot close the dialog, so it closes only through a button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
    }
    
    @Override
    public void refreshExpListView()
    {
        loadData();
        mCareRemindAdapter.notifyDataSetChanged();
    }
    
    private void registDbReceiver()
    {
        // These two actions are the only ones the receiver below checks; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("remind.setting.success");
        filter.addAction("remind.setting.failed");
        registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);
        // A search still running ends with the screen, and its pending timeout then does nothing.
        if (mScanning)
        {
            mScanning = false;
            mAdapter.stopLeScan(mLeScanCallback);
        }
    }
    
    private void showProgressDlg(String msg)
    {
        // Closing any earlier dialog first keeps at most one progress dialog in mProgressDlg.
        dismissProgressDlg();
        mProgressDlg = CustomProgressDialog.createDialog(this);
        mProgressDlg.setMessage(msg);
        mProgressDlg.show();
        mProgressDlg.getWindow().setGravity(Gravity.CENTER);
    }
    
    private void dismissProgressDlg()
    {
        // The null check lets every broadcast path call this even when no dialog is shown. Nulling
        // the field marks that none is shown.
        if (null != mProgressDlg)
        {
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }
    }
    
    BroadcastReceiver receiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // A missing extra yields -1, which falls to the default branches.
            int key = intent.getIntExtra("key", -1);
            if ("remind.setting.success".equals(action))
            {
                switch (key)
                {
                    case 1:
                        if (mSynOPType == 1 || mSynOPType == 3)
                        {
                            dismissProgressDlg();
                            // 同步成功，更新本地状态
                            CareRemindDB.getInstance(CareRemindActivity.this).updateRemindById(mCurOpId,
                                    0);
                            refreshExpListView();
                            // Resetting both fields means a repeated broadcast for the same key
                            // finds nothing pending and leaves the database alone.
                            mCurOpId = -1;
                            mSynOPType = -1;
                        }
                        else if(mSynOPType == 6 || mSynOPType == 5){
                            // Master switch operations only close the dialog here; their flag was
                            // already written in the scan callback.
                            dismissProgressDlg();
                        }
                        break;
                    case 2:
                        if (mSynOPType == 4)
                        {
                            dismissProgressDlg();
                            // 同步成功，更新本地状态
                            CareRemindDB.getInstance(CareRemindActivity.this).updateRemindById(mCurOpId,
                                    1);
                            refreshExpListView();
                            mCurOpId = -1;
                            mSynOPType = -1;
                        }
                        else if (mSynOPType == 2)
                        {
                            dismissProgressDlg();
                            // 同步成功，删除本地关怀项
                            CareRemindDB.getInstance(CareRemindActivity.this).deleteRemindWithId(mCurOpId);
                            refreshExpListView();
                            mCurOpId = -1;
                            mSynOPType = -1;
                        }else if(mSynOPType == 6 || mSynOPType == 5){
                            dismissProgressDlg();
                        }
                        break;
                    case 3:
                        // Key 3 shows its toast and closes the dialog whatever mSynOPType holds.
                        Toast.makeText(CareRemindActivity.this, getString(R.string.del_all_remind), Toast.LENGTH_SHORT).show();
                        dismissProgressDlg();
                        break;
                    default:
                        break;
                }
            }
            else if ("remind.setting.failed".equals(action))
            {
                switch (key)
                {
                    case 1:
                        // Failure with key 1 leaves mCurOpId and mSynOPType set; only the dialog
                        // closes.
                        Toast.makeText(CareRemindActivity.this, getString(R.string.add_remind_failed),
                                Toast.LENGTH_SHORT).show();
                        dismissProgressDlg();
                        break;
                    // 删除蓝牙提醒消息不处理
                    case 2:
                        // Failures with keys 2 and 3 leave the progress dialog on screen.
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }
        }
    };
    
    /**
     * 总开关点击事件<br>
     * 
     * @param view
     */
    public void main_switch_onclick(View view){
        // The stored master flag picks both the prompt and the operation. Flag 0 shows the
        // close-all text and OK queues 6; flag 1 shows the open-all text and queues 5. The scan
        // callback writes flag 1 for 6 and 0 for 5, so each confirmed tap flips it. Other flag
        // values give an empty message and leave mSynOPType unchanged.
        final int mainSwitchFlag = CareRemindDB.getInstance(this).getMainSwitchFlag();
        String titleStr = "";
        switch (mainSwitchFlag)
        {
            case 0:
                titleStr = getString(R.string.close_all_remind);
                break;
            case 1:
                titleStr = getString(R.string.open_all_remind);
                break;
            default:
                break;
        }
        AlertDialog dialog =
                new AlertDialog.Builder(CareRemindActivity.this).setTitle(getString(R.string.prompt))
                        .setMessage(titleStr)
                        .setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (mainSwitchFlag)
                                {
                                    case 0:
                                        mSynOPType = 6;
                                        break;
                                    case 1:
                                        mSynOPType = 5;
                                        break;
                                    default:
                                        break;
                                }
                                // The scan starts for any flag value, including ones the switch
                                // above did not match.
                                scanLeDevice(); // 重新连接
                                
                            }
                        }).setNegativeButton(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                mCurOpId = -1;
                                dialog.dismiss();
                                refreshExpListView();
                                
                            }
                            
                        }).show();
        dialog.setCanceledOnTouchOutside(false);
    }
    
    // ------------------------------------- bluetooth connection ---------------------------------------
    
    private BluetoothAdapter mAdapter;
    /**
     * SCAN_PERIOD is in milliseconds: the scan is given 10 s before the timeout below ends it.
     */
    private ArrayAdapter<String> mArrayAdapter;
    /**
     * Used only to post the scan timeout. It is created on the UI thread in onCreate, so the
     * timeout runs there too.
     */
    private Handler bindHandler;
    private AlertDialog mBluetoothDialog;
    private boolean mScanning;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private final static long SCAN_PERIOD = 10000;
    
    /**
     * Stays null when no device of type "2" is stored; then no scan result can match, and the scan
     * always ends by timeout.
     */
    private String braceletMac; // 绑定智能手环的mac地址
    
    private void initBluetooth()
    {
        // getDefaultAdapter returns null on hardware without Bluetooth, which scanLeDevice checks
        // before scanning.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        
        ArrayList<DeviceInfo> deviceList =
                MinuteDataBaseOpenHelper.getInstance(getApplicationContext()).selectDeviceList(this, "");
        if (null != deviceList && deviceList.size() > 0)
        {
            // Every type "2" entry overwrites braceletMac, so the last one in the list wins.
            for (DeviceInfo info : deviceList)
            {
                if (info.getType().equals("2"))
                {
                    braceletMac = info.getMac(); // 获取智能手环的MAC地址
                }
            }
        }
    }
    
    private void initHandler()
    {
        bindHandler = new Handler()
        {
            
            @Override
            public void handleMessage(Message msg)
            {
                
            }
        };
    }
    
    private void initLeScanCallback()
    {
        mLeScanCallback = new BluetoothAdapter.LeScanCallback()
        {
            
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord)
            {
                // Scan results are moved to the UI thread, where the dialogs, mScanning and the
                // list are used.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (null != device)
                        {
                            String name = device.getName();
                            String address = device.getAddress();
                            if (!TextUtils.isEmpty(name))
                            {
                                // A match needs a non-empty name containing "L28" and an address
                                // equal, case-sensitively, to braceletMac.
                                if (name.contains("L28") && braceletMac != null && braceletMac.equals(address))
                                {
                                	Logger.e("ScanLeBluetooh", getString(R.string.search_device_address) + name + "----" + address);
                                    // Stopping here also clears mScanning, which turns the pending
                                    // timeout into a no-op.
                                    if (mScanning)
                                    {
                                        mAdapter.stopLeScan(mLeScanCallback);
                                        mScanning = false;
                                    }
                                    
                                    // scanLeDevice disconnected before scanning, so this normally
                                    // opens a fresh connection.
                                    if (!CommBleManager.getInstance().isConnected())
                                    {
                                        CommBleManager.getInstance().connectDevice(device);
                                    }
                                    // 将当前操作的提醒同步到设备
                                    CareRemind mCareRemind =
                                            CareRemindDB.getInstance(CareRemindActivity.this).getCareRemindInfoById(
                                                    mCurOpId);
                                    final int cateType = mCareRemind.getCareType(); // 提醒类型
                                    final String remindTime = mCareRemind.getRemindTime(); // 提醒时间
                                    // Single-reminder operations 1 and 3 send code 1; 2 and 4 send
                                    // code 2. The database row itself changes only in the
                                    // broadcast receiver.
                                    switch (mSynOPType)
                                    {
                                        case 1:
                                            CommBleManager.getInstance().settingRemindToDevice(cateType, remindTime,
                                                    1);
                                            break;
                                        case 2:
                                            CommBleManager.getInstance().settingRemindToDevice(cateType, remindTime,
                                                    2);
                                            break;
                                        case 3:
                                            CommBleManager.getInstance().settingRemindToDevice(cateType, remindTime,
                                                    1);
                                            break;
                                        case 4:
                                            CommBleManager.getInstance().settingRemindToDevice(cateType, remindTime,
                                                    2);
                                            break;
                                        case 5:
                                            // Clears the master flag to 0, then sends every
                                            // reminder returned by getAllOpenRemindInfo(0, 0) with
                                            // code 1. Sending runs on a separate thread with a 200
                                            // ms pause between commands, e.g. five reminders take
                                            // about one second. The list refresh below does not
                                            // wait for it.
                                            CareRemindDB.getInstance(CareRemindActivity.this).updateMainswitchFlag(0);
                                            final List<CareRemind> openListForOpen = CareRemindDB.getInstance(CareRemindActivity.this).getAllOpenRemindInfo(0, 0);
                                            new Thread(){
                                                public void run() {
                                                    for (CareRemind careRemind : openListForOpen) {
                                                        final int cateType = careRemind.getCareType(); // 提醒类型
                                                        final String remindTime = careRemind.getRemindTime(); // 提醒时间
                                                        CommBleManager.getInstance().settingRemindToDevice(cateType, remindTime,
                                                                1);
                                                        try {
                                                            sleep(200);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }.start();
                                            refreshExpListView();
                                            break;
                                        case 6:
                                            // Sets the master flag to 1 and sends one command with
                                            // type -1, an empty time and code 6.
                                            CareRemindDB.getInstance(CareRemindActivity.this).updateMainswitchFlag(1);
                                            CommBleManager.getInstance().settingRemindToDevice(-1, "",
                                                    6);
                                            refreshExpListView();
                                            break;
                                        default:
                                            break;
                                    }
                                    // The progress dialog replaces the connecting dialog and stays
                                    // until a broadcast closes it.
                                    showProgressDlg("");
                                    mBluetoothDialog.cancel();
                                }
                            }
                        }
                    }
                });
            }
        };
    }
    
    private void scanLeDevice()
    {
        if ((mAdapter != null) && mAdapter.isEnabled())
        {
            // The timeout is posted before the scan starts. It acts only while mScanning is still
            // true, since a match or the cancel button clears the flag first.
            bindHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mScanning)
                    {
                        mScanning = false;
                        mAdapter.stopLeScan(mLeScanCallback);
                        // The connecting dialog is replaced by a new one whose message becomes the
                        // not-connected error. The refresh then redraws the list from stored data.
                        mBluetoothDialog.dismiss();
                        try
                        {
                            // showBLEBlueListDialog reassigns mBluetoothDialog, so the setMessage
                            // call below targets the new dialog.
                            showBLEBlueListDialog(getString(R.string.prompt));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        mBluetoothDialog.setMessage(getString(R.string.bluetooth_unconnected_erro));
                        refreshExpListView();
                    }
                }
            }, SCAN_PERIOD);
            // Any existing connection is dropped first, so the callback reconnects to the matched
            // device.
            CommBleManager.getInstance().disconnect();
            mScanning = true;
            mAdapter.startLeScan(mLeScanCallback);
            showBLEBlueListDialog(getString(R.string.prompt));
        }
        else
        {
            showConnectBluetoothDialog();
        }
    }
    
    private void showBLEBlueListDialog(String title)
    {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this).setTitle(title).setMessage(getString(R.string.bluetooth_connecting_prompt))
                        .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                if (mScanning)
                                {
                                    mAdapter.stopLeScan(mLeScanCallback);
                                    mScanning = false;
                                }
                                refreshExpListView();
                            }
                            
                        });
        mBluetoothDialog = builder.create();
        mBluetoothDialog.setCanceledOnTouchOutside(false);
        mBluetoothDialog.show();
    }
    
    private void showConnectBluetoothDialog()
    {
        PhoneUtils.showDialog(CareRemindActivity.this,
                getResources().getString(R.string.bluetooth_permission),
                getResources().getString(R.string.bluetooth_permission_prompt),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mAdapter.enable();
                    }
                }, new DialogInterface.OnClickListener()
                {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                }, new DialogInterface.OnDismissListener()
                {
                    
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                    }
                });
    }
}
