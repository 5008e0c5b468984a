/*
 * Lists bundle-purchase activities in a refreshable list; each row shows a description, a
 * countdown, a cover colour or image, and up to three of its goods. onCreateUI finds the views and
 * sets the row callbacks, then adds the row click handler, then requests the top banner. The
 * list's requestData calls getData, and its response both fills the list and sets time_difference,
 * the server-to-device clock gap that every row's countdown uses. Row taps open
 * RelationDetailActivity, goods taps open GoodsDetailActivity, and event 101 through onCallback
 * reloads the list.
 */
package com.alrovio.hb.module.relation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.enjoy.xbase.xui.adapter.BaseRvAdapter;
import com.enjoy.xbase.xui.adapter.BaseRvViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.base.new_list.YygSuperListView;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.relation.bean.RelationBean;
import com.alrovio.hb.module.relation.view.GoodsTimeView;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.tools.xx_tool.OnAppListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组合购专区页面
 */
public class RelationAreaActivity extends BaseActivity implements OnAppListener.OnViewChangeListener {
    private ImageView iv_btn_back;
    private TextView tv_title_center;
    private ImageView rela_list_top;
    private RelativeLayout rela_list_color;
    /**
     * Server time minus device time, on the scale TimeTools.getCurTimeLong uses; it stays 0 until
     * the first non-empty response, so countdowns start from raw device time.
     */
    private long time_difference = 0;
    private YygSuperListView rela_list_re;

    public static void start(Context context) {
        Intent starter = new Intent(context, RelationAreaActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_relation);
        // The binding routes clicks on the back button and the centre title to onViewClicked.
        ButterKnife.bind(this);
        initView();
        // iniClick must run after initView, because rela_list_re is only assigned there and would
        // be null before.
        iniClick();
        getImg();
    }

