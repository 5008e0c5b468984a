/*
 * Category screen with two linked lists: top-level categories on the left, and the chosen one's
 * sub-categories in a three-column grid on the right. initData shows a loading view and requests
 * the category tree. On success the left list gets the whole tree and the right grid gets the
 * first entry's subList. A left click moves the single check flag and swaps the grid's data. A
 * right click packs the sub-category's id, name and level into a GoodsWords and opens
 * CateListActivity, while the header buttons open the message and search screens.
 */
package com.alrovio.hb.main.category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.category.cate_list.CateListActivity;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.views.MsgBadge;

import java.util.List;

public class NewCateFragment extends BaseXFragment {
    private LinearLayout cate_msg, cate_search;
    private MsgBadge msgBadge;
    private CateLeftListView cate_left_list;
    private CateRightListView cate_right_list;

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static NewCateFragment newInstance() {
        Bundle bundle = new Bundle();
        NewCateFragment category = new NewCateFragment();
        category.setArguments(bundle);
        return category;
    }

    @Override
    protected void initView() {
        super.initView();
        cate_msg = findViewById(R.id.cate_msg);
        cate_search = findViewById(R.id.cate_search);
        cate_left_list = findViewById(R.id.cate_left_list);
        cate_right_list = findViewById(R.id.cate_right_list);
        // The badge wraps the message button; onDestroy calls unRegister on it.
        msgBadge = new MsgBadge(getContext(), cate_msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cate;
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view stays up until the callback in getCateData hides it, on success or on
        // failure.
        showLoadingView();
        getCateData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // msgBadge is null if initView never ran, so the check prevents a crash on destroy.
        if (msgBadge != null)
            msgBadge.unRegister();
    }

    @Override
    protected void initListener() {
        super.initListener();
        cate_left_list.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CateBean> cateBeans = cate_left_list.getAdapter().getData();
                // Clearing every flag before setting one leaves exactly one row checked. For
                // example, clicking row 2 of four leaves only index 2 true.
                for (int i = 0; i < cateBeans.size(); i++) {
                    cateBeans.get(i).isCheck = false;
                }
                cateBeans.get(position).isCheck = true;
                cate_right_list.setCateData(cateBeans.get(position).subList);
                // This rebinds every row so CateLeftAdapter recolours both the old and the new
                // selection.
                cate_left_list.getAdapter().notifyDataSetChanged();
            }
        });
        cate_right_list.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped cell becomes the parent of the next level: its id and level let
                // CateListActivity fetch its children, and its name becomes the screen title.
                CateBean cateBean = (CateBean) cate_right_list.getAdapter().getData().get(position);
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.cateParentId = cateBean.id;
                goodsWords.cateName = cateBean.name;
                goodsWords.cateLevel = cateBean.level;
                CateListActivity.start(getContext(), goodsWords.cateName, goodsWords);
            }
        });
        cate_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MsgActivity.start(getContext());
            }
        });

        cate_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HuntActivity.start(getContext());
            }
        });
    }

    private void getCateData() {
        // The reply is treated as a list of top-level categories, each carrying a subList for the
        // right grid.
        CommonApi.buildCateNewApi(-1, -1).submit(new RequestBack<ResponseData<List<CateBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<CateBean>> data) {
                hideLoadingView();
                // A non-success code shows the server's message and leaves both lists as they
                // were.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    cate_left_list.setNotfData(data.getContent());
                    // setNotfData copes with an empty list, but the right grid is only filled when
                    // there is a first entry to read.
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        cate_right_list.setCateData(data.getContent().get(0).subList);
                    }
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
            }
        });

    }
}
