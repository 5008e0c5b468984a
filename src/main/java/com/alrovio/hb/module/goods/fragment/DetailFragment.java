/*
 * Shows a goods item's rich-text description. The id arrives through the argument bundle, and each
 * resume asks CommonApi for HTML content. A successful reply is rendered as Spanned text into
 * tvInfo, with images fetched by URLImageParser. A state flag blocks repeat loads while one is
 * running or after one has succeeded. A failure clears the flag, so the load view's refresh action
 * or the next resume can try again.
 */
package com.alrovio.hb.module.goods.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.URLImageParser;

public class DetailFragment extends Fragment {
    private int goodsId; //商品id
    private View rootView; //布局
    private DefaultLoadView loadView;
    private TextView tvInfo;

    /**
     * 0 means idle or the last load failed; 1 means a load is in flight or has succeeded, and
     * while it is 1 refreshData does nothing.
     */
    private int state;

    private ImageView ivImg;

    /**
     * Stores goodsId in the argument bundle, so onCreate can read it back whenever the fragment is
     * created, including when the system recreates it.
     */
    public static DetailFragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        args.putInt("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 is used only when the bundle lacks the key; with no bundle at all, goodsId keeps
            // its default of 0.
            goodsId = arguments.getInt("goodsId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so views are looked up and the refresh
        // listener is set only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_goods_2, container, false);
            initView();
            initListener();

        }
        return rootView;
    }

    private void initView() {
        loadView = rootView.findViewById(R.id.v_load);
        tvInfo = rootView.findViewById(R.id.tv_info);
        ivImg = rootView.findViewById(R.id.iv_img);
    }

    private void initListener() {
        // The load view's refresh action passes through the same state gate as onResume.
        loadView.setLoadRefresh(this::refreshData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; after one successful load, the state check turns later calls into
        // no-ops.
        refreshData();
    }

    /**
     * 刷新数据
     */
    private synchronized void refreshData() {
        // Example: the first resume sets state to 1; a second resume before the reply arrives
        // returns at once. A failure resets state to 0, so the next resume or refresh tries again.
        if (state > 0) return;
        state = 1;
        loadView.showLoad();
        CommonApi.buildGoodsSmsApi(goodsId, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                // Only a code equal to CODE_SUCCESS counts as success; state stays 1 on this path,
                // so the content is not fetched again.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    loadView.showData();
                    setContent(data.getContent());
                } else {
                    state = 0;
                    loadView.showFaill();
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                state = 0;
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                loadView.showFaill();
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void setContent(String content) {
        // Images in the HTML are resolved by URLImageParser against tvInfo; no tag handler is
        // passed, so unknown tags get the default handling.
        Spanned spanned = Html.fromHtml(content,new URLImageParser(tvInfo), null);
        tvInfo.setText(spanned);
    }

}
