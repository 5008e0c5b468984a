/*
 * A popup for choosing a quantity of one product and adding it to the cart. setData turns a Goods
 * object into a PopAddBean, which is passed as the first constructor argument. initData then fills
 * in price, stock, purchase limit, detail rows and tags from the bean and attaches a GoodNumChange
 * to the quantity field. The minus, plus and confirm buttons all pass the entered number through
 * NumTools rules before it is shown or sent, and a successful add closes the popup.
 */
package com.alrovio.hb.main.new_home.currency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.GoodNumChange;
import com.alrovio.hb.tools.NumTools;
import com.alrovio.hb.tools.xx_tool.JSONTools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;
import com.alrovio.hb.views.ProgressDlg;

public class GoodsAddPop extends BaseXPopup {
    private LinearLayout adp_lyout;
    private TextView adp_name;
    private TextView adp_prcie;
    private TextView adp_jyprice;
    private TextView adp_kc;
    private TextView adp_xg;
    private ImageView adp_img;
    private TextView adp_ok;
    private GoodsTabsView adp_tabs;
    private TextView adp_cprice;
    private ImageView adp_min;
    private EditText adp_num;
    private ImageView adp_add;
    private ImageView adp_clear;
    private PopAddBean addBean;
    /**
     * Set at the end of initData; addCart does nothing while it is still null.
     */
    private com.alrovio.hb.tools.GoodNumChange goodNumChange;
    public GoodsAddPop(Context context,  Object... args) {
        // All extra arguments go to the base popup and come back in iniCreateData.
        super(context, 1, args);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        // The first argument must be a PopAddBean; if it is missing or of another type, this line
        // throws.
        addBean= (PopAddBean) args[0];
    }

    @Override
    protected void initView() {
        super.initView();
        adp_lyout=findViewById(R.id.adp_lyout);
        adp_name=findViewById(R.id.adp_name);
        adp_prcie=findViewById(R.id.adp_prcie);
        adp_jyprice=findViewById(R.id.adp_jyprice);
        adp_kc=findViewById(R.id.adp_kc);
        adp_xg=findViewById(R.id.adp_xg);
        adp_img=findViewById(R.id.adp_img);
        adp_ok=findViewById(R.id.adp_ok);
        adp_tabs=findViewById(R.id.adp_tabs);
        adp_cprice=findViewById(R.id.adp_cprice);
        adp_min=findViewById(R.id.adp_min);
        adp_num=findViewById(R.id.adp_num);
        adp_add=findViewById(R.id.adp_add);
        adp_clear=findViewById(R.id.adp_clear);

    }

