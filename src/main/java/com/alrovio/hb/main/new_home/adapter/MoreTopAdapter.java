/*
 * Binds CateBean rows to layout re_more_top, setting the name and showing the re_tpic image only
 * when icon is non-empty, loading it through ImgDown.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class MoreTopAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {
    public MoreTopAdapter(List<CateBean> data){
        super(R.layout.re_more_top,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateBean s) {
        holder.setText(R.id.re_tname,s.name);
        // The image is hidden on every bind with an empty icon, so a recycled row never shows an
        // earlier icon.
        if (TextUtils.isEmpty(s.icon)){
            holder.setGone(R.id.re_tpic,false);
        }else {
            holder.setGone(R.id.re_tpic,true);
            ImgDown.load((ImageView) holder.getView(R.id.re_tpic),s.icon);
        }
    }
}
