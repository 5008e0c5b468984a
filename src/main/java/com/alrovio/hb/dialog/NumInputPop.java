/*
 * Quantity popup that steps by a configurable amount and reports a decimal. newInstance stores the
 * start value, step and callback and writes the start value into the field, while initView binds
 * the field and routes cancel, confirm, plus and minus to one onClick. Plus adds stepValue, minus
 * subtracts it but never goes below one step, and confirm parses the field as a double, hands it
 * to OnNumCallback and hides the popup. Displayed values go through NumTools.subZeroAndDot, and
 * the layout is the same fragment_num_input used by NumInputFragment.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.Arith;
import com.alrovio.hb.tools.KeyBoardUtils;
import com.alrovio.hb.tools.NumTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

public class NumInputPop extends BaseXPopup implements View.OnClickListener {
    /**
     * The quantity field bound by initView. newInstance writes into this popup's own EditText.
     */
    private EditText inNum;
    private OnNumCallback callback;

    private double num;
    private double stepValue;

    public static NumInputPop newInstance(Activity activity,double num,double stepValue,OnNumCallback callback) {
        NumInputPop pop = new NumInputPop(activity);
        pop.callback = callback;
        pop.num = num;
        pop.stepValue = stepValue;
        // The field shows num as given, not rounded to the step; only setNum, called from
        // initView, rounds.
        pop.inNum.setText(NumTools.subZeroAndDot(""+num));
        return pop;
    }

    public NumInputPop(Activity activity){
        super(activity, 2);
    }


    /**
     * 配置参数后，重新给编辑框内容表定值
     * @param num
     * @return
     */
    private String setNum(double num,double stepValue) {
        // A zero step returns num as Java prints a double, so 3 gives "3.0".
        if (stepValue== 0){
            return num+"";
        }else{
            String n;
            try {
                // Otherwise the result is an integer multiple q of the step. q is the ceiling of
                // num divided by the step at one decimal through Arith.div, raised by one if q
                // times the step still falls short of num. With num 2.3 and step 0.5, a quotient
                // of 4.6 gives q 5 and the text "2.5".
                double q = Math.ceil(Arith.div(num,stepValue,1));
                if (Arith.mul(q,stepValue) < num) {
                    q++;
                }
                n = String.valueOf(Arith.mul(q,stepValue));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                n="0";
            }
            return n;
        }
    }

    @Override
    protected void initView() {
        inNum = findViewById(R.id.in_num);
        inNum.setText(setNum(num,stepValue));
        // The whole text is selected so typing replaces it.
        inNum.setSelection(0,inNum.getText().toString().length());
        findViewById(R.id.c_negativeButton).setOnClickListener(this);
        findViewById(R.id.c_positiveButton).setOnClickListener(this);

        findViewById(R.id.iv_btn_add).setOnClickListener(this);
        findViewById(R.id.iv_btn_mius).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.c_negativeButton:
                hide();
                break;
            // Empty or non-numeric text toasts and keeps the popup open. Any parseable value,
            // including zero or a value that is not a multiple of the step, is passed on as typed.
            case R.id.c_positiveButton:
                String numstr = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr)){
                    CmToast.showShort(context,"请输入购买数量");
                    break;
                }
                double num;
                try {
                    num = Double.parseDouble(numstr);
                }catch (Exception e){
                    CmToast.showShort(context,"请输入购买数量");
                    return;
                }
                if(callback!=null){
                    callback.onBack(num);
                }
                hide();
                break;
            case R.id.iv_btn_add:
                String numstr2 = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr2)){
                    // An empty field jumps to exactly one step.
                    inNum.setText(NumTools.subZeroAndDot("" + stepValue));
                }else{
                    // Unparseable text counts as 0, so plus shows one step. With step 0.5, 2
                    // becomes 2.5.
                    double n = 0;
                    try {
                        n = Double.parseDouble(numstr2);
                    }catch (Exception e){
                    }
                    n+=stepValue;
                    inNum.setText(NumTools.subZeroAndDot(""+n));
                }
                inNum.setSelection(inNum.getText().toString().length());
                break;
            case R.id.iv_btn_mius:
                String numstr3 = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr3)){
                    // Empty text on minus shows the step without subZeroAndDot, so a step of 1
                    // appears as 1.0.
                    inNum.setText(""+(stepValue));
                }else{
                    double n = 1;
                    try {
                        n = Double.parseDouble(numstr3);
                    }catch (Exception e){
                    }
                    // Values below two steps reset to a single step instead of subtracting. With
                    // step 0.5: 3 becomes 2.5, 1.5 becomes 1, and 0.8 becomes 0.5. Unparseable text
                    // counts as 1.
                    if(n<stepValue*2){
                        inNum.setText(NumTools.subZeroAndDot("" + stepValue));
                    }else{
                        inNum.setText(NumTools.subZeroAndDot(""+(n-stepValue)));
                    }
                }
                inNum.setSelection(inNum.getText().toString().length());
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden from inNum after the base dismiss.
        KeyBoardUtils.hideSoftKeyboard(context,inNum);
    }

    /**
     * Receives the confirmed quantity as a double, unrounded.
     */
    public interface OnNumCallback{
        void onBack(double num);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_num_input;
    }
}
