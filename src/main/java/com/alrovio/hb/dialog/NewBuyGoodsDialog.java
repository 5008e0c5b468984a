/*
 * Shows a popup for buying one goods item and adding a chosen quantity of it to the cart. The
 * item's picture, name, maker, spec, expiry, price and purchase limits appear above a quantity
 * field with minus, plus and confirm buttons. Both constructors store the goods and then call
 * setData, which fills the views bound in initView and seeds the field through NumTools. The minus
 * and plus buttons and addCart each reparse the field as a double and let NumTools adjust it for
 * these goods before writing it back. addCart submits the quantity through CommonApi behind a
 * progress dialog and, on a success code, notifies the optional AddCartBack and hides the popup.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.IGood;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.GoodNumChange;
import com.alrovio.hb.tools.KeyBoardUtils;
import com.alrovio.hb.tools.NumTools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;
import com.alrovio.hb.views.ProgressDlg;

public class NewBuyGoodsDialog extends BaseXPopup {
    private EditText etIn;
    private IGood goods;
    private GoodNumChange goodNumChange;
    /**
     * Optional. It stays null with the two-argument constructor, and then a successful add only
     * toasts and hides.
     */
    private AddCartBack addCartBack;


    private ImageView ivImg;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvModel;//相关信息class

    private TextView tvTime,tvPrice,tvInfo;//信息
    private ConstraintLayout buy_dialog_layout;//背景

    public NewBuyGoodsDialog(Activity context  , IGood goods) {
        super(context,2);
        this.goods = goods;
        // setData writes into the view fields, so initView must already have bound them by the
        // time the constructor gets here.
        setData();
    }

    public NewBuyGoodsDialog(Activity context  , IGood goods , AddCartBack addCartBack) {
        super(context,2);
        this.goods = goods;
        this.addCartBack = addCartBack;
        setData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);
        tvCompany = findViewById(R.id.tv_company);
        tvModel = findViewById(R.id.tv_model);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        tvInfo = findViewById(R.id.tv_info);

        etIn = findViewById(R.id.et_in);
        buy_dialog_layout = findViewById(R.id.buy_dialog_layout);
        setKeyBoard();
    }



    @Override
    protected void initListener() {
        super.initListener();

        findViewById(R.id.iv_btn_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });

        findViewById(R.id.iv_btn_cut).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A blank or non-numeric field stops here with a toast, so NumTools only ever
                // receives a parsed number.
                double num;
                try {
                    num = Double.parseDouble(etIn.getText().toString().trim());
                }catch (Exception e){
                    CmToast.showLong(context,"请输入正确的购买数量");
                    return;
                }
                // NumTools works out the decreased quantity for these goods. Its string result
                // replaces the field and the cursor moves to the end so further typing appends.
                NumTools.ComNum comNum = NumTools.computerMinus(context, goods, num);
                etIn.setText(""+comNum.num);
                etIn.setSelection(etIn.getText().toString().length());
            }
        });

        findViewById(R.id.iv_btn_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                double num;
                try {
                    num = Double.parseDouble(etIn.getText().toString().trim());
                }catch (Exception e){
                    CmToast.showLong(context,"请输入正确的购买数量");
                    return;
                }
                // Same flow as the minus button, but NumTools.computerAdd decides the increased
                // quantity.
                NumTools.ComNum comNum = NumTools.computerAdd(context, goods, num);
                etIn.setText(""+comNum.num);
                etIn.setSelection(etIn.getText().toString().length());
            }
        });

        findViewById(R.id.tv_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Confirm runs the same validation and submission as a direct addCart call.
                addCart();
            }
        });

    }

    public void setData(){
        ImgDown.loadGoods(ivImg,goods.getImg());
        tvName.setText(goods.getName());
        tvCompany.setText(goods.getManufacturerName());
        tvModel.setText(goods.getSpecification());
        String info = "";
        // The hint is built from up to two parts: a minimum-purchase note when getMinNum is
        // positive, then a purchase limit only when getBuyMax is positive and Restriction()
        // returns 1. With neither part the hint view is removed from the layout.
        if(goods.getMinNum() > 0){
            info = NumTools.subZeroAndDot(goods.getMinNum() + "") + goods.getUnit() + "起购 ";
        }

        if(goods.getBuyMax() > 0 && goods.Restriction()==1){
            info += "限购"+NumTools.subZeroAndDot(goods.getBuyMax()+"")+goods.getUnit();
        }
        if(info != null && info.length() > 0){
            tvInfo.setText(info);
            tvInfo.setVisibility(View.VISIBLE);
        }else{
            tvInfo.setVisibility(View.GONE);
        }
        // Expiry is hidden entirely when the goods carry no date string, and shown with a label
        // otherwise.
        if(TextUtils.isEmpty(goods.getDateTime())){
            tvTime.setVisibility(View.GONE);
        }else{
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("效期："+(TextUtils.isEmpty(goods.getDateTime())?"-":goods.getDateTime()));
        }

        // The formatted buy price appears only when isPriceEnable is true; otherwise the price
        // slot shows a pending-review text instead of an amount.
        if(goods.isPriceEnable()){
            tvPrice.setText(BankTools.showRmbMoney(goods.getBuyPrice()));
        }else {
            tvPrice.setText("审核中");
        }

        // The field is seeded with the starting quantity NumTools derives from the goods, then the
        // cursor goes to the end and the field takes focus.
        etIn.setText(NumTools.getInMinNum(goods));
        etIn.setSelection(etIn.getText().toString().length());
        etIn.requestFocus();

        // GoodNumChange receives the same field and goods, and is created only after the field
        // already holds its starting value.
        goodNumChange = new GoodNumChange(context, etIn, goods);
    }

    /**
     * Reports the add-to-cart outcome to the caller. In this class it is only ever invoked with
     * true, after a success code.
     */
    public interface AddCartBack{
        void addCart(boolean isOk);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden through etIn after the base dismiss runs.
        KeyBoardUtils.hideSoftKeyboard(context,etIn);
    }


    public void addCart(){
        double num;
        try {
            num = Double.parseDouble(etIn.getText().toString().trim());
        }catch (Exception e){
            CmToast.showLong(context,"请输入正确的购买数量");
            return;
        }
        // computerNum may correct the typed value. The field is rewritten only when the corrected
        // string differs from the typed number's text, and the corrected value, not the typed one,
        // is what gets submitted.
        NumTools.ComNum comNum = NumTools.computerNum(context, goods, num);
        if(!comNum.num.equals(""+num)){
            etIn.setText(""+comNum.num);
            etIn.setSelection(etIn.getText().toString().length());
        }
        num = Double.parseDouble(comNum.num);
        // A corrected quantity of zero or less blocks the request with a toast.
        if(num <= 0){
            CmToast.showLong(context,"购买数量不能为0");
            return;
        }
        // The progress dialog is closed in both onSuccess and onFailed, so every finished request
        // removes it.
        ProgressDlg progressDlg = new ProgressDlg(context);
        progressDlg.showDialog();
        // The request carries the goods id, the corrected quantity and the goods' cart basket
        // type.
        CommonApi.buildAddCartApi(goods.getGoodsId(),num,goods.getCartBasketType()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> datas) {
                progressDlg.closeProgressDlg();
                // A non-success code keeps the popup open and shows the server's message, so the
                // user can change the quantity and retry.
                if (datas.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(context,"添加成功");
                    if(addCartBack != null){
                        addCartBack.addCart(true);
                    }
                    hide();
                }else {
                    CmToast.showLong(context, datas.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                progressDlg.closeProgressDlg();
                CmToast.showLong(context,"加入购物车失败,请检查网络是否通畅");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_buy_goods;
    }



}
