/*
 * Shows an update prompt built from VersionManager's current AppVersion and drives the APK
 * download and install from its two buttons. initView reads the version and closes at once when
 * there is none or no update is flagged. Otherwise it picks texts for a forced or optional update
 * and creates an ApkDownManger whose state selects the update button's label. The exit button
 * either leaves the app entirely or records the dismissal time, while the update button installs,
 * starts a download with progress callbacks, or opens the URL externally. The activity registers
 * with MyActivitys so finishAll can close it along with the rest.
 */
package com.alrovio.hb.ui.activits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.enjoy.xbase.ui.other.CmToast;
import com.xuexiang.xupdate._XUpdate;
import com.alrovio.hb.R;
import com.alrovio.hb.manage.ApkDownManger;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.manage.VersionManager;

import java.io.File;

public class DiaLogActivtiy extends Activity {
    /**
     * Assigned in initView; btn_update is also relabelled from the download callback.
     */
    private TextView content, title, btn_exit, btn_update;
    /**
     * Snapshot taken in initView; both button listeners read forced and downurl from it.
     */
    private VersionManager.AppVersion appVersion;
    private View rootView;
    private ApkDownManger apkDownManger;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiaLogActivtiy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivitys.addActivity(this);
        setContentView(R.layout.actvitiy_up_dialog);
        initView();
        initListener();
    }

    private void initView() {
        rootView = findViewById(R.id.root_view);
        title = findViewById(R.id.title);
        content = findViewById(R.id.update_content);
        btn_exit = findViewById(R.id.btn_exit);
        btn_update = findViewById(R.id.btn_update);

        appVersion = VersionManager.getInstance().getAppVersion();
        // onCreate still goes on to initListener after this finish call; the activity closes once
        // onCreate returns.
        if (appVersion == null || !appVersion.update) {
            finish();
        } else {
            // A forced update replaces the server hint with a fixed expiry message and labels the
            // left button as exit rather than cancel.
            if (appVersion.forced) {
                title.setText("更新提示");
                content.setText("您的当前版本已过期，请您立即更新!");
                btn_exit.setText("退出");
                btn_update.setText("立即更新");
            } else {
                title.setText("更新提示");
                content.setText(appVersion.hint);
                btn_exit.setText("取消");
                btn_update.setText("立即更新");
            }
            // Downloads are kept under the app's external "down" directory; the manager is given
            // the URL and latest version, and getState reports for that file.
            apkDownManger = new ApkDownManger(this, appVersion.downurl, getExternalFilesDir("down").getPath(), appVersion.latestVersion);
            // 2: downloaded, 1: downloading
            int state = apkDownManger.getState();
            if (state == 2) {
                btn_update.setTextColor(Color.parseColor("#2495ff"));
                btn_update.setText("立即安装");
            } else if (state == 1) {
                btn_update.setTextColor(Color.parseColor("#454545"));
                btn_update.setText("下载中..");
            } else {
                btn_update.setTextColor(Color.parseColor("#2495ff"));
                btn_update.setText("立即更新");
            }
        }
    }

    @Override
    public void finish() {
        // Relies on rootView being set; initView assigns it before its own possible finish call.
        rootView.setVisibility(View.GONE);
        super.finish();
    }

    private void initListener() {
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced update, declining means leaving: all registered activities are
                // finished, the version state is reset, and the home screen is launched.
                if (appVersion.forced) {
                    finish();
                    MyActivitys.finishAll();
                    VersionManager.getInstance().reset();
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                } else {
                    // For an optional update, the dismissal time is stored in VersionManager
                    // before closing.
                    VersionManager.getInstance().setShowTime(System.currentTimeMillis());
                    finish();
                }
            }
        });

        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 21 the APK is not handled in-app; the download URL is opened with
                // ACTION_VIEW instead.
                if (Build.VERSION.SDK_INT < 21) {
                    Uri uri = Uri.parse(appVersion.downurl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    try {
                        int state = apkDownManger.getState();
                        // A finished download is installed from the manager's save path, while
                        // state 1 (already downloading) makes the tap do nothing.
                        if (state == 2) {
                            File file = new File(apkDownManger.getSavePath());
                            LogUtils.e(file.getPath());
                            _XUpdate.startInstallApk(DiaLogActivtiy.this, file);
                        } else if (state != 1) {
                            // The callback's labels mirror initView's. With state 1 and precent
                            // 37, the button reads the progress text followed by "37%"; a precent
                            // of 0 keeps the plain downloading label.
                            apkDownManger.startDown(new ApkDownManger.IDownBack() {
                                @Override
                                public void onBack(int state, int precent) {
                                    // 4: download failed
                                    if (state == 2) {
                                        btn_update.setTextColor(Color.parseColor("#2495ff"));
                                        btn_update.setText("立即安装");
                                    } else if (state == 1) {
                                        btn_update.setTextColor(Color.parseColor("#454545"));
                                        if (precent > 0) {
                                            btn_update.setText("下载完成" + precent + "%");
                                        } else {
                                            btn_update.setText("下载中..");
                                        }
                                    } else if (state == 4) {
                                        btn_update.setTextColor(Color.parseColor("#2495ff"));
                                        btn_update.setText("立即更新");
                                        CmToast.showLong(DiaLogActivtiy.this, "安装包下载失败,请检查网络是否通畅");
                                    } else {
                                        btn_update.setTextColor(Color.parseColor("#2495ff"));
                                        btn_update.setText("立即更新");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception from the manager or installer falls back to opening the
                        // URL externally.
                        Uri uri = Uri.parse(appVersion.downurl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the prompt can only be left through its
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyActivitys.removeActivity(this);
    }

}
