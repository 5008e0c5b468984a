/*
 * Fetches an order's logistics as a list of shipments and shows them in a RecyclerView. With
 * several shipments, each row can be tapped to open ExpressDelActivity with that shipment's trace
 * list. With exactly one shipment, its traces are added below it as a footer list and taps do
 * nothing. A failed or empty response leaves the list as it was and shows a toast, and the empty
 * view reloads when tapped.
 */
package com.alrovio.hb.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.order.adapter.ExpBean;
import com.alrovio.hb.module.order.adapter.ExpDelAdapter;
import com.alrovio.hb.module.order.adapter.ExpListBean;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 物流信息界面；
 * */
public class ExpressActivity extends BaseXActivity {

    private RecyclerView exp_re;
    private ExpDelAdapter adapter;
    private List<ExpBean> expBeanList;
    //订单号；
    private String orderId = "";

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, ExpressActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("物流信息");
        // Null when the activity was started without the extra, which replaces the empty default.
        orderId = getIntent().getStringExtra("orderId");
        this.expBeanList = new ArrayList<>();
        // Created here because initView attaches it and initListener registers its click handler,
        // and both dereference it.
        this.adapter = new ExpDelAdapter(expBeanList);
    }

    @Override
    protected void initView() {
        super.initView();
        this.exp_re = findViewById(R.id.exp_re);
        this.exp_re.setAdapter(adapter);
        this.exp_re.setLayoutManager(new LinearLayoutManager(this));
        // The empty view stays visible until a successful response with at least one shipment
        // arrives.
        this.adapter.setEmptyView(getEmpView());
    }


    @Override
    protected void initListener() {
        super.initListener();
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A single-shipment list already shows its traces in the footer, so taps open the
                // detail screen only when there are two or more shipments.
                if (expBeanList.size() > 1) {
                    ExpressDelActivity.start(ExpressActivity.this, expBeanList.get(position).Traces);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        getHttp();
    }


    /*
     * 请求数据的；
     * */
    private void getHttp() {
        CommonApi.buildgetOrderLogistics(orderId).submit(new RequestBack<ResponseData<List<ExpBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<ExpBean>> responseData) {
                hideLoadingView();
                // Both a success code and a non-empty list are required. Otherwise the previous
                // contents stay and the server's message is shown, even when the code was a
                // success but the list was empty.
                if (responseData.getCode().equals(CommonApi.CODE_SUCCESS) && !ListUtils.isEmpty(responseData.getContent())) {
                    expBeanList = responseData.getContent();
                    if (expBeanList.size() > 1) {
                        adapter.setNewData(expBeanList);
                    } else {
                        adapter.setNewData(expBeanList);
                        // For example, one shipment gives one row plus a footer ExpressDelListView
                        // holding that shipment's Traces.
                        adapter.setFooterView(getHutList(expBeanList.get(0).Traces));
                    }
                } else {
                    CmToast.showLong(ExpressActivity.this, responseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // The loading view is hidden on both outcomes so that a failed request does not
                // leave it on screen.
                hideLoadingView();
                CmToast.showLong(ExpressActivity.this, "再次购买失败，请检查网络是否通畅");
            }
        });
    }

    /*
     * 绑定RecyclerView
     * */
    private ExpressDelListView getHutList(List<ExpListBean> listBeans) {
        ExpressDelListView list = new ExpressDelListView(this);
        list.setList(listBeans);
        // Nested scrolling is turned off so the inner trace list scrolls along with the outer
        // RecyclerView instead of on its own.
        list.getRecycler().setNestedScrollingEnabled(false);
        return list;
    }

    /*
     * 空数据的View;
     * */
    private View getEmpView() {
        View view = View.inflate(this, R.layout.express_empty_view, null);
        // Tapping the empty view shows the loading view and sends the request again.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingView();
                getHttp();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_exp;
    }
}
