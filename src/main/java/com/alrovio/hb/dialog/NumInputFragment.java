/*
 * Whole-number quantity picker shown as a dialog fragment. newInstance stores the starting value
 * and callback, onCreateView inflates the layout, and initView fills the field and routes the
 * cancel, confirm, plus and minus buttons to the single onClick. Plus and minus keep the field a
 * whole number no lower than 1, and confirm parses it as an int and passes it to OnNumCallback
 * before dismissing. Dismissal also hides the soft keyboard.
 */
package com.alrovio.hb.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.KeyBoardUtils;

public class NumInputFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private EditText inNum;
    private OnNumCallback callback;

    private int num;

    /**
     * Values are set straight into fields rather than fragment arguments, so they exist only on
     * this instance.
     */
    public static NumInputFragment newInstance(int num,OnNumCallback callback){
        NumInputFragment fragment = new NumInputFragment();
        fragment.callback = callback;
        fragment.num = num;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a later onCreateView reuses it while initView
        // rebinds the text and listeners each time.
        if(view==null)view = inflater.inflate(R.layout.fragment_num_input,container,false);
        initView();
        return view;
    }

    private void initView(){
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        inNum = view.findViewById(R.id.in_num);
        inNum.setText(""+num);
        // The whole text is selected so the first keystroke replaces the starting value.
        inNum.setSelection(0,inNum.getText().toString().length());

        view.findViewById(R.id.c_negativeButton).setOnClickListener(this);
        view.findViewById(R.id.c_positiveButton).setOnClickListener(this);

        view.findViewById(R.id.iv_btn_add).setOnClickListener(this);
        view.findViewById(R.id.iv_btn_mius).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.c_negativeButton:
                dismiss();
                break;
            case R.id.c_positiveButton:
                String numstr = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr)){
                    CmToast.showShort(getContext(),"请输入购买数量");
                    break;
                }
                // Decimal or out-of-range text such as 2.5 fails parseInt and only toasts, leaving
                // the dialog open.
                int num;
                try {
                    num = Integer.parseInt(numstr);
                }catch (Exception e){
                    CmToast.showShort(getContext(),"请输入购买数量");
                    return;
                }
                // The callback is optional; without one, confirm just closes.
                if(callback!=null){
                    callback.onBack(num);
                }
                dismiss();
                break;
            case R.id.iv_btn_add:
                String numstr2 = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr2)){
                    inNum.setText("1");
                }else{
                    // Unparseable text leaves n at 0, so plus then shows 1. A decimal such as 2.7
                    // becomes 3, because the cast truncates 3.7.
                    double n = 0;
                    try {
                        n = Double.parseDouble(numstr2);
                    }catch (Exception e){
                    }
                    n++;
                    // whole number so the confirm button can parse it as an int
                    inNum.setText(""+(int)n);
                }
                inNum.setSelection(inNum.getText().toString().length());
                break;
            case R.id.iv_btn_mius:
                String numstr3 = inNum.getText().toString();
                if(TextUtils.isEmpty(numstr3)){
                    inNum.setText("1");
                }else{
                    // n starts at 1, so unparseable text, including decimals, drops to 0 and shows
                    // 1. Nothing goes below 1: 5 becomes 4, while 2 and 1 both become 1.
                    int n = 1;
                    try {
                        n = Integer.parseInt(numstr3);
                    }catch (Exception e){
                    }
                    n--;
                    if(n<2){
                        inNum.setText("1");
                    }else{
                        inNum.setText(""+n);
                    }
                }
                inNum.setSelection(inNum.getText().toString().length());
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is hidden through the hosting activity, then the base dismiss is called
        // again.
        KeyBoardUtils.hideInput(getActivity());
        super.dismiss();
    }

    public void show(FragmentManager fragmentManager){
        // Always shown under the fragment tag "num".
        super.show(fragmentManager,"num");
    }

    /**
     * Receives the confirmed whole number.
     */
    public interface OnNumCallback{
        void onBack(int num);
    }
}
