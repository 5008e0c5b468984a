package com.alrovio.hb.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.NoticeMsg;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.manage.MsgManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  消息通知Activity
 */
public class MsgActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    @BindView(R.id.tv_msg_1)
    TextView tvMsg1;
    @BindView(R.id.tv_msg_2)
    TextView tvMsg2;
    @BindView(R.id.tv_msg_3)
    TextView tvMsg3;

    @BindView(R.id.tv_msg_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_msg_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_msg_num_3)
    TextView tvNum3;

    public static void start(Context context){
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        initView();
        register();
    }

    private void initView(){
        tvTitleCenter.setText("消息通知");
        update();
    }

    private void register(){
        EventBus.getDefault().register(this);
    }

    public void unRegister(){
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgCount(MessageEvent event){
        if(event.getCode() == 2){
            update();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        update();
    }

    private void update(){
        NoticeMsg noticeMsg = MsgManger.getInstance().getNoticeMsg();
        if(noticeMsg == null){
            tvNum1.setVisibility(View.GONE);
            tvNum2.setVisibility(View.GONE);
            tvNum3.setVisibility(View.GONE);
        }else{
            if(noticeMsg.getSystem().getNumber() > 0){
                tvNum1.setVisibility(View.VISIBLE);
                tvNum1.setText(""+noticeMsg.getSystem().getNumber());
                tvMsg1.setText(noticeMsg.getSystem().getTitle());
            }else{
                tvNum1.setVisibility(View.GONE);
                tvMsg1.setText("");
            }
            if(noticeMsg.getProposal().getNumber() > 0){
                tvNum2.setVisibility(View.VISIBLE);
                tvNum2.setText(""+noticeMsg.getProposal().getNumber());
                tvMsg2.setText(noticeMsg.getProposal().getTitle());
            }else{
                tvNum2.setVisibility(View.GONE);
                tvMsg2.setText("");
            }

            if(noticeMsg.getFeedback().getNumber() > 0){
                tvNum3.setVisibility(View.VISIBLE);
                tvNum3.setText(""+noticeMsg.getFeedback().getNumber());
                tvMsg3.setText(noticeMsg.getFeedback().getTitle());
            }else{
                tvNum3.setVisibility(View.GONE);
                tvMsg3.setText("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.cl_msg_1, R.id.cl_msg_2, R.id.cl_msg_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.cl_msg_1:
                MsgItemActivity.start(MsgActivity.this,0);
                break;
            case R.id.cl_msg_2:
                MsgItemActivity.start(MsgActivity.this,1);
                break;
            case R.id.cl_msg_3:
                MsgItemActivity.start(MsgActivity.this,2);
                break;
        }
    }
}
