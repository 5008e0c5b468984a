/*
 * Shows one notice passed in by start, then reports it read to the server. show fills the title, a
 * time line, an optional picture and a WebView page that wraps the notice HTML. read sends the
 * read call for kind 0. Only when the server answers that the notice was unread until now does it
 * lower MsgManger's count and post MessageEvent(2). If the notice extra is missing, only the title
 * bar and the back button are set up.
 */
package com.alrovio.hb.module.msg.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.NoticeData;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.manage.MsgManger;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;

import org.greenrobot.eventbus.EventBus;

/**
 * One system notice: its title, publish time (and end time when it has one), picture and HTML
 * content, as the notice list handed it over.
 */
public class NoticeDetailActivity extends BaseActivity {

    /**
     * The notice is read back with getSerializableExtra, so it has to travel as a Serializable
     * under the key "data".
     */
    public static void start(Context context, NoticeData data) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_detail);
        ((TextView) findViewById(R.id.tv_title_center)).setText("公告详情");
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        // The instanceof check also rejects a missing extra (null), and in that case nothing is
        // shown or marked read.
        Object extra = getIntent().getSerializableExtra("data");
        if (extra instanceof NoticeData) {
            // The screen is filled first; read is an asynchronous call and does not hold up the
            // display.
            show((NoticeData) extra);
            read((NoticeData) extra);
        }
    }

    /**
     * Marks the opened notice read on the server; the unread count drops by one when the server
     * answers that it was unread until now ("1"; "0" for a notice read before).
     */
    private void read(NoticeData data) {
        // Kind 0 is the notice kind, the same value passed to MsgManger.readMsg below.
        CommonApi.buildMsgReadApi(0, data.getId()).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<Object> result) {
                // String.valueOf lets a content of either the string "1" or the integer 1 match; a
                // null content becomes "null" and is ignored.
                if (CommonApi.CODE_SUCCESS.equals(result.getCode()) && "1".equals(String.valueOf(result.getContent()))) {
                    MsgManger.getInstance().readMsg(0);
                    EventBus.getDefault().post(new MessageEvent(2));
                }
            }

            // A failed read call is dropped, so the unread count stays as it was.
            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    private void show(NoticeData data) {
        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
        // Example: no creation time but an end time X gives "  截止 X", which trim turns into "截止
        // X".
        String time = data.getCreatTime() == null ? "" : data.getCreatTime();
        if (!TextUtils.isEmpty(data.getEndTime())) {
            time += "  截止 " + data.getEndTime();
        }
        ((TextView) findViewById(R.id.tv_time)).setText(time.trim());
        ImageView ivImg = findViewById(R.id.iv_img);
        // With no picture the image view is removed from the layout (GONE), so it leaves no blank
        // space.
        if (TextUtils.isEmpty(data.getPicture())) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ImgDown.load(ivImg, data.getPicture());
        }
        WebView wvContent = findViewById(R.id.wv_content);
        // The viewport meta tag and the img rule keep wide pictures inside the screen width; null
        // content gives an empty body.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;color:#333;font-size:15px;}</style></head><body>"
                + (data.getContent() == null ? "" : data.getContent()) + "</body></html>";
        // The base URL is null, so relative links or image paths in the content have nothing to
        // resolve against.
        wvContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
