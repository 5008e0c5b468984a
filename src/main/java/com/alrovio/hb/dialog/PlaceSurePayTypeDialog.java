package com.alrovio.hb.dialog;

import android.app.Activity;
import android.view.View;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

import java.util.List;

/**
 * Bottom chooser of the pay type on the order confirmation screen. It lists only the types the
 * order offers (paymentMethodList: 0 bank transfer, 1 online, 4 credit; a null or empty list
 * shows all three) and reports the picked type through the OnViewChangeListener as
 * onCallback(type), then closes.
 */
public class PlaceSurePayTypeDialog extends BaseXPopup {

    public static final int PAY_TRANSFER = 0;
    public static final int PAY_ONLINE = 1;
    public static final int PAY_CREDIT = 4;

    // No initializer: it is set from iniCreateData, which runs inside the super constructor.
    private List<Integer> paymentMethodList;

    public PlaceSurePayTypeDialog(Activity context, List<Integer> paymentMethodList) {
        super(context, BASE_POP_BUTTOM, new Object[]{paymentMethodList});
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        paymentMethodList = (List<Integer>) objects[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.place_sure_pay_type_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        bindRow(R.id.place_sure_pay_type_0, PAY_TRANSFER);
        bindRow(R.id.place_sure_pay_type_1, PAY_ONLINE);
        bindRow(R.id.place_sure_pay_type_4, PAY_CREDIT);
        findViewById(R.id.place_sure_pay_type_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void bindRow(int viewId, final int payType) {
        View row = findViewById(viewId);
        boolean offered = paymentMethodList == null || paymentMethodList.isEmpty()
                || paymentMethodList.contains(payType);
        row.setVisibility(offered ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                OnAppListener.OnViewChangeListener listener = getListener();
                if (listener != null) {
                    listener.onCallback(payType);
                }
            }
        });
    }
}
