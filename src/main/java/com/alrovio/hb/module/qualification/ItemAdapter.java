/*
 * Renders a vertical list of qualification types, each row showing a title and a nested
 * three-column grid of images. Each row holder passes its ItemBean to its own GridAdapter, which
 * shows one cell per ImgItem, plus an add cell while editing is on and the type is below its
 * atMost limit. Each cell picks its picture and overlay from the item's status. Taps on a cell's
 * image, delete button or status text go to the shared ImgOnclickListener, which performs the
 * change. The canEdit flag is read by every holder at bind time.
 */
package com.alrovio.hb.module.qualification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.QualificationBean;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    private List<QualificationBean.ItemBean> itemBeans;
    private ImgOnclickListener imgOnclickListener;
    /**
     * Decides whether the add cell exists and whether delete buttons show, each time a cell is
     * bound.
     */
    private boolean canEdit = false;

    public ItemAdapter(Context context, List<QualificationBean.ItemBean> itemBeans, ImgOnclickListener imgOnclickListener) {
        this.context = context;
        this.itemBeans = itemBeans;
        this.imgOnclickListener = imgOnclickListener;
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until they are bound again,
     * so the adapter must be refreshed for the change to show.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qualification, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindData(itemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return itemBeans.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView rvImg;
        private GridAdapter gridAdapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvImg = itemView.findViewById(R.id.rv_grid_view);
            // Three columns per row, so a type holding five images plus the add cell fills two
            // full rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rvImg.setLayoutManager(gridLayoutManager);
            gridAdapter = new GridAdapter();
            rvImg.setAdapter(gridAdapter);
            // Turned off so the inner grid takes no part in nested scrolling and the outer list
            // does the scrolling.
            rvImg.setNestedScrollingEnabled(false);
        }

        public void bindData(QualificationBean.ItemBean bean) {
            if (bean != null) {
                tvTitle.setText(bean.getQualifyTypeName());
                gridAdapter.bindData(bean);
            }
        }
    }

    /**
     * One per row holder; it holds a single ItemBean and is reset through bindData whenever its
     * row is rebound.
     */
    class GridAdapter extends RecyclerView.Adapter<GridViewHolder> {

        private QualificationBean.ItemBean itemBean;

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qualification_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // Positions past the image list can only be the trailing add cell, which is bound with
            // a null image.
            if (position >= itemBean.getImgItems().size()) {
                holder.bindData(itemBean.getQualifyTypeId(), null);
            } else {
                holder.bindData(itemBean.getQualifyTypeId(), itemBean.getImgItems().get(position));
            }
        }

        /**
         * Replaces the bean and redraws every cell of this row's grid.
         */
        private void bindData(QualificationBean.ItemBean itemBean) {
            this.itemBean = itemBean;
            notifyDataSetChanged();
        }

        /**
         * Counts one cell per image, plus one add cell only when editing is on and fewer than
         * atMost images exist. For example, atMost 3 with 2 images gives 3 cells, the last being
         * the add cell. With 3 images it also gives 3 cells, none of them an add cell. With no
         * bean it gives 0.
         */
        @Override
        public int getItemCount() {
            if (itemBean == null) {
                return 0;
            } else if (itemBean.getAtMost() > itemBean.getImgItems().size() && canEdit) {

                return itemBean.getImgItems().size() + 1;
            }
            return itemBean.getImgItems().size();
        }
    }

    /**
     * One grid cell; it keeps the type id and image it was last bound to so onClick can report
     * them.
     */
    class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private RelativeLayout rlStatus;
        private ProgressBar progressBar;
        private TextView tvStatus;
        private ImageView ivBtnDel;
        private QualificationBean.ImgItem imgItem;

        private int typeId;

        public GridViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.tv_img);
            rlStatus = itemView.findViewById(R.id.rl_status);
            progressBar = itemView.findViewById(R.id.progress);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivBtnDel = itemView.findViewById(R.id.iv_btn_del);
            ivImg.setOnClickListener(this);
            ivBtnDel.setOnClickListener(this);
            tvStatus.setOnClickListener(this);
        }

        public void bindData(int typeId, QualificationBean.ImgItem imgItem) {
            this.typeId = typeId;
            this.imgItem = imgItem;
            // The add cell: plus icon, no overlay and no delete button.
            if (null == imgItem) {
                rlStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivImg.setImageResource(R.drawable.icon_qualification_add);
                ivBtnDel.setVisibility(View.GONE);
            } else if (imgItem.status == 1) {
                // Status 1 shows a local file with the waiting text and a progress bar that is
                // hidden but keeps its space.
                String url;
                // A cropped but uncompressed image uses the crop path; any compressed image uses
                // the compress path; otherwise the original path is used. So an image that is both
                // cropped and compressed shows the compressed file.
                if (imgItem.localMedia.isCut() && !imgItem.localMedia.isCompressed()) {
                    url = imgItem.localMedia.getCutPath();
                } else if (imgItem.localMedia.isCompressed() || (imgItem.localMedia.isCut() && imgItem.localMedia.isCompressed())) {
                    url = imgItem.localMedia.getCompressPath();
                } else {
                    url = imgItem.localMedia.getPath();
                }
                ImgDown.load(ivImg, url);
                rlStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                ivBtnDel.setVisibility(canEdit?View.VISIBLE:View.GONE);
                tvStatus.setText("等待上传");
            } else if (imgItem.status == 2) {
                // Status 2 picks the local file the same way and shows the progress bar over it.
                String url;
                if (imgItem.localMedia.isCut() && !imgItem.localMedia.isCompressed()) {
                    url = imgItem.localMedia.getCutPath();
                } else if (imgItem.localMedia.isCompressed() || (imgItem.localMedia.isCut() && imgItem.localMedia.isCompressed())) {
                    url = imgItem.localMedia.getCompressPath();
                } else {
                    url = imgItem.localMedia.getPath();
                }
                ImgDown.load(ivImg, url);
                rlStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                ivBtnDel.setVisibility(canEdit?View.VISIBLE:View.GONE);
                tvStatus.setText("图片上传");
            } else if (imgItem.status == 3) {
                // Status 3 loads the remote url with no overlay.
                ImgDown.load(ivImg, imgItem.url);
                rlStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivBtnDel.setVisibility(canEdit?View.VISIBLE:View.GONE);
            } else if (imgItem.status == 4) {
                // Status 4 keeps the overlay, and its status text is the tap target that triggers
                // reUp.
                ImgDown.load(ivImg, imgItem.url);
                rlStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ivBtnDel.setVisibility(canEdit?View.VISIBLE:View.GONE);
                tvStatus.setText("上传失败\n点击重传");
            } else {
                // Any other status draws like the add cell, but imgItem is still set, so tapping
                // the image calls preview rather than addImg.
                rlStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivImg.setImageResource(R.drawable.icon_qualification_add);
                ivBtnDel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_btn_del) {
                // Delete and retry do nothing on the add cell, where imgItem is null.
                if (null != imgItem) {
                    imgOnclickListener.delImg(imgItem);
                }
            } else if (id == R.id.tv_status) {
                if (null != imgItem) {
                    imgOnclickListener.reUp(imgItem);
                }
            } else if (id == R.id.tv_img) {
                // On the image, a null imgItem marks the add cell, so the type id is passed to
                // addImg; otherwise the existing image is previewed.
                if (null == imgItem) {
                    imgOnclickListener.addImg(typeId);
                } else {
                    imgOnclickListener.preview(imgItem);
                }
            }
        }
    }

    /**
     * Callbacks for the four cell actions; addImg gets the type id, and the others get the tapped
     * ImgItem.
     */
    public interface ImgOnclickListener {
        void addImg(int typeId);

        void delImg(QualificationBean.ImgItem imgItem);

        void preview(QualificationBean.ImgItem imgItem);

        void reUp(QualificationBean.ImgItem imgItem);
    }
}
