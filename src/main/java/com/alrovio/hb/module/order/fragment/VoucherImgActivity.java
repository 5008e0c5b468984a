/*
 * Lets the user attach one transfer-voucher image to an order and submit it. The order id and any
 * existing image path arrive by Intent. initCreate builds a one-entry list and its adapter,
 * initView binds them to the RecyclerView, and initListener wires the row buttons and the confirm
 * button, so the three must run in that order. Picking an image goes through a storage permission
 * request and then the gallery picker, which replaces the list contents. Confirming uploads the
 * file first, then passes the returned URL to okhttp, which records it against the order and
 * closes the page on a success code.
 */
package com.alrovio.hb.module.order.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.module.order.adapter.UpImgsAdapter;
import com.alrovio.hb.module.order.adapter.UpImgsBean;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 上传凭证页面
 */
public class VoucherImgActivity extends BaseXActivity {


    private TextView vou_imgs_ok;
    private RecyclerView vou_imgs_re;
    private UpImgsAdapter adapter;
    /**
     * Backing list shared with the adapter. Index 0 holds the image the confirm button submits,
     * and every change is followed by a notify call on the adapter.
     */
    private List<UpImgsBean> beanList;

    /**
     * Replaced in initCreate by the "orderid" extra, which is null when that extra is absent.
     */
    private String orderid="";


    /**
     * s is stored as the order id and url as the path of an existing image; either may be empty.
     */
    public static void start(Context context, String s, String url) {
        Intent intent = new Intent(context, VoucherImgActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("orderid", s);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("上传转账凭证");
        String url=getIntent().getStringExtra("Url");
        orderid=getIntent().getStringExtra("orderid");
        beanList = new ArrayList<>();
        // A missing path becomes "", so the single starting row exists even with no image; the
        // confirm button rejects that empty path.
        if (TextUtils.isEmpty(url)){
            url="";
        }
        beanList.add(new UpImgsBean(url));
        adapter = new UpImgsAdapter(beanList);

    }

    @Override
    protected void initView() {
        super.initView();
        vou_imgs_ok = findViewById(R.id.vou_imgs_ok);
        vou_imgs_re = findViewById(R.id.vou_imgs_re);
        vou_imgs_re.setAdapter(adapter);
        vou_imgs_re.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The add icon and the image area both open the picker, which replaces the current
                // image.
                switch (view.getId()) {
                    case R.id.re_prop_add:
                    case R.id.re_prop_img_lyout:
                        updateHead();
                        break;
                    case R.id.re_prop_clear:
                        //删除图片
                        beanList.clear();
                        // Leaves one entry with no path, so the list never goes empty and the
                        // confirm check fails until a new image is picked.
                        beanList.add(new UpImgsBean());
                        adapter.notifyDataSetChanged();

                        //确认操作
                        showLoadingView();
                        okhttp("",orderid);
                        break;
                }
            }
        });


        vou_imgs_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks both that the list has an entry and that its path is non-empty; after a
                // picker result with no items the list is empty and the toast shows.
                if (ListUtils.isEmpty(beanList)||TextUtils.isEmpty(beanList.get(0).imgPath)){
                    ToastUtils.show("请选择图片");
                    return;
                }
                setImgs(beanList.get(0).imgPath);
            }
        });
    }

    /**
     * Uploads the chosen file, then hands the first returned URL to okhttp, or "" when the server
     * returns none. The loading view shown here stays up across both requests and is hidden by
     * whichever step ends the chain.
     */
    private void setImgs(String url) {
        //上传图片

        showLoadingView();
        // A path to an existing file is used directly; anything else (a content Uri) goes through
        // UriUtils.uri2File.
        File file = FileUtils.isFile(url) ? FileUtils.getFileByPath(url) : UriUtils.uri2File(Uri.parse(url));
        CommonApi.buildUpImgApi(file, 5).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {

                // Any other code ends the chain here with a toast, without calling okhttp.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS) ) {
                    List<String> content = data.getContent();

                    //确认操作
                    if (!ListUtils.isEmpty(content)){
                        okhttp(content.get(0),orderid);
                    }else{
                        okhttp("",orderid);
                    }

                } else {
                    hideLoadingView();
                    ToastUtils.show("上传失败");
                }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show(err);
                hideLoadingView();

            }
        });
    }

    /**
     * Sends the voucher URL as a one-element list together with the order id. Only a success code
     * shows the toast and closes the page; any other code just hides the loading view and leaves
     * the page open.
     */
    private void okhttp(String url, String orderid) {
        List<String> strings=new ArrayList<>();
        strings.add(url);
        CommonApi.transferAccount(strings,orderid).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> baseRspOrBean) {
                hideLoadingView();
                if (baseRspOrBean.getCode().equals(CommonApi.CODE_SUCCESS)){
                    ToastUtils.show("上传成功");
                    finish();
                }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show(err);
                hideLoadingView();

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Asks for read access to external storage. The picker opens only from the grant callback; a
     * denial shows a toast instead.
     */
    public void updateHead() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        choiceImg();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.show("缺少相册权限");
                    }
                });
    }

    /**
     * Opens the gallery for exactly one image and writes the chosen path back into beanList.
     */
    public void choiceImg() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isSyncCover(true)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)//最小选择
                .setImageSpanCount(3)// 每行显示个数 int
                .setImageEngine(GlideEngine.createGlideEngine())//图片加载方式
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //清空原先照片
                        beanList.clear();

                        for (int i = 0; i < result.size(); i++) {
                            String imgurl;

                            // The branches reduce to three cases. Cropped and uncompressed uses
                            // the crop path, neither cropped nor compressed uses the original
                            // path, and any compressed result uses the compressed path. For
                            // example, an image that was cropped and then compressed takes
                            // getCompressPath.
                            if (result.get(i).isCut() && !result.get(i).isCompressed()) {
                                // 裁剪过
                                imgurl = result.get(i).getCutPath();
                            } else if (!result.get(i).isCompressed() && (!result.get(i).isCut() || !result.get(i).isCompressed())) {
                                //原图
                                imgurl = result.get(i).getPath();
                            } else {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                imgurl = result.get(i).getCompressPath();
                            }
                            beanList.add(new UpImgsBean(imgurl));

                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher_img;
    }
}
