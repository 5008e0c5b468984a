/*
 * Shows a customer-service phone number in a centred dialog and offers to dial it. getMobile is
 * the single read of the number and tolerates a null service record; both the displayed text and
 * dial fall back to the same "暂无专属客服" message when it is empty. A click on either button dismisses
 * the dialog, after trying to dial when it was the call button.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.enjoy.xbase.dialog.BaseDialog;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.AboutBean;

/**
 * Dialog of the user's dedicated customer service: shows its phone number, and "拨打" hands the
 * number to the dialer (ACTION_DIAL, no call permission needed) and closes the dialog.
 */
public class CSDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Held as an Activity because dial starts the dialer and shows toasts from it.
     */
    private final Activity context;
    private final AboutBean.CustomerServiceBean customerService;

    public CSDialog(Activity context, AboutBean.CustomerServiceBean customerService) {
        super(context, R.style.dialog_common_down);
        this.context = context;
        this.customerService = customerService;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cs_dialog;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        // Without a window there is nothing to size, so the defaults are left as they are.
        if (window == null) {
            return;
        }
        // WRAP_CONTENT sizes the dialog to its layout rather than to the screen.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.cs_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.cs_dialog_call).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        TextView tvPhone = findViewById(R.id.cs_dialog_phone);
        tvPhone.setText(TextUtils.isEmpty(getMobile()) ? "暂无专属客服" : getMobile());
    }

    @Override
    public void onClick(View v) {
        // The cancel button skips this and only reaches the dismiss below.
        if (v.getId() == R.id.cs_dialog_call) {
            dial();
        }
        // Runs for both buttons, including after dialing failed or the number was empty.
        dismiss();
    }

    private String getMobile() {
        return customerService == null ? null : customerService.getMobile();
    }

    private void dial() {
        if (TextUtils.isEmpty(getMobile())) {
            CmToast.showLong(context, "暂无专属客服");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example, a mobile of 12345 becomes the URI "tel:12345".
        intent.setData(Uri.parse("tel:" + getMobile()));
        // If no app handles ACTION_DIAL, startActivity throws ActivityNotFoundException, which is
        // caught here and shown as a toast.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CmToast.showLong(context, "无法打开拨号");
        }
    }
}
