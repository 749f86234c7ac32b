/*
 * Lets the user pick one of four alarm types and, for the custom type, edit its label, then
 * returns the choice to the calling screen when Back is pressed. initEvents reads the starting
 * type and name from the intent extras. showType redraws the four icons with one highlighted and
 * folds the edit box back into a text label. onClick switches the type or opens the edit box.
 * onBackPressed turns the final type into a label through getTypeLabel and sets the result before
 * the screen closes.
 */
package com.syveria.childclock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.db.table.Alarm;

/**
 * Keeps the selected type in currentType and the working label in currentName; the caller receives
 * them only from onBackPressed.
 */
@Deprecated
public class AlarmTypeActivity extends ToolbarActivity {
    private int currentType=0;//0,1,2,3
    /**
     * Working label: starts as the "name" extra, is overwritten from the edit box on every
     * showType call, and is replaced by getTypeLabel's result in onBackPressed.
     */
    private String currentName;

    @BindView(R.id.iv_op_diy) ImageView ivDiy;
    @BindView(R.id.iv_op_study) ImageView ivStudy;
    @BindView(R.id.iv_op_getup) ImageView ivGetup;
    @BindView(R.id.iv_op_sleep) ImageView ivSleep;
    @BindView(R.id.et_op_diy_txt) EditText etDiy;
    @BindView(R.id.tv_op_diy_txt) TextView tvDiy;

    // Type 0 gives its custom name, or the default label when no custom name is set
    public static String getTypeLabel(Context context,int type,String name){
        // Any type outside the four cases returns null, which onBackPressed then sends back as the
        // "name" extra; for the three fixed types the name argument is ignored.
        int resId;
        switch (type){
            case Alarm.DEFINE:
                if( !TextUtils.isEmpty(name)) return name;
                resId=R.string.op_diy;
                break;
            case Alarm.STUDY:
                resId=R.string.study;
                break;
            case Alarm.GETUP:
                resId=R.string.getup;
                break;
            case Alarm.SLEEP:
                resId=R.string.sleep;
                break;
            default:
                return null;
        }
        return context.getString(resId);
    }

    @Override
    protected void initData(Bundle bundle) {
        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_type;
    }

    @Override
    protected CharSequence getLeftMenuText() {
        return "    ";
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.alarm_type);
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }

    /**
     * Highlights only the icon for the given type; an unknown type leaves all four icons as they
     * were but still runs the steps after the switch.
     */
    public void showType(int type){
        switch (type){
            case Alarm.DEFINE:
                ivDiy.setImageResource(R.drawable.setup_selected_c);
                ivStudy.setImageResource(R.drawable.study__c);
                ivGetup.setImageResource(R.drawable.getup_c);
                ivSleep.setImageResource(R.drawable.sleep_c);
                break;
            case Alarm.STUDY:
                ivDiy.setImageResource(R.drawable.setup__c);
                ivStudy.setImageResource(R.drawable.study_selected_c);
                ivGetup.setImageResource(R.drawable.getup_c);
                ivSleep.setImageResource(R.drawable.sleep_c);
                break;
            case Alarm.GETUP:
                ivDiy.setImageResource(R.drawable.setup__c);
                ivStudy.setImageResource(R.drawable.study__c);
                ivGetup.setImageResource(R.drawable.getup_selected_c);
                ivSleep.setImageResource(R.drawable.sleep_c);
                break;
            case Alarm.SLEEP:
                ivDiy.setImageResource(R.drawable.setup__c);
                ivStudy.setImageResource(R.drawable.study__c);
                ivGetup.setImageResource(R.drawable.getup_c);
                ivSleep.setImageResource(R.drawable.sleep_selected_c);
                break;
        }
        // Closes any open edit: the text label shows again and currentName takes the edit box
        // text, or the op_diy string when the box is empty. The label copies the raw text, so an
        // empty box gives an empty label but a non-empty currentName.
        tvDiy.setVisibility(View.VISIBLE);
        etDiy.setVisibility(View.GONE);
        currentName=TextUtils.isEmpty(etDiy.getText())? getString(R.string.op_diy) :etDiy.getText().toString();
        tvDiy.setText(etDiy.getText());
    }
    @Override
    protected void initEvents() {
        // Missing extras give type 0 and a null name.
        currentType=getIntent().getIntExtra("current",0);
        currentName=getIntent().getStringExtra("name");
       // Only the custom type seeds the edit box. For the other types the box stays empty, so
       // showType sets currentName to the op_diy string, which getTypeLabel later ignores for
       // those types.
       if(currentType==Alarm.DEFINE){
            currentName = TextUtils.isEmpty(currentName)?getString(R.string.op_diy):currentName;
            etDiy.setText(currentName);
        }
        showType(currentType);
    }

    @OnClick({R.id.tv_op_diy_txt,R.id.iv_op_diy,R.id.iv_op_getup,R.id.iv_op_sleep,R.id.iv_op_study})
    public void onClick(View view){
        switch (view.getId()){
            // Swaps the text label for the edit box and puts the cursor after the last character,
            // so typing appends.
            case R.id.tv_op_diy_txt:
                tvDiy.setVisibility(View.GONE);
                etDiy.setVisibility(View.VISIBLE);
                etDiy.setFocusable(true);
                etDiy.setCursorVisible(true);
                etDiy.requestFocus();
                etDiy.setSelection(etDiy.getText().length());
                break;
            case R.id.iv_op_diy:
                // showType does not read currentType, so setting the field afterwards is harmless;
                // any icon tap also commits an open edit.
                showType(Alarm.DEFINE);
                currentType=Alarm.DEFINE;
                break;
            case R.id.iv_op_getup:
                showType(Alarm.GETUP);
                currentType=Alarm.GETUP;
                break;
            case R.id.iv_op_sleep:
                showType(Alarm.SLEEP);
                currentType=Alarm.SLEEP;
                break;
            case R.id.iv_op_study:
                showType(Alarm.STUDY);
                currentType=Alarm.STUDY;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.error("","BACK:"+currentType);
        // Takes a label still being edited. The result uses result code 104 with extras "current"
        // (type code) and "name" (label from getTypeLabel). The caller must check for 104, not
        // RESULT_OK.
        showType(currentType);
        currentName=getTypeLabel(context,currentType,currentName);
        Intent i = new Intent();
        i.putExtra("current",currentType);
        i.putExtra("name",currentName);
        // setResult has to run before super.onBackPressed finishes the screen, because a result
        // set after finishing is not delivered.
        setResult(104,i);
        super.onBackPressed();
    }

}
