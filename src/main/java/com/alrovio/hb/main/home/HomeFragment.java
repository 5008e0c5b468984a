/*
 * Builds the home screen: a pull-to-refresh page of child fragments (banner, shortcut entries,
 * activity section) with a hot-search row, or a web fragment shown in its place when the index
 * response carries an appActivityMain URL. getHome drives every reload: it fetches the hot words
 * and the index map, and updateShow routes the map's entries to the child fragments. Reloads come
 * from first creation, onResume more than 20 seconds after the last request, the loading view's
 * retry, pull-to-refresh, and a MessageEvent with code 3. The fields dataTime and hasData are
 * shared by these paths to throttle requests and to decide whether a failure shows the full-screen
 * error view.
 */
package com.alrovio.hb.main.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.common.HotWord;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.main.home.activity.ActivitFragment;
import com.alrovio.hb.main.home.adv.HomeTopAdvFragment;
import com.alrovio.hb.main.home.other.CouponFragment;
import com.alrovio.hb.main.home.other.ShortcutFragment;
import com.alrovio.hb.main.home.pr.ScrollPresenter;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.module.qr.CaptureActivity;
import com.alrovio.hb.views.MsgBadge;
import com.alrovio.hb.web.base.HotFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated once and kept, so a later onCreateView returns the same view and skips all
     * initialisation.
     */
    private View rootView;

    private DefaultLoadView loadingView;
    private SmartRefreshLayout smartRefreshLayout;

    private ScrollPresenter scrollPresenter;
    private ShortcutFragment shortcutFragment;
    private CouponFragment couponFragment;
    private ActivitFragment activitFragment;
    private HomeTopAdvFragment advFragment;

    private LinearLayout llHot;
    private LinearLayout llHotContent;
    private HotFragment webFragment;

    /**
     * Time in milliseconds when getHome last sent the index request; set to 0 on failure so the
     * next onResume reloads at once.
     */
    private long dataTime;
    /**
     * Becomes true after the first index response; from then on reloads keep the current content
     * visible instead of the full-screen loading or failure view.
     */
    private boolean hasData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initFragment creates the child fragments updateShow later uses, initView
        // finds loadingView and smartRefreshLayout before initListener attaches to them, and
        // initData runs last because getHome needs all of these.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, container, false);
            initFragment();
            initView();
            initListener();
            initData();
        }
        return rootView;
    }

    private void initFragment() {
        advFragment=HomeTopAdvFragment.newInstance();
        shortcutFragment = ShortcutFragment.newInstance();
        couponFragment = CouponFragment.newInstance();
        activitFragment = ActivitFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_adv,advFragment)
                .replace(R.id.fragment_cate, shortcutFragment)
                .replace(R.id.fragment_activit, activitFragment)
                .commit();
    }

    private void initView() {
        loadingView = rootView.findViewById(R.id.v_load);
        smartRefreshLayout=rootView.findViewById(R.id.refresh);
        // Only refresh is enabled; the home page has no further pages to load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        //热门搜索
        llHot=rootView.findViewById(R.id.ll_hot);
        llHotContent=rootView.findViewById(R.id.ll_hot_content);
        //滚动
        scrollPresenter = new ScrollPresenter(getActivity(), rootView.findViewById(R.id.scrollview));
        scrollPresenter.setRootView(rootView.findViewById(R.id.root_title));
        scrollPresenter.register();
        msgBadge = new MsgBadge(getContext(), rootView.findViewById(R.id.btn_msg));
        //状态栏占位高度
        View view = rootView.findViewById(R.id.v_status_bar);
        // Sizes the placeholder to the system status bar height so the title sits below the bar;
        // skipped when the layout has no such view.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so that coming back from another screen restores light status
        // bar icons.
        ImmersionBar.with(getActivity()).statusBarDarkFont(false)
                .init();
        // Throttle of 20000 ms: a resume 15 s after the last request does nothing, one at 25 s
        // reloads; after a failure dataTime is 0, so any resume reloads.
        if(System.currentTimeMillis()-dataTime>1000*20){
            getHome();
        }
    }
    private void initListener() {
        rootView.findViewById(R.id.ll_btn_search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_msg).setOnClickListener(this);
        rootView.findViewById(R.id.btn_qr).setOnClickListener(this);
        loadingView.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                getHome();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHome();
            }
        });
        // Runs only once per instance because rootView is kept; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initData(){
        getHome();
    }

    public void setTitleColor(int color) {
        scrollPresenter.setColorTitle(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void datachange(MessageEvent event){
        // Only code 3 triggers a reload; other events are ignored.
        if(event.getCode()==3) {
            getHome();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The badge and presenter are created in initView, so they are null if no view was ever
        // built.
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
        if (scrollPresenter != null) {
            scrollPresenter.unregister();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg:
                MsgActivity.start(getContext());
                break;
            case R.id.btn_qr:
                // Camera permission is asked on each tap; granting opens the scanner, denial shows
                // the settings hint.
                XXPermissions.with(this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                CaptureActivity.start(getContext());
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                showPermissionDenied();
                            }
                        });
                break;
            case R.id.ll_btn_search:
                HuntActivity.start(getContext());
                break;
        }
    }

    private void showPermissionDenied() {
        // The right button opens this app's system details page so the permission can be granted
        // there; the left one only dismisses.
        DialogUI.createHint(getActivity(), "缺少相机权限，不能正常使用扫码，请前往设置", "同意", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }


    private void getHome() {
       // The full-screen loading view appears only before the first response; later reloads keep
       // the content on screen.
       if(!hasData) {
           loadingView.showLoad();
       }
        getHotWord();
       // Recorded when the request is sent, not when it returns, so the onResume throttle counts
       // from the send.
       dataTime=System.currentTimeMillis();
        CommonApi.buildIndexApi()
                .submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                        // Stops the pull indicator on every response, whatever the code.
                        smartRefreshLayout.finishRefresh();
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            loadingView.showData();
                            hasData=true;
                            updateShow(data.getContent());
                        }else{
                            // A non-success code still shows whatever content came back, and may
                            // also raise a hint dialog.
                            loadingView.showData();
                            hasData=true;
                            updateShow(data.getContent());
                            // The hint shows only for a code different from the last one shown or
                            // after 300000 ms (5 minutes); e.g. the same code 2 minutes later
                            // stays silent, 6 minutes later it shows again.
                            if (!data.getCode().equals(showCode) || System.currentTimeMillis() - showTime > 300000) {
                                showTime = System.currentTimeMillis();
                                showCode = data.getCode();
                                DialogUI.createHint(getActivity(), data.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        smartRefreshLayout.finishRefresh();
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                        if(!hasData){
                            loadingView.showFaill();
                        }
                        // Clearing the timestamp lets the next onResume retry without waiting 20
                        // seconds.
                        dataTime=0;
                    }
                });
    }

    /**
     * 获取热门搜索词汇
     */
    private void getHotWord(){
       // Runs alongside the index request; failures are ignored, leaving the hot row as it was.
       CommonApi.buildHotWordApi()
               .submit(new RequestBack<ResponseData<List<HotWord>>>() {
                   @Override
                   public void onStart() {

                   }

                   @Override
                   public void onSuccess(ResponseData<List<HotWord>> data) {
                       if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                           updateHotWord(data.getContent());
                       }
                   }

                   @Override
                   public void onFailed(ERR err) {

                   }
               });
    }

    /**
     * Code and time of the last hint dialog, read by the throttle in getHome.
     */
    private String showCode="";
    private long showTime;
    private void updateShow(HashMap<String, HomeUnit> data) {
        // A null map leaves the current display untouched.
        if(data==null)return;
       HomeUnit item= data.get("appActivityMain");
       // A non-empty appActivityMain URL hides the native page and shows the web fragment;
       // otherwise the native page returns and the web fragment is hidden.
       if(item!=null&&item.getUrl()!=null&&item.getUrl().length()>0){
           smartRefreshLayout.setVisibility(View.GONE);
           // The web fragment is created once. Later responses show it again and change its URL.
           if(webFragment==null){
               webFragment= HotFragment.newInstance();
               // commitAllowingStateLoss lets the transaction run even if the network callback
               // arrives after the fragment's state was saved, where commit would throw.
               getChildFragmentManager().beginTransaction().replace(R.id.fragment_theme,webFragment).commitAllowingStateLoss();
           }else{
               getChildFragmentManager().beginTransaction().show(webFragment).commitAllowingStateLoss();
           }
           webFragment.setUrl(item.getUrl());
       }else{
           smartRefreshLayout.setVisibility(View.VISIBLE);
           if(webFragment!=null){
               getChildFragmentManager().beginTransaction().hide(webFragment).commitAllowingStateLoss();
           }
           HomeUnit item2= data.get("banner");
           if(item2!=null){
               // A missing banner entry leaves the current banner data as it is.
               advFragment.setAdvDatas(item2.getItems());
           }
           // The activity section receives the whole map rather than one entry.
           activitFragment.setData(data);
           HomeUnit entry = data.get("appEntry");
           // A missing entry or item list passes an empty list, so old shortcuts are cleared
           // rather than left on screen.
           if (entry == null || entry.getItems()==null){
              shortcutFragment.setHomeItems(new ArrayList<>());
           }else{
              shortcutFragment.setHomeItems(entry.getItems());
           }

       }
    }

    private MsgBadge msgBadge;

    public void updateHotWord(List<HotWord> datas) {
        Context context = getContext();
        // The response can arrive after the fragment is detached, when getContext is null.
        if (context == null) {
            return;
        }
        if (datas == null || datas.size() == 0) {
            llHot.setVisibility(View.GONE);
            return;
        }
        llHot.setVisibility(View.VISIBLE);
        // Rebuilt from scratch on each call so repeated refreshes do not append duplicate words.
        llHotContent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // At most six words are shown; with 10 words only the first 6 appear.
        for (int i = 0; i < datas.size() && i < 6; i++) {
            View view = inflater.inflate(R.layout.item_home_hot, llHotContent, false);
            TextView textView = view.findViewById(R.id.tv_hot);
            // The tag carries the HotWord to ItemHotOnClickListener, which reads it back on click.
            textView.setTag(datas.get(i));
            textView.setOnClickListener(new ItemHotOnClickListener());
            textView.setText(datas.get(i).getHotWords());
            llHotContent.addView(view);
        }
    }

    class ItemHotOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof HotWord) {
               HotWord hw=(HotWord) obj;
                GoodsWords words = new GoodsWords();
                // Type "1" selects searchType 1 and any other value, null included, selects 0;
                // calling equals on the literal avoids a null dereference.
                if("1".equals(hw.getType())){
                    words.searchType = 1;
                }else {
                    words.searchType = 0;
                }
                words.keyWords=hw.getKeywords();
                // Opens the goods list with the word's display text and the filter built above.
                GoodListActivity.start(getContext(),hw.getHotWords(),words);
            }
        }
    }


}
