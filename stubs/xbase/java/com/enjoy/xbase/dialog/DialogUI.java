/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: hint dialogs (android.app.AlertDialog) with a title, a message and one or two buttons.
 * The left button is the negative one and calls OnClickBack.onLeft, the right button the positive
 * one and calls onRight; either button closes the dialog by itself. Nothing is shown (and null is
 * returned) for a null context or a finishing activity.
 */
package com.enjoy.xbase.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUI {

    private static final String DEFAULT_TITLE = "温馨提示";
    private static final String DEFAULT_LEFT = "取消";
    private static final String DEFAULT_OK = "确定";

    public interface OnClickBack {
        void onLeft(DialogInterface dialog);

        void onRight(DialogInterface dialog);
    }

    /** Two buttons with the given title and texts. */
    public static Dialog createHint(Context context, String title, String msg, String leftText,
                                    String rightText, OnClickBack back) {
        return show(context, title, msg, leftText, rightText, back);
    }

    /** Title "温馨提示", left button "取消" (onLeft) and the given right button (onRight). */
    public static Dialog createHint(Context context, String msg, String rightText, OnClickBack back) {
        return show(context, DEFAULT_TITLE, msg, DEFAULT_LEFT, rightText, back);
    }

    /** Information only: one "确定" button that closes it. */
    public static Dialog createHint(Context context, String msg) {
        return show(context, DEFAULT_TITLE, msg, null, DEFAULT_OK, null);
    }

    /** One button (onRight). */
    public static Dialog createHintOne(Context context, String msg, String btnText, OnClickBack back) {
        return show(context, DEFAULT_TITLE, msg, null, btnText, back);
    }

    private static Dialog show(Context context, String title, String msg, String leftText,
                               String rightText, final OnClickBack back) {
        Activity activity = LoadDialog.findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true);
        if (leftText != null) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (back != null) {
                        back.onLeft(dialog);
                    }
                }
            });
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (back != null) {
                        back.onRight(dialog);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // the activity's window is gone (BadTokenException)
            return null;
        }
        return dialog;
    }
}
