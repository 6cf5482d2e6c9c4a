/*
 * Feeds an expandable list in which each group is a CareRemindNote whose parent is a CareRemind
 * for one care type and whose children are that type's CareRemind time entries. A group row's add
 * control opens a time picker. A picked time not already stored is inserted into CareRemindDB as a
 * new child, after which the listener refreshes the list and gets the new row with state 1. A
 * child row's switch click reports state 4 or 3 through the same listener. setSwitchListener has
 * to be called before either click happens, because mSwitchListener is used without a null check.
 */
package com.main.modify.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.main.modify.bracelet.utils.CareRemindUtil;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemind;
import com.neusoft.archon.buddy.agent.sport.bean.CareRemindNote;
import com.neusoft.archon.buddy.agent.sport.db.CareRemindDB;
import com.neusoft.archon.buddy.agent.view.Switch;
import com.neusoft.archon.buddy.agent.view.WheelDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * CareRemindAdapter Description:
 * 管家提醒列表适配器(可扩展)
 */

public class CareRemindAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept as the same list object the caller passed in, so every count and lookup reads the
     * caller's current contents.
     */
    private List<CareRemindNote> mNoteList;
    private SwitchListener mSwitchListener;

    public interface SwitchListener {
        /**
         * The adapter passes mainId as a database row id and uses three state values: 1 after a
         * child is inserted, 3 when a child whose flag is 1 is clicked, and 4 when a child whose
         * flag is 0 is clicked.
         */
        void onClickSwitchListener(String desc, long mainId, int state);
        /**
         * Called right after a successful insert so the host can reload the list that now holds
         * the new child.
         */
        void refreshExpListView();
    }

    public CareRemindAdapter(Context context, List<CareRemindNote> noteList) {
        mContext = context;
        mNoteList = noteList;
        inflater = LayoutInflater.from(context);
    }

    public void setSwitchListener(SwitchListener listener) {
        mSwitchListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mNoteList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mNoteList.get(groupPosition).childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNoteList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mNoteList.get(groupPosition).childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the parent's _id. The cast requires each note's parent to be a
        // CareRemind.
        return ((CareRemind) mNoteList.get(groupPosition).parent).get_id();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mNoteList.get(groupPosition).childList.get(childPosition).get_id();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on every call, so the add listener
        // below always belongs to this groupPosition.
        convertView = inflater.inflate(R.layout.careremind_extlist_gitem, null);
        ImageView careParentImg = (ImageView) convertView.findViewById(R.id.care_type_img);
        TextView careParentLabel = (TextView) convertView.findViewById(R.id.care_type_label);
        TextView addCareRemind = (TextView) convertView.findViewById(R.id.add_care_time);
        final CareRemind remindParent = (CareRemind) mNoteList.get(groupPosition).parent;
        Drawable imgRes = CareRemindUtil.getRemindGroupIcon(mContext, remindParent.getCareType());
        careParentImg.setImageDrawable(imgRes);
        String labelname = CareRemindUtil.getCareNameByType(mContext, remindParent.getCareType());
        careParentLabel.setText(labelname);
        addCareRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleName = CareRemindUtil.getPickerNameByType(mContext, remindParent.getCareType());
                // Presets the picker to the current time in 24-hour form, for example 14:05.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                String curTime = df.format(new Date());
                WheelDatePickerDialog mDatePickerDialog = new WheelDatePickerDialog(mContext, curTime, titleName, 1);
                mDatePickerDialog.setDatePickerListener(new WheelDatePickerDialog.DatePickerDialogBtnListener() {
                    @Override
                    public void pressOkBtn(String time) {
                        // Only the time string is passed in, so the duplicate check is not
                        // narrowed to this care type by anything shown here.
                        boolean hasRepeat = CareRemindDB.getInstance(mContext).hasRepeatTime(time);
                        if (hasRepeat) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.time_not_repeat), Toast.LENGTH_SHORT).show();
                        } else {
                            String careName = CareRemindUtil.getCareNameByType(mContext, remindParent.getCareType());
                            // The new child copies the group's care id as its parent id and the
                            // group's care type, and takes its display name from that type.
                            CareRemind childCareRemind = new CareRemind();
                            childCareRemind.setParentId(remindParent.getCareId());
                            childCareRemind.setCareType(remindParent.getCareType());
                            childCareRemind.setCareName(careName);
                            childCareRemind.setRemindTime(time);
                            // A new child starts with flag 1, which getChildView shows as an
                            // unchecked switch.
                            childCareRemind.setSwitchFlag(1);
                            childCareRemind.setSynState(1);
                            childCareRemind.setMainSwitch(0);
                            long rowId = CareRemindDB.getInstance(mContext).insertCareRemindInfo(childCareRemind);
                            // The insert returns the new row id, and only a positive id counts as
                            // success. That id is then reported as mainId with state 1. If the
                            // insert fails, nothing is refreshed or reported.
                            if (rowId > 0) {
                                mSwitchListener.refreshExpListView();
                                childCareRemind.getSwitchFlag();
                                String dialogSum = CareRemindUtil.getSynDialogSumByType(mContext, remindParent.getCareType());
                                mSwitchListener.onClickSwitchListener(dialogSum, rowId, 1);
                            }
                        }
                    }

                    @Override
                    public void pressCancelBtn() {
                    }

                });
                mDatePickerDialog.show();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Child rows are reused. The holder stored in the tag saves looking up the three views
        // again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.careremind_extlist_citem, null);
            holder = new ChildViewHolder();
            holder.mChildCareLabel = (TextView) convertView.findViewById(R.id.child_care_label);
            holder.mChildCareTime = (TextView) convertView.findViewById(R.id.child_care_time);
            holder.mChildCareSwitch = (Switch) convertView.findViewById(R.id.remind_item_switch);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final CareRemind childRemind = mNoteList.get(groupPosition).childList.get(childPosition);
        String labelname = CareRemindUtil.getCareNameByType(mContext, childRemind.getCareType());
        holder.mChildCareLabel.setText(labelname);
        holder.mChildCareTime.setText(childRemind.getRemindTime());
        int switchFlag = childRemind.getSwitchFlag();
        // A flag of 0 shows as checked, and any other value shows as unchecked.
        holder.mChildCareSwitch.setChecked(switchFlag==0?true:false);

        // The listener is replaced on every bind, so a recycled row reports the child it currently
        // shows and not an earlier one.
        holder.mChildCareSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again when the click happens, not when the row was bound. A
                // flag of 0 reports 4, a flag of 1 reports 3, and any other value reports nothing.
                // The adapter never changes the flag itself.
                int switchFlag = childRemind.getSwitchFlag();
                String dialogSum = CareRemindUtil.getSynDialogSumByType(mContext, childRemind.getCareType());
                switch (switchFlag) {
                    case 0:
                        mSwitchListener.onClickSwitchListener(dialogSum, childRemind.get_id(), 4);
                        break;
                    case 1:
                        mSwitchListener.onClickSwitchListener(dialogSum, childRemind.get_id(), 3);
                        break;
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the label, time and switch views of one child row, attached to that row as its tag.
     */
    private class ChildViewHolder {
        public TextView mChildCareLabel;
        public TextView mChildCareTime;
        public Switch mChildCareSwitch;
    }

}
