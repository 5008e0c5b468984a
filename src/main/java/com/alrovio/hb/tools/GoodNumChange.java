package com.alrovio.hb.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alrovio.hb.bean.goods.IGood;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches a quantity field of a goods item while the user types: a quantity above the purchase
 * limit or the stock is replaced at once by the highest allowed one (NumTools.computerNum, with its
 * toast). Rounding to the step and the minimum are left to the add-to-cart check, so that typing
 * "1" on the way to "12" is not corrected. A new GoodNumChange on the same field replaces the
 * previous one.
 */
public class GoodNumChange implements TextWatcher {

    private static final Map<EditText, WeakReference<GoodNumChange>> BOUND = new WeakHashMap<>();

    private final Context context;
    private final EditText editText;
    private final IGood good;
    private boolean selfChange;

    public GoodNumChange(Context context, EditText editText, IGood good) {
        this.context = context;
        this.editText = editText;
        this.good = good;
        WeakReference<GoodNumChange> oldRef = BOUND.put(editText, new WeakReference<>(this));
        GoodNumChange old = oldRef == null ? null : oldRef.get();
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || good == null) {
            return;
        }
        String text = s.toString().trim();
        double num;
        try {
            num = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Empty or half-typed text is left alone.
            return;
        }
        if (num > good.getMaxNum() || num > good.getStockNum()) {
            NumTools.ComNum comNum = NumTools.computerNum(context, good, num);
            selfChange = true;
            editText.setText(comNum.num);
            editText.setSelection(editText.getText().length());
            selfChange = false;
        }
    }
}
