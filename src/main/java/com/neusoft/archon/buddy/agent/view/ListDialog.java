/*
 * Shows a dialog for choosing a folder. It lists the subdirectories of the current path whose full
 * path contains "sdcard", sorted by name, each with a checkbox. Tapping an unchecked row opens
 * that folder if it has a subdirectory, and checks it otherwise. Checking a row unchecks all
 * others through mCheckMap and records its path; tapping the path text moves up until ROOT_PATH.
 * The OK button passes the recorded path to the ListListener and closes the dialog.
 */
package com.neusoft.archon.buddy.agent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class ListDialog extends AlertDialog {

    private ListView mListView;
    private Context mContext;
    /**
     * Path reported on OK. It is set when a row is checked and cleared to "" on uncheck, on row
     * taps and on moving up; it is null if none of these happened.
     */
    private String mGetImagePath;
    private ListListener mImageListListener;
    /**
     * Checked state for each row position of the current list. Each new adapter sets its positions
     * to false, and the checkbox listener keeps at most one of them true.
     */
    private HashMap<Integer, Boolean> mCheckMap = new HashMap<Integer, Boolean>();
    private TextView mParentPathText;
    private FileListAdapter mFileAdpter;
    /**
     * Static, so every dialog built writes the same value. It is the start folder and the upper
     * limit for moving up.
     */
    private static String ROOT_PATH = "/mnt";

    /**
     * 构造方法
     * @param context context
     */
    public ListDialog(Context context) {
        super(context);
        this.mContext = context;
        // The parent of the external storage directory becomes the root, e.g. "/storage/emulated"
        // for "/storage/emulated/0". "/mnt" is kept only when there is no parent.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory.getParent() != null) {
            ROOT_PATH = externalStorageDirectory.getParent();
        }

        init();
        Log.d("BUDDY", ROOT_PATH);
    }

    /**
     * 设置监听
     * @param imageListListener listener
     */
    public void setListListener(ListListener imageListListener) {
        this.mImageListListener = imageListListener;
    }

    private void init() {
        setTitle(mContext.getResources().getString(R.string.file_list_dialog_title));
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.file_list_dialog_OK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.e("111", "selected path : " + mGetImagePath);
                        if (mImageListListener != null) {
                            // The path may be "" or null when nothing is checked, and the listener
                            // gets it as it is.
                            mImageListListener.onListListener(mGetImagePath);
                        }
                        dismiss();
                        return;
                    }
                });

        setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.file_list_dialog_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        return;
                    }
                });
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.list_layout, null);

        mListView = (ListView) view.findViewById(R.id.filelist);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                CheckBox mCheckBox = ((ViewHolder) itemView.getTag()).mCheckBox;
                // Tapping a checked row does nothing; a row is unchecked through its checkbox
                // itself.
                if (!mCheckBox.isChecked()) {
                    mGetImagePath = "";
                    File file = (File) mFileAdpter.getItem(position);
                    File[] allFiles = file.listFiles();
                    if (allFiles != null) {
                        // If the tapped folder has any subdirectory, the tap opens it. A listable
                        // folder with none is checked instead, which fires the checkbox listener
                        // and records its path. A folder that can't be listed is ignored.
                        Arrays.sort(allFiles, new CompratorByName());
                        for (int i = 0; i < allFiles.length; i++) {
                            if (allFiles[i].isDirectory()) {
                                initData(file);
                                return;
                            }
                        }
                        ((ViewHolder) itemView.getTag()).mCheckBox.setChecked(true);
                    }
                }
            }
        });

        mParentPathText = (TextView) view.findViewById(R.id.parent_path);
        mParentPathText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pathString = mParentPathText.getText().toString();
                if (!pathString.equals(ROOT_PATH)) {
                    mGetImagePath = "";
                    // Keeps the trailing slash: "/storage/emulated" becomes "/storage/", which
                    // File treats as "/storage".
                    pathString = pathString.substring(0, pathString.lastIndexOf("/") + 1);
                    File mPathFile = new File(pathString);
                    initData(mPathFile);
                }

            }
        });

        File mPathFile = new File(ROOT_PATH);
        // Builds the first list before the view is attached to the dialog.
        initData(mPathFile);

        setView(view);
    }

    private void initData(File mPathFile) {
        boolean isRoot = false;
        String parentFileString = mPathFile.getParent();
        // getParent() is null for "/", so the root itself is not marked as root here.
        if ("/".equals(parentFileString)) {
            isRoot = true;
        }
        // The path text is updated even when the folder yields nothing to list; in that case the
        // old adapter and rows stay.
        mParentPathText.setText(mPathFile.getAbsolutePath());
        ArrayList<File> data = new ArrayList<File>();

        File[] fileList = mPathFile.listFiles();
        if (fileList != null) {
            Arrays.sort(fileList, new CompratorByName());
        }
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    // Only directories whose full path contains "sdcard" are shown, and plain
                    // files are never listed.
                    if (file.getPath().contains("sdcard")) {
                        data.add(file);
                    }
                }
            }
            // A new adapter per folder resets the checks for its positions in the shared map.
            mFileAdpter = new FileListAdapter(mContext, data, isRoot);
            mListView.setAdapter(mFileAdpter);
        }
    }

    private class FileListAdapter extends BaseAdapter {

        private boolean isRoot;
        private ArrayList<File> mFileList;
        private Context mContext;

        public FileListAdapter(Context context, ArrayList<File> fileList, boolean isRoot) {
            this.mFileList = fileList;
            this.isRoot = isRoot;
            this.mContext = context;
            for (int i = 0; i < mFileList.size(); i++) {
                mCheckMap.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A fresh row is inflated on every call. The state is restored before the listener is
            // attached, so restoring it does not fire the listener.
            ViewHolder viewHolder = new ViewHolder();
            LayoutInflater mLayoutIinlater = LayoutInflater.from(mContext);
            View view = mLayoutIinlater.inflate(R.layout.list_item, null);
            viewHolder.mTextView = (TextView) view.findViewById(R.id.folder_name);
            viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.folder_check);
            view.setTag(viewHolder);
            final int tempPosition = position;
            viewHolder.mTextView.setText(mFileList.get(position).getName());
            viewHolder.mCheckBox.setChecked(mCheckMap.get(position));
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keyed by the final position captured for this row.
                    mCheckMap.put(tempPosition, isChecked);
                    if (isChecked) {
                        // Sets every other position to false so only this row stays checked.
                        // notifyDataSetChanged then rebuilds the rows from the map.
                        setCheckBoxFalse(tempPosition);
                        mGetImagePath = mFileList.get(tempPosition).getAbsolutePath();

                    } else {
                        mGetImagePath = "";
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Walks keys 0 to size - 1 of mCheckMap, which match row positions, and makes only the
         * given one true.
         */
        private void setCheckBoxFalse(int position) {
            for (int i = 0; i < mCheckMap.size(); i++) {
                if (i == position) {
                    mCheckMap.put(i, true);
                } else {
                    mCheckMap.put(i, false);
                }
            }
        }
    }

    private class ViewHolder {
        TextView mTextView;
        CheckBox mCheckBox;
    }

    /**
     * 回调接口
     */
    public interface ListListener {
        /**
         * 点击确定后调用
         * @param list 获取的sdcard地址
         */
        public void onListListener(String list);
    }

    /**
     * Orders files by trimmed name with String.compareTo, so the order is case-sensitive and
     * uppercase names come before lowercase. A null on either side compares as equal.
     */
    static class CompratorByName implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            if (f1 != null && f2 != null) {
                String name0 = f1.getName();
                String name1 = f2.getName();
                return name0.trim().compareTo(name1.trim());
            } else {
                return 0;
            }

        }

        @Override
        public boolean equals(Object object) {
            return true;
        }

    }
}
