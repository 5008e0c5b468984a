package com.alrovio.hb.base.new_list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.enjoy.xbase.xui.adapter.BaseRvViewHolder;
import com.enjoy.xbase.xui.list.XXSuperListView;
import com.alrovio.hb.base.load.YygLoad;

/**
 * Base of list views that are their own list logic: the subclass says what to load and how to
 * bind rows by overriding requestData, getItemLayoutId and onBindViewHolder (instead of handing
 * in an EachInter). The list machinery is the library's XXSuperListView, with the app's load
 * style YygLoad by default.
 */
public abstract class YygBaseListView extends XXSuperListView {

    public YygBaseListView(Context context) {
        super(context);
    }

    public YygBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YygBaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitBaseComplete() {
        super.onInitBaseComplete();
        setLoad(new YygLoad());
    }

    /**
     * Asks for a page (zero-based); the answer goes back with setRequestData(page, list).
     */
    @Override
    protected abstract void requestData(int page);

    @Override
    public abstract int getItemLayoutId(int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position);
}
