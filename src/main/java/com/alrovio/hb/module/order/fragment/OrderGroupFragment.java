/*
 * Lists one kind of order, chosen by the "type" argument, in pages, with pull-to-refresh and
 * manual load-more, and handles the buttons on each order row. getHttp is the only loader. Page 0
 * replaces the list, a higher page appends to it, and a rejected or failed request steps page back
 * by one. The list reloads from page 0 on every onResume, on an OrderPay event with status 0, and
 * after a successful cancel. Row buttons buy again, pay, cancel, show the voucher, open invoices
 * (through ButListPop when there are several), and open details or logistics.
 */
package com.alrovio.hb.module.order.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.OrderItem;
import com.alrovio.hb.bean.common.OrderPay;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.module.order.ExpressActivity;
import com.alrovio.hb.module.order.OrderDetailActivity;
import com.alrovio.hb.module.order.adapter.OrderGroupAdapter;
import com.alrovio.hb.tools.ShareInvoiceUtils;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderGroupFragment extends BaseXFragment {


    private RecyclerView group_re;
    private SmartRefreshLayout group_fresh;
    /**
     * Sent with every list request; it stays 0 when the fragment has no arguments.
     */
    private int type;

    /**
     * Shared with the adapter. A non-empty first page replaces it with the response list and
     * passes that same list to setNewData, so addAll and the lookups by position in the click
     * handlers see exactly what the adapter shows.
     */
    private List<OrderItem> itemList;
    private OrderGroupAdapter adapter;

    /**
     * Zero-based page index. onLoadMore raises it before the request and a failure lowers it
     * again. For example, page 2 then load-more asks for 3; if that fails, page returns to 2 and
     * the next load-more asks for 3 again.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_group;
    }

    public static OrderGroupFragment newInstance(int type) {
        Bundle args = new Bundle();
        OrderGroupFragment fragment = new OrderGroupFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Registration lets onMessageWxPay receive OrderPay events.
        return true;
    }

    @Override
    protected void initCreate(View baseView) {
        super.initCreate(baseView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        itemList = new ArrayList<>();
        adapter = new OrderGroupAdapter(itemList);
    }

    @Override
    protected void initView() {
        super.initView();
        group_fresh = findViewById(R.id.group_fresh);
        group_re = findViewById(R.id.group_re);

        group_re.setAdapter(adapter);
        group_re.setLayoutManager(new LinearLayoutManager(getContext()));
        // setEmptyView(int) in getHttp inflates its layout through the bound RecyclerView, so this
        // binding must happen before the first load.
        adapter.bindToRecyclerView(group_re);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Load-more runs only on an explicit pull, and not when the rows do not fill the screen.
        group_fresh.setEnableAutoLoadMore(false);
        group_fresh.setEnableLoadMoreWhenContentNotFull(false);
        group_fresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getHttp();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getHttp();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position from the adapter indexes itemList directly.
                switch (view.getId()) {
                    case R.id.tv_btn_0:
                        //再次购买
                        buyAgain(itemList.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_1:
                        //立即付款
                        //支付弹窗
                        if (itemList.get(position).getCategory() == 2) {
                            new PayChoiceDialog(getActivity(), PayChoiceDialog.ORDER_TYPE_COMMON, itemList.get(position).getId() + "", itemList.get(position).getOrderNumber(), itemList.get(position).getPayableAmount(), Arrays.asList(3)).show();
                        } else {
                            new PayChoiceDialog(getActivity(), PayChoiceDialog.ORDER_TYPE_COMMON, itemList.get(position).getId() + "", itemList.get(position).getOrderNumber(), itemList.get(position).getPayableAmount(), Arrays.asList(1, 2, 3)).show();
                        }

                        break;
                    case R.id.tv_btn_2:
                        //取消订单
                        DialogUI.createHint(getActivity(), "温馨提示", "是否确认要取消该订单?", "关闭", "取消订单", new DialogUI.OnClickBack() {
                            @Override
                            public void onRight(DialogInterface dialogInterface) {
                                //请求取消
                                orderCancel(itemList.get(position).getId());
                            }

                            @Override
                            public void onLeft(DialogInterface dialogInterface) {

                            }
                        });
                        break;
                    case R.id.tv_btn_3:
                        //查看凭证
                        VoucherImgActivity.start(getContext(), itemList.get(position).getId(), itemList.get(position).getTransferAccountPicture());
                        break;
                    case R.id.tv_btn_4:
                        // This button has no action.
                        break;
                    case R.id.tv_btn_5:
                        //查看发票
                        if (ListUtils.isEmpty(itemList.get(position).getElectronicInvoice())) {
                            CmToast.showLong(getContext(), "无发票信息");
                        } else if (itemList.get(position).getElectronicInvoice().size() == 1) {
                            ShareInvoiceUtils.loadPdf(getActivity(), itemList.get(position).getElectronicInvoice().get(0).getLink());
                        } else {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < itemList.get(position).getElectronicInvoice().size(); i++) {
                                list.add("下载发票" + (i + 1));
                            }

                            ButListPop pop = new ButListPop(getContext(), list);
                            pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                                @Override
                                public void onCallback(int tag, Object... obj) {
                                    if (tag == EventCode.POP_BLIST) {
                                        ShareInvoiceUtils.loadPdf(getActivity(), itemList.get(position).getElectronicInvoice().get((int) obj[1]).getLink());
                                    }
                                }
                            });
                            pop.show();
                        }
                        break;
                    case R.id.v_btn_scan:
                        //订单详情
                        OrderDetailActivity.start(getContext(), itemList.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_6:
                        //物流信息
                        ExpressActivity.start(getContext(), itemList.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the loading view and reloads from page 0, so the list is fresh when
        // the user returns from pay, detail or logistics screens.
        page = 0;
        showLoadingView();
        getHttp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay orderPay) {
        // Runs on the main thread. Only status 0 reloads the list; other statuses are ignored.
        if (orderPay.getStatus() == 0) {
            showLoadingView();
            page = 0;
            getHttp();
        }
    }

    private void getHttp() {
        CommonApi.buildOrderListApi(type, page).submit(new RequestBack<ResponseData<PageResult<OrderItem>>>() {
            @Override
            public void onSuccess(ResponseData<PageResult<OrderItem>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (page == 0) {
                        // Old rows are cleared and notified before the empty check, so an empty
                        // first page shows the empty view with no stale rows.
                        itemList.clear();
                        adapter.notifyDataSetChanged();
                        if (ListUtils.isEmpty(data.getContent().getData())) {
                            adapter.setEmptyView(R.layout.layout_base_empty);
                        } else {
                            itemList = data.getContent().getData();
                            adapter.setNewData(itemList);
                        }
                    } else {
                        // Later pages append to the list the adapter already holds.
                        itemList.addAll(data.getContent().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success code steps page back, sets the empty view and shows the server
                    // message.
                    page--;
                    adapter.setEmptyView(R.layout.layout_base_empty);
                    CmToast.showLong(getContext(), data.getMessage());
                }
                hideLoadingView();
                // Both finish calls run on every result because this one loader serves both
                // refresh and load-more.
                group_fresh.finishLoadMore();
                group_fresh.finishRefresh();
            }

            @Override
            public void onFailed(ERR err) {
                // A network failure also steps page back, and it empties the list only when the
                // first page was asked for.
                if (page == 0) {
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(R.layout.layout_base_empty);
                }
                page--;
                hideLoadingView();
                group_fresh.finishLoadMore();
                group_fresh.finishRefresh();
                CmToast.showLong(getContext(), "切换失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reorders the goods of the given order number; the result is only reported by toast, and the
     * list is not reloaded.
     */
    private void buyAgain(String orderNumber) {
        showLoadingView();
        CommonApi.buildOrderBuyApi(orderNumber).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "已添加到购物车");
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
                hideLoadingView();
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(getContext(), "再次购买失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void orderCancel(String id) {
        showLoadingView();
        // A successful cancel resets page to 0 and reloads, so the cancelled order's new state
        // appears. Failures only show a toast.
        CommonApi.buildNewOrderCancelApi(id).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                hideLoadingView();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "取消成功");
                    page = 0;
                    getHttp();
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(getContext(), "订单取消失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }
}
