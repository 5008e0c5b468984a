/*
 * Runs an Alipay payment off the calling thread and reports the outcome through CallBack.
 * payAliApi starts a thread running AliPayTask, whose Handler is built in the constructor and so
 * is bound to the caller's thread, which must have a Looper (the main thread has one). The worker
 * posts exactly one message per payment, and the Handler turns it into one of the three callbacks
 * on that thread.
 */
package com.alrovio.hb.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayApi {

    public static void payAliApi(Activity context, String authCode, CallBack callBack){
        AliPayTask aliPayRunnable = new AliPayTask(context, authCode, callBack);
        Thread thread = new Thread(aliPayRunnable);
        thread.start();
    }

    public interface CallBack{
        void onSuccess();
        void onFail();
        void onCancel();
    }

    static class AliPayTask implements Runnable{
        private Activity context;
        private String authCode;
        private CallBack callBack;

        public AliPayTask(Activity context, String authCode, CallBack callBack) {
            this.context = context;
            this.authCode = authCode;
            this.callBack = callBack;
            initHandler();
        }


        private Handler handler;
        private void initHandler(){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        callBack.onSuccess();
                    }else if(msg.what == 2){
                        callBack.onCancel();
                    }else {
                        callBack.onFail();
                    }
                }
            };
        }
        @Override
        public void run() {
            PayTask alipay = new PayTask(context);
            // payV2 blocks until the payment screen returns, which is why it runs on the worker
            // thread. Status "9000" maps to success and "6001" to cancel; every other status is
            // reported as failure.
            Map<String, String> result = alipay.payV2(authCode, false);
            if (result.get("resultStatus").equals("9000")) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }else if (result.get("resultStatus").equals("6001")){
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }
}
