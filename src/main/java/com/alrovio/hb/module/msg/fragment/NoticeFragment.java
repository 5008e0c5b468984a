/*
 * Shows a pull-to-refresh, load-more list of notices fetched from the server. Each row shows a
 * time, a title, an optional picture, an HTML body, an unread dot and an ongoing/ended badge.
 * requestData fetches a page and returns rows, an empty list or null to the base list through
 * setRequestData, and the base list then drives onCreateRvViewHolder and onBindRvViewHolder.
 * Tapping a row's button opens the detail screen and marks the notice read in memory. onResume
 * rebinds the rows, so the unread dot disappears when the user returns.
 */
package com.alrovio.hb.module.msg.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.NoticeData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.msg.detail.NoticeDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NoticeFragment extends BaseListFragment {


    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }


    @Override
    protected View createRefreshEmptyView(ViewGroup viewGroup) {
        // Empty-state view for a list with no notices; only its hint text differs from the shared
        // layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, viewGroup, false);
        TextView textView = view.findViewById(R.id.tv_hint);
        textView.setText("暂无相关消息~");
        return view;
    }

    @Override
    protected void requestData(int i) {
        // i is handed back unchanged to setRequestData in every branch below.
        CommonApi.buildNoticeApi(i).submit(new RequestBack<ResponseData<PageResult<NoticeData>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<NoticeData>> responseData) {
                if (responseData.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(i, responseData.getContent().getData());
                } else if ("200950".equals(responseData.getCode())) {
                    setRequestData(i, new ArrayList<>());
                } else {
                    // Unlike an empty list, null marks the load as failed, and the server's
                    // message is then shown.
                    setRequestData(i, null);
                    CmToast.showLong(getContext(), responseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                setRequestData(i, null);
                CmToast.showLong(getContext(), "数据加载失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows so that a notice marked read in onViewClicked loses its unread dot when
        // the user comes back from the detail screen.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup viewGroup, int i) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_msg_notice, viewGroup, false));
        return holder;
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        NoticeData data = (NoticeData) getData(i);
        holder.bindData(data);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.fl_img)
        FrameLayout flImg;
        @BindView(R.id.tv_status_going)
        TextView tvStatusGo;
        @BindView(R.id.tv_status_end)
        TextView tvStatusEnd;
        @BindView(R.id.v_pot)
        View vPot;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        /**
         * Notice last bound to this row. onViewClicked reads and updates it, so bindData must have
         * set it first.
         */
        NoticeData data;

        /**
         * Pattern used to parse the server's end time, in the device's default time zone.
         */
        SimpleDateFormat dateFormat;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        public void bindData(NoticeData data) {
            this.data = data;
            tvTime.setText(data.getCreatTime());
            tvTitle.setText(data.getTitle());
            // Visibility is set in both branches, so a recycled row never keeps a previous row's
            // picture frame showing.
            if (TextUtils.isEmpty(data.getPicture())) {
                flImg.setVisibility(View.GONE);
            } else {
                ImgDown.load(ivImg, data.getPicture(), R.drawable.icon_img_default_1, R.drawable.icon_img_default_1);
                flImg.setVisibility(View.VISIBLE);
            }
            Spanned spanned = Html.fromHtml(data.getContent());
            tvContent.setText(spanned);
            // Only a read value of 1 hides the unread dot; 0 or any other value shows it.
            if (data.getRead() == 1) {
                vPot.setVisibility(View.GONE);
            } else {
                vPot.setVisibility(View.VISIBLE);
            }
            // The badge reads ended when now is past the parsed end time and ongoing otherwise,
            // including when the end time equals now. A null or unparseable end time throws, and
            // the catch hides both badges.
            try {
                if (System.currentTimeMillis() > dateFormat.parse(data.getEndTime()).getTime()) {
                    tvStatusEnd.setVisibility(View.VISIBLE);
                    tvStatusGo.setVisibility(View.GONE);
                } else {
                    tvStatusEnd.setVisibility(View.GONE);
                    tvStatusGo.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                tvStatusEnd.setVisibility(View.GONE);
                tvStatusGo.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.tv_btn_scan)
        public void onViewClicked() {
            NoticeDetailActivity.start(getContext(), data);
            // Only the in-memory item changes here; the rebind in onResume is what hides the dot.
            if (data.getRead() == 0) {
                data.setRead(1);
            }
        }
    }
}
