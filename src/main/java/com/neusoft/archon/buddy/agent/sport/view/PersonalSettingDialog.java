/*
 * Edits one field of the stored PersonInfo at a time (gender, age, height, weight or sport type)
 * in a dialog whose five input sections share one layout. The constructor inflates the layout and
 * wires the listeners. showDialog(which) records the field index, hides every section, then shows
 * and prefills the chosen one from PersonInfoDb before showing the dialog. OK passes that index to
 * saveValue, which validates the input, writes the whole record back and dismisses on success, and
 * then notifies the ChangeListener. Radio choices are held as digit strings in gender and type
 * until saved.
 */
package com.neusoft.archon.buddy.agent.sport.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;

/**
 * 个人信息设置对话框
 */
public class PersonalSettingDialog extends Dialog {

    private View view;
    private Context context;

    private LinearLayout genderLayout;
    private LinearLayout ageLayout;
    private LinearLayout heightLayout;
    private LinearLayout weightLayout;
    private LinearLayout typeLayout;


    private RadioGroup genderGroup;
    private RadioGroup typeGroup;

    private EditText age_et;
    private EditText height_et;
    private EditText weight_et;

    private Button cancel_btn;
    private Button ok_btn;

    /**
     * Field index chosen by showDialog: 0 gender, 1 age, 2 height, 3 weight, 4 type. It is 0 until
     * showDialog is first called.
     */
    private int index;
    private String gender;
    private String type;

    private ChangeListener changeListener = null;

    /**
     * Called after every OK click, whether or not saveValue accepted the input.
     */
    public interface ChangeListener{
        void onSettingChange();
    }

