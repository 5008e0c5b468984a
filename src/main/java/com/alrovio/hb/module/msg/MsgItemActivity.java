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
import com.alrovio.hb.module.msg.fragment.DemandMsgFragment;
import com.alrovio.hb.module.msg.fragment.FeedbackMsgFragment;
import com.alrovio.hb.module.msg.fragment.NoticeFragment;

/**
 * 消息通告进入Activity
 */
public class MsgItemActivity extends BaseActivity{


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    public static void start(Context context,int count){
        Intent intent = new Intent(context,MsgItemActivity.class);
        intent.putExtra("icount",count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_item);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        if(intent != null){
            int count = intent.getIntExtra("icount",-1);
            if(count == 0){         // 通知公告
                tvTitleCenter.setText("通知消息");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, NoticeFragment.newInstance()).commit();
            }else if(count == 1){   // 求购
                tvTitleCenter.setText("求购消息");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, DemandMsgFragment.newInstance()).commit();
            }else if(count == 2){   // 反馈消息
                tvTitleCenter.setText("反馈消息");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, FeedbackMsgFragment.newInstance()).commit();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }


    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                break;
        }
    }

}
