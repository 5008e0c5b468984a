/*
 * A paged list of reply messages, where msgType and pageApi are the two hooks a subclass overrides
 * to reuse the list; FeedbackMsgFragment overrides both. The base list calls requestData, and the
 * answer becomes rows, an empty list for the "no messages" code, or null with a toast. Tapping a
 * row or its "标记已读" button on an unread item calls readMsg. On success, readMsg marks the item
 * read in memory, redraws the list, lowers MsgManger's count for the same kind and posts
 * MessageEvent(2).
 */
package com.alrovio.hb.module.msg.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.NetApi;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.NoticeData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.manage.MsgManger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Replies to the user's purchase requests (求购消息). Paged like the notice list; tapping an
 * unread reply marks it read on the server and lowers the unread count.
 */
public class DemandMsgFragment extends BaseListFragment {

    /**
     * Message kind for buildMsgReadApi and MsgManger.readMsg: 1 purchase-request replies.
     */
    protected int msgType() {
        // The kind must belong to the list that pageApi loads, which is why a subclass overrides
        // both methods together.
        return 1;
    }

    /** The page of replies this list shows. */
    protected NetApi pageApi(int page) {
        return CommonApi.buildMsgDemandApi(page);
    }

    /**
     * The arguments bundle is empty; the kind and the source come from the overridable methods,
     * not from arguments.
     */
    public static DemandMsgFragment newInstance() {
        Bundle args = new Bundle();
        DemandMsgFragment fragment = new DemandMsgFragment();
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
    protected View createRefreshEmptyView(ViewGroup parent) {
        // This is the view shown when a page comes back with no rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView textView = view.findViewById(R.id.tv_hint);
        textView.setText("暂无相关消息~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // The request goes through pageApi so that subclasses load their own messages, and page is
        // final so the callbacks answer for the page that was asked for.
        pageApi(page).submit(new RequestBack<ResponseData<PageResult<MsgItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<MsgItem>> data) {
                // There are three outcomes: the success code passes the rows, "200950" passes an
                // empty list with no toast, and any other code passes null and shows the server's
                // message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else if ("200950".equals(data.getCode())) {
                    // Same "no messages" code as the notice list.
                    setRequestData(page, new ArrayList<MsgItem>());
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network failure passes null rows and shows a fixed hint.
                setRequestData(page, null);
                CmToast.showLong(getContext(), "数据加载失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        // Reuses the notice row layout; the holder hides its running and ended badges.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_msg_notice, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((MsgItem) getData(position));
    }

    /**
     * Marks one message read. Only a "000000" answer changes the row and the unread count, so a
     * failed call leaves the dot for another try.
     */
    private void readMsg(final MsgItem item) {
        // item is captured as final, so the answer updates the object that was tapped, even if its
        // row has since been rebound to another item.
        CommonApi.buildMsgReadApi(msgType(), item.getId()).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only the in-memory flag changes; notifyDataSetChanged rebinds the rows, and
                    // bindData then hides the dot and the button.
                    item.setRead(1);
                    notifyDataSetChanged();
                    // The counter lowered is the same kind the read call was sent for.
                    MsgManger.getInstance().readMsg(msgType());
                    EventBus.getDefault().post(new MessageEvent(2));
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On failure the item stays unread, so a later tap sends the read call again.
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * The holder keeps the item it was last bound to in data, so onClick knows which message it
     * acts on.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTime, tvTitle, tvContent, tvBtnScan;
        FrameLayout flImg;
        ImageView ivImg;
        View vPot;
        MsgItem data;

        public ItemViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvBtnScan = view.findViewById(R.id.tv_btn_scan);
            flImg = view.findViewById(R.id.fl_img);
            ivImg = view.findViewById(R.id.iv_img);
            vPot = view.findViewById(R.id.v_pot);
            // Replies have no running/ended state.
            view.findViewById(R.id.tv_status_going).setVisibility(View.GONE);
            view.findViewById(R.id.tv_status_end).setVisibility(View.GONE);
            // The whole row and the mark-read button share one click handler.
            view.setOnClickListener(this);
            tvBtnScan.setOnClickListener(this);
        }

        public void bindData(MsgItem data) {
            this.data = data;
            tvTime.setText(data.getCreatTime());
            tvTitle.setText(data.getTitle());
            // With no picture the whole image frame is hidden; otherwise the same default drawable
            // serves as both placeholder and error image.
            if (TextUtils.isEmpty(data.getPicture())) {
                flImg.setVisibility(View.GONE);
            } else {
                ImgDown.load(ivImg, data.getPicture(), R.drawable.icon_img_default_1, R.drawable.icon_img_default_1);
                flImg.setVisibility(View.VISIBLE);
            }
            // The content is HTML, which Html.fromHtml turns into styled text; null content shows
            // as empty.
            tvContent.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()));
            // Only read == 1 counts as read.
            boolean read = data.getRead() == 1;
            // Any value other than 1, for example 0, keeps the unread dot and the button showing.
            vPot.setVisibility(read ? View.GONE : View.VISIBLE);
            tvBtnScan.setText("标记已读");
            tvBtnScan.setVisibility(read ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Taps on a read item, or before any item is bound, do nothing.
            if (data != null && data.getRead() != 1) {
                readMsg(data);
            }
        }
    }

    /**
     * A reply message: the notice fields, with the id the read call needs.
     */
    public static class MsgItem extends NoticeData {
    }
}
