/*
 * Builds a full-width choice dialog pinned to the bottom of the window from the values a Builder
 * held when create() was called; those values do not change afterwards. Showing the dialog runs
 * onCreate, which sizes the window, adds one row per item and wires the cancel button and the
 * dismiss callback. Every tap is routed to the listener when one is set, and otherwise it just
 * dismisses the dialog. Call the Builder setters first, then create() and show().
 */
package com.alrovio.hb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrovio.hb.R;

/**
 * Choice list sliding up from the bottom, with a cancel button. Made through Builder: the items,
 * the preselected position (highlighted) and a ChoiceItemListener, which gets the picked position
 * (onChoice), the cancel button (onCancel) and every close of the dialog (onDismiss). The
 * listener closes the dialog itself in onChoice / onCancel.
 */
public class DownListDialog extends Dialog {

    /**
     * onChoice and onCancel receive the dialog so the listener can dismiss it; if the listener
     * leaves it open, the dialog stays on screen.
     */
    public interface ChoiceItemListener {
        void onCancel(Dialog dialog);

        void onDismiss();

        void onChoice(Dialog dialog, int position);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECT = Color.parseColor("#3CBC2B");

    private final String[] items;
    private final int select;
    private final boolean outside;
    private final ChoiceItemListener listener;

    private DownListDialog(Builder builder) {
        super(builder.context, R.style.dialog_common_down);
        // A null array becomes empty, so fillItems adds no rows and the list shows only the cancel
        // button.
        this.items = builder.items == null ? new String[0] : builder.items;
        // Compared with each row index in fillItems without any range check, so a value outside
        // the items highlights nothing.
        this.select = builder.select;
        this.outside = builder.outside;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_list_dialog);
        setCanceledOnTouchOutside(outside);
        Window window = getWindow();
        if (window != null) {
            // Removing the decor view's padding lets the MATCH_PARENT width reach the window's
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // Must run after setContentView, because fillItems looks up its container and scroll view
        // by id.
        fillItems();
        findViewById(R.id.down_list_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(DownListDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // Set on the first show, this replaces any dismiss listener a caller set beforehand, and
        // it fires for every close: choice, cancel, outside tap or back key.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void fillItems() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // A 50dp row in pixels; for example, density 3 gives 150 px.
        int rowHeight = (int) (50 * density);
        LinearLayout container = findViewById(R.id.down_list_dialog_items);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            // A null item shows as an empty row, but it still reports its position when tapped.
            tv.setText(items[i] == null ? "" : items[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(i == select ? COLOR_SELECT : COLOR_NORMAL);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChoice(DownListDialog.this, position);
                    } else {
                        dismiss();
                    }
                }
            });
            container.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            // Dividers go only between rows. Their height is at least 1 px: at density 1.5, 0.75
            // truncates to 0 and becomes 1.
            if (i < items.length - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
        }
        // At most about six and a half rows are visible; more scroll.
        int maxHeight = (int) (rowHeight * 6.5f);
        // With six items or fewer, the scroll view keeps its layout height.
        if (items.length > 6) {
            ScrollView scroll = findViewById(R.id.down_list_dialog_scroll);
            scroll.getLayoutParams().height = maxHeight;
        }
    }

    /**
     * Defaults are no items, no selection (-1), closing on outside taps and no listener. create()
     * reads the current fields, so one Builder can create several dialogs.
     */
    public static class Builder {
        private final Context context;
        private String[] items;
        private int select = -1;
        private boolean outside = true;
        private ChoiceItemListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether a tap outside the list closes it (default true).
         */
        public Builder setOutside(boolean outside) {
            this.outside = outside;
            return this;
        }

        /**
         * Calling it with no arguments gives an empty array, while passing a null array leaves
         * items null; both end up with no rows.
         */
        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        /**
         * Position shown as selected; -1 (default) or any position outside the items selects none.
         */
        public Builder setSelect(int select) {
            this.select = select;
            return this;
        }

        public Builder setListLener(ChoiceItemListener listener) {
            this.listener = listener;
            return this;
        }

        public DownListDialog create() {
            return new DownListDialog(this);
        }
    }
}
