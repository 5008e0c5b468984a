/*
 * Keeps the images picked for a qualification application, sorts them into the document slots
 * shown for the chosen applicant kind and business type, and uploads pending images one at a time.
 * addTypeItem adds images to datas and rebuilds the slot lists (items, userDatas) by matching
 * typeId, then updateImg starts an upload chain. That chain runs updateLoopImg, then
 * updateImg(item), then the request callback, then updateLoopImg again, taking the first status-1
 * image each time until none remain. The upStatus flag stops a second chain from starting while
 * one is running. Each rebuild or status change is pushed to the view through notifyTypeData and
 * notifyUserData.
 */
package com.alrovio.hb.module.qualification;

import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.QualificationBean;
import com.alrovio.hb.dao.CommonApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QualificationModel {

    private IQualifictionView iView;
    public QualificationBean qualificationBean;
    /**
     * Read by every list rebuild: when true, slots without images are still listed so they can be
     * filled; when false, only slots that already hold images appear.
     */
    public boolean canEdit;


    //全部的图片
    private List<QualificationBean.ImgItem> datas = new ArrayList<>();
    //类型item
    private List<QualificationBean.ItemBean> items = new ArrayList<>();
    //类型user
    private List<QualificationBean.ItemBean> userDatas = new ArrayList<>();

    /**
     * 1=诊所 2=药店 3=连锁 4=商业
     */
    public int type = 1;

    /**
     * 选择类型 1申请人 2代理人
     */
    public int userType = 1;

    public QualificationModel(IQualifictionView view) {
        iView = view;
    }

    /**
     * Both lists are rebuilt here with the current canEdit, userType and type, so those must be
     * set first for the lists to match them.
     */
    public void setQualificationBean(QualificationBean qualificationBean) {
        this.qualificationBean = qualificationBean;
        updateUserTypeData();
        updateTypeData();
    }

    /**
     * Only stores the flag; the lists pick it up on their next rebuild.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;

    }

    //更新人员类型数据
    public void updateUserTypeData() {
        // New slot beans with negative typeIds are built on every call, so user slots are never
        // read from qualificationBean, and their images always come from datas.
        List<QualificationBean.ItemBean> list = new ArrayList<>();
        // userType 2 yields an agent ID slot (typeId -2, atLeast 2) and an authorization slot (-3,
        // atLeast 1); any other value yields the single legal-representative ID slot (-1, atLeast
        // 2).
        if (userType == 2) {
            QualificationBean.ItemBean bean1 = new QualificationBean.ItemBean();
            bean1.setQualifyTypeId(-2);//代理人
            bean1.setAtLeast(2);
            bean1.setQualifyTypeName("代理人身份证(正反面)");
            bean1.setImgItems(getTypeIdImgs(bean1.getQualifyTypeId()));
            // For example, when viewing with canEdit false and no image of typeId -2 in datas, the
            // agent ID slot is omitted.
            if (canEdit || bean1.getImgItems().size() > 0) {
                list.add(bean1);
            }

            QualificationBean.ItemBean bean2 = new QualificationBean.ItemBean();
            bean2.setQualifyTypeId(-3);//委托书
            bean2.setAtLeast(1);
            bean2.setQualifyTypeName("委托书");
            bean2.setImgItems(getTypeIdImgs(bean2.getQualifyTypeId()));
            if (canEdit || bean2.getImgItems().size() > 0) {
                list.add(bean2);
            }
        } else {
            QualificationBean.ItemBean bean = new QualificationBean.ItemBean();
            bean.setQualifyTypeId(-1);//法人
            bean.setAtLeast(2);
            bean.setQualifyTypeName("法人身份证(正反面、必填)");
            bean.setImgItems(getTypeIdImgs(bean.getQualifyTypeId()));
            if (canEdit || bean.getImgItems().size() > 0) {
                list.add(bean);
            }
        }


        // The list is cleared and refilled, not replaced, so the instance returned by getUserDatas
        // stays current for whoever holds it.
        userDatas.clear();
        userDatas.addAll(list);

        iView.notifyUserData();

    }

    //更新资质数据
    public void updateTypeData() {
        // A type outside 1 to 4, or a null qualificationBean, leaves items untouched and sends no
        // notification.
        if (type == 1) {
            if (qualificationBean != null) {
                setTypeData(qualificationBean.getClinic());
            }

        } else if (type == 2) {
            if (qualificationBean != null) {
                setTypeData(qualificationBean.getPharmacy());
            }

        } else if (type == 3) {
            if (qualificationBean != null) {
                setTypeData(qualificationBean.getChain());
            }

        } else if (type == 4) {
            if (qualificationBean != null) {
                setTypeData(qualificationBean.getBusiness());
            }

        }
    }

    //添加一个item
    public void addTypeItem(QualificationBean.ImgItem item) {
        // The sign of typeId picks the list to rebuild: negative ids belong to the user slots,
        // zero and above to the business-type slots.
        datas.add(item);
        if (item.typeId >= 0) {
            updateTypeData();
        } else {
            updateUserTypeData();
        }

        updateImg();
    }

    //添加多个item
    public void addTypeItem(List<QualificationBean.ImgItem> items) {
        // The batch may mix both kinds of typeId, so both lists are rebuilt.
        datas.addAll(items);
        updateTypeData();
        updateUserTypeData();

        updateImg();
    }

    //删减一个item
    public void removeTypeItem(QualificationBean.ImgItem item) {
        // The item is removed by List.remove, and only the list matching its typeId sign is
        // rebuilt; no upload step runs.
        datas.remove(item);
        if (item.typeId >= 0) {
            updateTypeData();
        } else {
            updateUserTypeData();
        }
    }

    public List<QualificationBean.ItemBean> getItems() {
        return items;
    }

    public List<QualificationBean.ItemBean> getUserDatas() {
        return userDatas;
    }

    //更新图片-上传，最后放新
    public void updateImg() {

        // While a chain runs, only a refresh happens; the running chain rescans datas after each
        // upload, so newly added status-1 images are still picked up.
        if (upStatus) {
            iView.notifyTypeData();
            iView.notifyUserData();
            return;
        }

        updateLoopImg();
    }

    //设置type的数据
    private void setTypeData(List<QualificationBean.ItemBean> items) {
        List<QualificationBean.ItemBean> list = new ArrayList<>();
        if (items != null) {
            for (QualificationBean.ItemBean bean : items) {
                // The beans from qualificationBean are changed in place: their image lists are
                // replaced with the matches from datas.
                bean.setImgItems(getTypeIdImgs(bean.getQualifyTypeId()));

                if (canEdit || bean.getImgItems().size() > 0) {
                    list.add(bean);
                }

            }
        }
        this.items.clear();
        this.items.addAll(list);
        iView.notifyTypeData();
    }

    /**
     * Scans datas in order and returns a new list, so the result keeps insertion order and changes
     * to it do not touch datas.
     */
    public List<QualificationBean.ImgItem> getTypeIdImgs(int typeId) {
        List<QualificationBean.ImgItem> list = new ArrayList<>();
        for (QualificationBean.ImgItem item : datas) {
            if (item.typeId == typeId) {
                list.add(item);
            }
        }
        return list;
    }

    //上传一个队列
    private boolean upStatus;

    private void updateLoopImg() {
        // The flag is raised before the scan and dropped only when no status-1 image is left, so
        // it stays set across every asynchronous upload in the chain.
        upStatus = true;
        QualificationBean.ImgItem finalUpdate = null;

        // Only the first status-1 image in datas is taken per round; uploads are strictly one
        // after another.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).status == 1) {
                finalUpdate = datas.get(i);
                break;
            }
        }

        if (finalUpdate == null) {
            upStatus = false;
            iView.notifyUserData();
            iView.notifyTypeData();
        } else {
            updateImg(finalUpdate);
        }

    }

    private void updateImg(QualificationBean.ImgItem finalUpdate) {
        LocalMedia localMedia = finalUpdate.localMedia;

//上传本地文件
        String path;
        // Cropped but not compressed uses the crop path, any compressed image uses the compress
        // path, and everything else uses the original path.
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            path = localMedia.getCutPath();
        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
            path = localMedia.getCompressPath();
        } else {
            path = localMedia.getPath();
        }


        // Status 2 is set before the request, so the next scan will not pick this image again and
        // the refreshed view can show it as in progress.
        finalUpdate.status = 2;

        iView.notifyUserData();
        iView.notifyTypeData();

        // From Android 10 a path with a scheme is parsed as a Uri and turned into a file; otherwise
        // it is a plain file path.
        File imgFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Uri.parse(path).getScheme() != null ? UriUtils.uri2File(Uri.parse(path)) : FileUtils.getFileByPath(path);

        // The request runs asynchronously, and updateLoopImg is called again only from its
        // callbacks, which continues the chain.
        CommonApi.buildUpImgApi(imgFile, 4).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // On the success code, the first returned string is stored as both url and water,
                // and status becomes 3.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {

                    finalUpdate.url = data.getContent().get(0);
                    finalUpdate.water = data.getContent().get(0);
                    finalUpdate.status = 3;
                } else {
                    // A non-success code is treated like a failed request: the image gets status 4
                    // and is not retried, while the chain moves on to the next pending image.
                    finalUpdate.status = 4;
                }

                updateLoopImg();

            }

            @Override
            public void onFailed(ERR err) {
                finalUpdate.status = 4;
                updateLoopImg();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Only datas is cleared; items and userDatas keep their current beans until the next rebuild.
     */
    public void onDestroy() {
        datas.clear();
    }
}