    private void initView() {
        iv_btn_back = (ImageView) findViewById(R.id.iv_btn_back);
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        rela_list_top = (ImageView) findViewById(R.id.rela_list_top);
        rela_list_color = (RelativeLayout) findViewById(R.id.rela_list_color);
        rela_list_re = (YygSuperListView) findViewById(R.id.rela_list_re);
        tv_title_center.setText("组合购专区");
        rela_list_re.setEachInter(new YygSuperListView.YygEachInter() {
            @Override
            protected boolean canRefresh() {
                return true;
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_list_relation;
            }

            @Override
            protected void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
                RelationBean relationBean = (RelationBean) rela_list_re.getData(position);
                holder.setText(R.id.item_list_rel_msg, relationBean.description);//描述文字
                GoodsTimeView gtv_time = (GoodsTimeView) holder.findViewById(R.id.item_list_rel_time);//时间
                // The countdown starts from device time shifted to server time: if the server
                // reported 1000 while the device read 400, time_difference is 600 and each later
                // device reading is raised by 600.
                gtv_time.setDate(TimeTools.getCurTimeLong() + time_difference, relationBean.endDate);
                holder.setOnClick(R.id.item_list_go_zm);

                // Unlike the banner colour, this value gets no '#' prefix, so it must already be
                // in a form Color.parseColor accepts; otherwise parsing throws
                // IllegalArgumentException during binding.
                if (!TextUtils.isEmpty(relationBean.appCoverColor)) {//颜色
                    holder.findViewById(R.id.item_list_rel_lyout).setBackground(getDrawable(relationBean.appCoverColor));
                } else {
                    holder.findViewById(R.id.item_list_rel_lyout).setBackgroundResource(R.drawable.bg_card_f1f2f6_8dp);
                }
                if (!TextUtils.isEmpty(relationBean.appCoverPictureUrl)) {//图片
                    ImgDown.load((ImageView) holder.findViewById(R.id.item_list_rel_img), relationBean.appCoverPictureUrl);
                } else {
                    ((ImageView) holder.findViewById(R.id.item_list_rel_img)).setImageResource(R.drawable.icon_relation_list_empty);
                }
                // Shows spacer views on the first and last rows only.
                setView(holder, position);

                GoodsListItemView item_list_rel_re = (GoodsListItemView) holder.findViewById(R.id.item_list_rel_re);
                // The nested grid is shown only when the activity has goods, and the grid itself
                // caps the display at three; with none it is removed from layout.
                if (relationBean.goods != null && relationBean.goods.size() != 0) {
                    item_list_rel_re.setVisibility(View.VISIBLE);
                    item_list_rel_re.setOutData(0, relationBean.goods, true);
                    // A child-click listener is set on the nested adapter at every bind, capturing
                    // this row's relationBean; position here indexes that bean's goods list, not
                    // the outer list.
                    item_list_rel_re.getAdapter().setOnItemChildClickListener(new BaseRvAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(RecyclerView.Adapter adapter, View view, int position) {
                            if (view.getId() == R.id.item_list_go_xq) {
                                GoodsDetailActivity.start(RelationAreaActivity.this, relationBean.goods.get(position).id);
                            }

                        }
                    });
                } else {
                    item_list_rel_re.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestData(int pageIndex) {
                // pageIndex is ignored: every load fetches the whole list and writes it as page 0.
                getData();
            }

            /**
             * 仅第一项显示顶部视图，仅最后一项显示底部视图
             */
            private void setView(BaseRvViewHolder holder, int position) {
                if (position == 0) {
                    holder.findViewById(R.id.item_list_rel_view).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.item_list_rel_view).setVisibility(View.GONE);
                }
                if (rela_list_re.getAllData().size() - 1 == position) {
                    holder.findViewById(R.id.item_list_rel_butview).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.item_list_rel_butview).setVisibility(View.GONE);
                }
            }

            // Builds a solid background rounded by 8dp converted to pixels, so a custom colour
            // still gets rounded corners.
            private GradientDrawable getDrawable(String color) {
                int dp8 = DisplayUtil.dip2px(RelationAreaActivity.this, 8);
                int colors = Color.parseColor(color);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(colors);
                gradientDrawable.setCornerRadius(dp8);
                return gradientDrawable;

            }
        });
        // Starts the first load only after the row callbacks are in place.
        rela_list_re.loadData();

    }

    private void iniClick() {//item内点击事件
        rela_list_re.getAdapter().setOnItemChildClickListener(new BaseRvAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView.Adapter adapter, View view, int position) {
                RelationBean relationBean = (RelationBean) rela_list_re.getData(position);
                if (view.getId() == R.id.item_list_go_zm) {
                    // The numeric id is turned into a String by concatenation, because start
                    // passes it on as a string extra.
                    RelationDetailActivity.start(RelationAreaActivity.this, "" + relationBean.id, relationBean.name);
                }

            }
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_center})
    public void onViewClicked(View view) {
        // Only the back button has a case; a title click reaches here and does nothing.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;

        }
    }

    /**
     * 活动列表接口
     */
    private void getData() {
        // Each outcome ends in setRequestData at page 0: a list of rows, an empty list on success
        // with no content, or null on an error code or failure.
        CommonApi.buildRelationAreaApi().submit(new RequestBack<ResponseData<List<RelationBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<RelationBean>> s) {
                if (s.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (s.getContent() != null && s.getContent().size() != 0) {
                        // Takes the clock gap from the first item's now field parsed as a long; a
                        // non-numeric value throws NumberFormatException.
                        time_difference = Long.parseLong(s.getContent().get(0).now) - TimeTools.getCurTimeLong();
                        rela_list_re.setRequestData(0, s.getContent());
                    } else {
                        rela_list_re.setRequestData(0, new ArrayList<>());
                    }
                } else {
                    rela_list_re.setRequestData(0, null);
                    // An error code also shows the server's message, while a network failure below
                    // stays silent.
                    CmToast.showShort(RelationAreaActivity.this, s.getMessage());
                }

            }

            @Override
            public void onFailed(ERR err) {
                rela_list_re.setRequestData(0, null);
            }
        });
    }

    /**
     * 获取顶部图片
     */
    private void getImg() {
        // Loads the top banner from the CombinationSale ad slot, using only the first item of its
        // CombinationSaleBanner unit for the image and background colour.
        CommonApi.buildAdvApi("CombinationSale").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> s) {
                if (s.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    HomeUnit unit = s.getContent() == null ? null : s.getContent().get("CombinationSaleBanner");
                    List items = unit == null ? null : unit.getItems();
                    // No unit or no items leaves the default banner and colour untouched.
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(((HomeItem) items.get(0)).getImg())) {
                        ImgDown.load(rela_list_top, ((HomeItem) items.get(0)).getImg());
                    }
                    if (!TextUtils.isEmpty(((HomeItem) items.get(0)).getBackgroundColor())) {
                        // The colour arrives without '#', so one is added: a value of FF5500
                        // becomes #FF5500 before parsing.
                        rela_list_color.setBackgroundColor(Color.parseColor("#" + ((HomeItem) items.get(0)).getBackgroundColor()));
                    }
                } else {
                    CmToast.showLong(RelationAreaActivity.this, s.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    @Override
    public void onCallback(int eventId, Object... obj) {
        // Only event 101 reloads the list; every other id is ignored.
        if (eventId == 101) {
            rela_list_re.refreshAndLoading();
        }
    }

}
