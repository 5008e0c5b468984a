/*
 * Shows a list of strings in a popup and reports which one the user picked. iniCreateData takes
 * the list from obj[0] and an optional highlighted string from obj[1]. initCreate builds the
 * adapter from them, initView attaches it to the RecyclerView, and initListener wires row taps and
 * the clear button to getListener(). Each step reads fields the previous one sets, so they must
 * run in that order.
 */
package com.alrovio.hb.module.order.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.Tools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing strings. Picking a row reports tag POP_BLIST with the string and its position, and the
 * clear button reports tag POP_BLIST_CLEAR.
 */
public class ButListPop extends BaseXPopup {

    private RecyclerView hc_re;
    private TextView hc_clear;
    private List<String> stringList;
    private ButListAdapter adapter;

    private String text = "";

    public ButListPop(Context context, Object... obj) {
        super(context, 1, obj);
    }

    @Override
    public void iniCreateData(Object... obj) {
        super.iniCreateData(obj);
        stringList = (List<String>) obj[0];
        // With exactly two arguments, the second becomes the highlighted string. Any other count
        // resets it to empty.
        if (Tools.getLength(obj) == 2) {
            text = (String) obj[1];
        } else {
            text = "";
        }
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // A null or empty list is replaced by a new list, so the adapter always gets a non-null
        // one.
        if (ListUtils.isEmpty(stringList)) {
            stringList = new ArrayList<>();
        }
        adapter = new ButListAdapter(stringList);
        adapter.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_hcenter_but;
    }

    @Override
    protected void initView() {
        super.initView();
        hc_re = findViewById(R.id.hc_re);
        hc_clear = findViewById(R.id.hc_clear);

        hc_re.setAdapter(adapter);
        hc_re.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves to the tapped row before the callback fires. The callback
                // passes the row's string and its position, and callers use the position as an
                // index into their own data.
                ButListPop.this.adapter.setText(stringList.get(position));
                ButListPop.this.adapter.notifyDataSetChanged();

                getListener().onCallback(EventCode.POP_BLIST, stringList.get(position), position);
                hide();
            }
        });
        hc_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup hides first, then reports the clear tag with no extra values.
                hide();
                getListener().onCallback(EventCode.POP_BLIST_CLEAR);
            }
        });
    }
}
