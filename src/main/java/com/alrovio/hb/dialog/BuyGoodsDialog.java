/*
 * Shows one goods item (image, name, manufacturer, specification, validity date, price and buying
 * limits) with a quantity field, and posts the chosen quantity to the cart API. initWidget fills
 * the views from the IGood and seeds the field from NumTools.getInMinNum. The minus and plus
 * buttons pass the field's value through NumTools.computerMinus or computerAdd and write back the
 * result. The confirm button runs addCart, which normalizes the quantity with NumTools.computerNum
 * before sending. On success it broadcasts a cart-count event, notifies AddCartBack and closes;
 * any close hides the soft keyboard.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.BaseDialog;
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
import com.alrovio.hb.tools.NumTools;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;

/**
 * 购买界面
 */
public class BuyGoodsDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_in)
    EditText etIn;
    /**
     * Held as a Context for toasts and the input method service, though the constructors take an
     * Activity.
     */
    private Context context;
    private IGood goods;
    private AddCartBack addCartBack;
    private GoodNumChange goodNumChange;

    /**
     * Without an AddCartBack, a successful add still sends the event and closes the dialog.
     */
    public BuyGoodsDialog(Activity context, IGood goods) {
        super(context, R.style.dialog_goods_buy);
        this.context = context;
        this.goods = goods;

    }

    public BuyGoodsDialog(Activity context, IGood goods, AddCartBack addCartBack) {
        super(context, R.style.dialog_goods_buy);
        this.context = context;
        this.goods = goods;
        this.addCartBack = addCartBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_buy_goods;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initWidget() {
        // Fills the @BindView fields and click handler from this dialog's window; everything below
        // reads those fields.
        ButterKnife.bind(this);

        // A null item closes the dialog at once and skips all view filling.
        if (goods == null) {
            dismiss();
            return;
        }
        ImgDown.loadGoods(ivImg, goods.getImg());
        tvName.setText(goods.getName());
        tvCompany.setText(goods.getManufacturerName());
        tvModel.setText(goods.getSpecification());
        String info = "";
        // Joins a minimum-purchase part (when getMinNum is above 0) and a limit part (only when
        // getBuyMax is above 0 and Restriction() returns 1). With neither part, the line is
        // hidden.
        if (goods.getMinNum() > 0) {
            info += NumTools.subZeroAndDot(goods.getMinNum() + "") + goods.getUnit() + "起购" + " ";
        }
        if (goods.getBuyMax() > 0 && goods.Restriction() == 1) {
            info += "限购" + NumTools.subZeroAndDot(goods.getBuyMax() + "") + goods.getUnit();
        }
        if (info != null && info.length() > 0) {
            tvInfo.setText(info);
            tvInfo.setVisibility(View.VISIBLE);
        } else {
            tvInfo.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(goods.getDateTime())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("效期：" + (TextUtils.isEmpty(goods.getDateTime()) ? "-" : goods.getDateTime()));
        }
        // When the price is not enabled, a fixed status text replaces the amount.
        if (goods.isPriceEnable()) {
            tvPrice.setText(BankTools.showRmbMoney(goods.getBuyPrice()));
        } else {
            tvPrice.setText("审核中");
        }
        etIn.setText(NumTools.getInMinNum(goods));
        etIn.setSelection(etIn.getText().toString().length());
        etIn.requestFocus();
        goodNumChange = new GoodNumChange(context, etIn, goods);
        // Registers this dialog as its own dismiss listener, so onDismiss runs however the dialog
        // closes.
        setOnDismissListener(this);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_btn_close, R.id.iv_btn_add, R.id.iv_btn_cut, R.id.tv_btn})
    public void onViewClicked(View view) {
        double num = 0;
        switch (view.getId()) {
            case R.id.iv_btn_close:

                dismiss();
                break;
            case R.id.iv_btn_cut:
                int cutNum = 0;
                // The minus path parses an integer, so text that fails, such as empty text or text
                // with a decimal point, sends 0 to computerMinus.
                try {
                    cutNum = Integer.parseInt(etIn.getText().toString());
                } catch (Exception e) {
                }
                NumTools.ComNum comNum = NumTools.computerMinus(getContext(), goods, cutNum);
                etIn.setText("" + comNum.num);
                etIn.setSelection(etIn.getText().toString().length());
                break;
            case R.id.iv_btn_add:
                // The plus path parses a double; a failure sends 0 to computerAdd.
                try {
                    num = Double.parseDouble((etIn.getText().toString()));
                } catch (Exception e) {
                }
                NumTools.ComNum comNum1 = NumTools.computerAdd(getContext(), goods, num);
                etIn.setText("" + comNum1.num);
                etIn.setSelection(etIn.getText().toString().length());
                break;
            case R.id.tv_btn:
                addCart();
                break;
        }
    }

    public void addCart() {

        // Text that is not a double stops here with a toast and no request.
        double num = 0;
        try {
            num = Double.parseDouble(etIn.getText().toString().trim());
        } catch (Exception e) {
            CmToast.showLong(context, "请输入正确的购买数量");
            return;
        }
        NumTools.ComNum comNum = NumTools.computerNum(context, goods, num);
        // num + "" always has a decimal part, e.g. 3 becomes "3.0", so the field is rewritten
        // whenever computerNum returns "3". The request below sends the adjusted comNum.num.
        if (!comNum.num.equals(num + "")) {
            etIn.setText(comNum.num);
            etIn.setSelection(etIn.getText().toString().length());
        }

        // Tests the typed value, so a zero or negative entry ends here, after the field may
        // already have been rewritten.
        if (num <= 0) {
            CmToast.showLong(context, "购买数量不能为0");
            return;
        }
        // The request sends the quantity as adjusted by computerNum.
        num = Double.parseDouble(comNum.num);
        CommonApi.buildAddCartApi(goods.getGoodsId(), num, goods.getCartBasketType()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "添加成功");
                    // Event GET_CARTNUM goes out before the callback and the dismiss.
                    MyEvent.sendEvent(EventCode.GET_CARTNUM);
                    if (addCartBack != null) {
                        addCartBack.addCart(true);
                    }
                    dismiss();
                } else {
                    // Any other code shows the server message and keeps the dialog open for
                    // another try.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etIn.getWindowToken(), 0);
    }

    /**
     * Called after a successful add; the shown code passes true.
     */
    public interface AddCartBack {
        void addCart(boolean isChose);
    }
}