    /**
     * Views are built and wired here, so showDialog can be called right after construction.
     */
    public PersonalSettingDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        findView();
        setListener();
    }

    private void findView(){

        // Inflated without a parent, then installed as the whole content view below.
        view = LayoutInflater.from(context).inflate(R.layout.person_setting_dialog, null);

        genderLayout = (LinearLayout) view.findViewById(R.id.gender_ll);
        ageLayout = (LinearLayout) view.findViewById(R.id.age_ll);
        heightLayout = (LinearLayout) view.findViewById(R.id.height_ll);
        weightLayout = (LinearLayout) view.findViewById(R.id.weight_ll);
        typeLayout = (LinearLayout) view.findViewById(R.id.type_ll);

        // Inputs are looked up inside their own section layouts, so each id only has to be unique
        // within its section.
        genderGroup = (RadioGroup) genderLayout.findViewById(R.id.gender_group);
        age_et = (EditText) ageLayout.findViewById(R.id.age_input);
        height_et = (EditText) heightLayout.findViewById(R.id.height_input);
        weight_et = (EditText) weightLayout.findViewById(R.id.weight_input);
        typeGroup = (RadioGroup) typeLayout.findViewById(R.id.type_group);

        cancel_btn = (Button) view.findViewById(R.id.btn_cancel);
        ok_btn = (Button) view.findViewById(R.id.btn_ok);

        this.setContentView(view);



    }

    private void setListener(){
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Male maps to "1" and female to "0", the same codes showDialog reads from
                // PersonInfo.sex.
                if(checkedId == R.id.gender_male){
                    gender = "1";
                }else if(checkedId == R.id.gender_female){
                    gender = "0";
                }
            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three buttons map to "0", "1" and "2", the same 0–2 range BuddyReceiver
                // accepts for sport type.
                if(checkedId == R.id.type_1){
                    type = "0";
                }else if(checkedId == R.id.type_2){
                    type = "1";
                }else if(checkedId == R.id.type_3){
                    type = "2";
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs even when saveValue rejected the input and left the dialog
                // open.
                saveValue(index);
                if(changeListener != null){
                    changeListener.onSettingChange();
                }
            }
        });
    }

    /**
     * Loads the current record, changes only the field chosen by index and writes the full record
     * back. Each case dismisses only after a successful write.
     */
    private void saveValue(int index) {
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(getContext());
        PersonInfo person = personInfoDb.getPersonInfo();
        switch (index) {
            case 0:
                // gender always holds a digit string here, seeded by showDialog(0) and updated by
                // the radio listener.
                person.sex = Integer.parseInt(gender);
                PersonInfoDb.getInstance(getContext()).updatePersonInfo(person);
                this.dismiss();
                break;
            case 1:
                String age = age_et.getText().toString().trim();
                // Empty input does nothing and leaves the dialog open. Non-numeric or overlong input
                // is treated as out of range and shows the range message.
                if (!age.isEmpty()) {
                    // For example, "abc" gives 0 and shows the message, "200" is above 150 and
                    // shows the message, and "35" is saved.
                    int value = parseOrZero(age);
                    if (value <= 0 || value > 150) {
                        Toast.makeText(getContext(), context.getResources().getString(R.string.age_scope), Toast.LENGTH_SHORT).show();
                    } else {
                        // Parsing again cannot throw here, because parseOrZero already returned a
                        // valid value in range.
                        person.age = Integer.parseInt(age);
                        PersonInfoDb.getInstance(getContext()).updatePersonInfo(person);
                        this.dismiss();
                    }
                }
                break;
            case 2:
                String height = height_et.getText().toString().trim();
                if (!height.isEmpty()) {
                    // Height accepts 1–250, the same bounds BuddyReceiver applies.
                    int value = parseOrZero(height);
                    if (value <= 0 || value > 250) {
                        Toast.makeText(getContext(), context.getResources().getString(R.string.height_scope), Toast.LENGTH_SHORT).show();
                    } else {
                        person.height = Integer.parseInt(height);
                        PersonInfoDb.getInstance(getContext()).updatePersonInfo(person);
                        this.dismiss();
                    }
                }
                break;
            case 3:
                String weight = weight_et.getText().toString().trim();
                if (!weight.isEmpty()) {
                    // Weight uses the same 1–250 bounds and the same handling of empty and
                    // non-numeric input as height.
                    int value = parseOrZero(weight);
                    if (value <= 0 || value > 250) {
                        Toast.makeText(getContext(), context.getResources().getString(R.string.weight_scope), Toast.LENGTH_SHORT).show();
                    } else {
                        person.weight = Integer.parseInt(weight);
                        PersonInfoDb.getInstance(getContext()).updatePersonInfo(person);
                        this.dismiss();
                    }
                }
                break;
            case 4:
                // type is a digit string from showDialog(4) or the type radio listener.
                person.sportType = Integer.parseInt(type);
                PersonInfoDb.getInstance(getContext()).updatePersonInfo(person);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 for non-numeric text or a value beyond int range; 0 is outside every accepted
     * range, so such input is always rejected.
     */
    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The string array must hold at least five titles. A which outside 0–4 still shows the dialog,
     * but with every section hidden and the title unchanged.
     */
    public void showDialog(int which) {
        Resources res = context.getResources();
        String[] choice = res.getStringArray(R.array.person_setting_dialog);
        this.index = which;
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo person = personInfoDb.getPersonInfo();
        // Every section is hidden first because one dialog instance may be reused for different
        // fields.
        setVisible(View.GONE);
        switch (which) {
            case 0:
                this.setTitle(choice[0]);
                genderLayout.setVisibility(View.VISIBLE);
                // Any stored sex other than 1 checks the female button.
                gender = String.valueOf(person.sex);
                if(gender.equals("1")){
                    ((RadioButton)genderGroup.findViewById(R.id.gender_male)).setChecked(true);
                }else{
                    ((RadioButton)genderGroup.findViewById(R.id.gender_female)).setChecked(true);
                }
                break;
            case 1:
                this.setTitle(choice[1]);
                ageLayout.setVisibility(View.VISIBLE);
                String age = String.valueOf(person.age);
                age_et.setText(age);
                break;
            case 2:
                this.setTitle(choice[2]);
                heightLayout.setVisibility(View.VISIBLE);
                String height = String.valueOf(person.height);
                height_et.setText(height);
                break;
            case 3:
                this.setTitle(choice[3]);
                weightLayout.setVisibility(View.VISIBLE);
                String weight = String.valueOf(person.weight);
                weight_et.setText(weight);
                break;
            case 4:
                this.setTitle(choice[4]);
                typeLayout.setVisibility(View.VISIBLE);
                // This local shadows the field; the field is set through the typeGroup listener
                // when setChecked changes the selection. For stored values outside 0–2, no button
                // is checked.
                String type = String.valueOf(person.sportType);
                if(type.equals("0")){
                    ((RadioButton)typeGroup.findViewById(R.id.type_1)).setChecked(true);
                }else if(type.equals("1")){
                    ((RadioButton)typeGroup.findViewById(R.id.type_2)).setChecked(true);
                }else if(type.equals("2")){
                    ((RadioButton)typeGroup.findViewById(R.id.type_3)).setChecked(true);
                }
                break;
            default:
                break;
        }
        this.show();
    }

    /**
     * Applies one visibility value to all five sections together.
     */
    private void setVisible(int visibility) {
        genderLayout.setVisibility(visibility);
        ageLayout.setVisibility(visibility);
        heightLayout.setVisibility(visibility);
        weightLayout.setVisibility(visibility);
        typeLayout.setVisibility(visibility);
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null stops notifications.
     */
    public void setChangeListener(ChangeListener l) {
        changeListener = l;
    }

}
