package com.alrovio.hb.base.new_list;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.xui.list.XXSuperListView;
import com.alrovio.hb.base.load.YygLoad;

/**
 * The app's paged list view: the library's XXSuperListView (refresh, load-more, load states)
 * with the app's own load style YygLoad. What to load and how to bind rows comes from a
 * YygEachInter (or a plain XXSuperListView.EachInter).
 */
public class YygSuperListView extends XXSuperListView {

    public YygSuperListView(Context context) {
        super(context);
    }

    public YygSuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YygSuperListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitBaseComplete() {
        super.onInitBaseComplete();
        setLoad(new YygLoad());
    }

    /**
     * The callbacks of a YygSuperListView: requestData(page), getItemLayoutId(viewType),
     * onBindViewHolder(holder, position), and optionally canRefresh()/canLoadmore().
     */
    public static abstract class YygEachInter extends XXSuperListView.EachInter {
    }
}
