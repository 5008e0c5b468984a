/*
 * Supplies the empty-state view for the xbase LoadMutual by inflating layout_goods_list_empty and
 * filling its tv_hint with a fixed message.
 */
package com.alrovio.hb.base.load;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enjoy.xbase.ui.load.LoadMutual;
import com.alrovio.hb.R;

public class CustomLoadMutual extends LoadMutual {

    private Context context;

    public CustomLoadMutual(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View createEmptyView(ViewGroup loadView) {

        // Without a context nothing can be inflated, so null is returned instead of a view.
        if (context == null)
            return null;

        View viewEmpty = LayoutInflater.from(context).inflate(R.layout.layout_goods_list_empty, loadView, false);
        TextView textView = viewEmpty.findViewById(R.id.tv_hint);
        textView.setText("暂无相关数据~");

        return viewEmpty;
    }
}