    @Override
    protected void initListener() {
        super.initListener();
        adp_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a whole number, including an empty field, counts as 0 before
                // NumTools applies its decrement rules.
                int num=0;
                try {
                    num=Integer.parseInt(adp_num.getText().toString());
                }catch (Exception e){

                }
                NumTools.ComNum comNum=NumTools.computerMinus(getContext(),addBean,num);
                // Writes the adjusted quantity back and moves the cursor to the end of the text.
                adp_num.setText(""+comNum.num);
                adp_num.setSelection(adp_num.getText().toString().length());

            }
        });

        adp_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=0;
                try {
                    num=Integer.parseInt(adp_num.getText().toString());
                }catch (Exception e){

                }
                // Parses the field the same way as the minus button, and NumTools decides the
                // incremented value against the bean.
                NumTools.ComNum comNum=NumTools.computerAdd(getContext(),addBean,num);
                adp_num.setText(""+comNum.num);
                adp_num.setSelection(adp_num.getText().toString().length());

            }
        });

        adp_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart();
            }
        });
        adp_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // When prices are not enabled, the selling price reads 审核中 instead of an amount.
        if (addBean.priceEnable){
            adp_prcie.setText(BankTools.showRmbMoney(addBean.sellingPrice));
            adp_jyprice.setText("***");
        }else {
            adp_prcie.setText("审核中");
            adp_jyprice.setText("***");
        }
        // couponPrice may be null. The coupon line appears only for a positive value and is hidden
        // otherwise.
        if (addBean.couponPrice!=null&&addBean.couponPrice>0){
            adp_cprice.setText("券后约 "+BankTools.showRmbMoney(addBean.couponPrice.doubleValue()));
            adp_cprice.setVisibility(View.VISIBLE);
        }else {
            adp_cprice.setVisibility(View.GONE);
        }

        // The purchase limit label appears only when a positive maximum is set and restriction
        // equals 1; otherwise adp_xg keeps its layout text.
        if (addBean.maximum>0&&addBean.restriction==1){
            adp_xg.setText("(限购"+ NumTools.subZeroAndDot(""+addBean.maximum)+")");
        }
        // Replaces the *** placeholder set in the price branch above with the market price, or
        // with 暂无 when there is none.
        adp_jyprice.setText(TextUtils.isEmpty(addBean.marketPrice)?"暂无":BankTools.showRmbMoney(addBean.marketPrice));
        // Stock above 99 shows as 充裕 rather than a count, so 100 reads as that word, while smaller
        // counts go through subZeroAndDot.
        adp_kc.setText(addBean.quantity>99?"充裕":NumTools.subZeroAndDot(""+addBean.quantity));
        // The field starts at the minimum quantity that NumTools derives from the bean.
        adp_num.setText(""+NumTools.getInMinNum(addBean));
        goodNumChange= new GoodNumChange(context,adp_num,addBean);
        ImgDown.load(adp_img,addBean.imgUrl);
        adp_name.setText(addBean.name);
        // Clearing the rows first keeps them from doubling if initData runs again.
        adp_lyout.removeAllViews();
        for (int i=0;i<addBean.itemList.size();i++){
            adp_lyout.addView(getView(addBean.itemList.get(i)));
        }
        adp_tabs.setTabs(addBean.label);
    }
    /**
     * Inflates one label/value row, with Key as the label and Msg as the value text.
     */
    private View getView(PopAddItemBean popAddItemBean){
        View view= View.inflate(getContext(),R.layout.view_del_other_item,null);
        TextView other_name=view.findViewById(R.id.other_name);
        TextView other_msg=view.findViewById(R.id.other_msg);
        other_name.setText(popAddItemBean.Key);
        other_msg.setText(popAddItemBean.Msg);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_add;
    }

    /**
     * Copies matching fields from goods into a new PopAddBean through JSONTools. If that gives
     * null, an empty bean is used, so only imgUrl comes from goods. Detail rows are added in a
     * fixed order, and only for non-empty text fields or non-zero piece and packages counts. For
     * example, goods with only a unit and piece 10 produce two rows: 包装单位 and 件装数 10.
     */
    public static PopAddBean setData(Goods goods) {
        PopAddBean popAddBean=JSONTools.modelAconvertoB(goods,PopAddBean.class);
        if (popAddBean==null){
            popAddBean=new PopAddBean();
        }
        popAddBean.imgUrl=goods.getImg();
        if (!TextUtils.isEmpty(popAddBean.manufacturerName)){
            popAddBean.itemList.add(new PopAddItemBean("生产厂家",popAddBean.manufacturerName));
        }
        if (!TextUtils.isEmpty(popAddBean.specification)){
            popAddBean.itemList.add(new PopAddItemBean("规格",popAddBean.specification));
        }
        if (!TextUtils.isEmpty(popAddBean.expirationDate)){
            popAddBean.itemList.add(new PopAddItemBean("效期",popAddBean.expirationDate));
        }
        if (!TextUtils.isEmpty(popAddBean.licenseNumber)){
            popAddBean.itemList.add(new PopAddItemBean("生产标准",popAddBean.licenseNumber));
        }
        if (!TextUtils.isEmpty(popAddBean.unit)){
            popAddBean.itemList.add(new PopAddItemBean("包装单位",popAddBean.unit));
        }
        if (popAddBean.piece!=0){
            popAddBean.itemList.add(new PopAddItemBean("件装数",""+popAddBean.piece));
        }
        if (popAddBean.packages!=0){
            popAddBean.itemList.add(new PopAddItemBean("中包装",""+popAddBean.packages));
        }

        return popAddBean;
    }

    public void addCart() {
        double num = 0;
        // A parse failure, including an empty field, stops here with a toast before any adjustment
        // or request.
        try{
            num=Double.parseDouble(adp_num.getText().toString().trim());
        }catch (Exception e){
            CmToast.showLong(getContext(), "请输入正确的购买数量");
            return;
        }
       // Guards against a call made before initData has created goodNumChange.
       if (goodNumChange==null){
           return;
       }
        NumTools.ComNum comNum = NumTools.computerNum(getContext(),addBean, num);
        if (comNum.num!=(""+num)){
            adp_num.setText(""+comNum.num);
            adp_num.setSelection(adp_num.getText().toString().length());
        }
        // From here on the request uses the quantity NumTools settled on, not the raw input.
        num = Double.parseDouble(comNum.num);
        // A quantity of zero or less after adjustment is refused without sending a request.
        if (num<=0){
            CmToast.showLong(getContext(),"购买数量不能为0");
            return;
        }
        // Both callbacks close the progress dialog, so it does not outlast the request.
        ProgressDlg dlg=new ProgressDlg(context);
        dlg.showDialog();
        CommonApi.buildAddCartApi(addBean.id, num,addBean.getCartBasketType()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> listResponseData) {
                dlg.closeProgressDlg();
                // On success the popup hides and event GET_CARTNUM is sent to any listeners; on any
                // other code it stays open and shows the server message.
                if (listResponseData.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    hide();
                    CmToast.showLong(getContext(),  "添加成功");
                    MyEvent.sendEvent(EventCode.GET_CARTNUM);
                } else {
                    CmToast.showLong(getContext(), listResponseData.getMessage());
                }

            }

            @Override
            public void onFailed(ERR err) {
                dlg.closeProgressDlg();
                CmToast.showLong(getContext(),  "加入购物车失败,请检查网络是否通畅");

            }
        });
    }
}
