/*
 * Shows the user's gold-coin balance and exchanges a typed whole number of coins. loadCoins
 * fetches the balance into both the label and the coins field. change checks the input against
 * that field and sends the exchange; on success it clears the input and calls loadCoins again. The
 * changing flag blocks a second exchange until the current request answers, and the view fields
 * are nulled in onDestroyView so late callbacks skip them.
 */
package com.alrovio.hb.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

/**
 * Gold-coin exchange (金币兑换): shows the current coins and exchanges the number the user enters.
 */
public class GoldCoinChangeFragment extends Fragment {
    private TextView tvNum;
    private EditText etNum;
    /**
     * The loaded coin balance; -1 until it has loaded, which lets any amount through to the server.
     */
    private double coins = -1;
    /**
     * True while an exchange request is out; it is set just before submit and cleared in both
     * callbacks.
     */
    private boolean changing = false;

    public static GoldCoinChangeFragment newInstance() {
        Bundle args = new Bundle();
        GoldCoinChangeFragment fragment = new GoldCoinChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold_coin_change, container, false);
        tvNum = view.findViewById(R.id.tv_num);
        etNum = view.findViewById(R.id.et_num);
        ((TextView) view.findViewById(R.id.tv_hint)).setText("请输入整数金币数量，兑换结果以账户记录为准");
        view.findViewById(R.id.tv_btn_change).setOnClickListener(v -> change());
        // The balance is fetched each time the view is created.
        loadCoins();
        return view;
    }

    private void loadCoins() {
        CommonApi.buildGoldCoinMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    try {
                        // Content that does not parse resets coins to -1, which turns the local
                        // limit check off.
                        coins = Double.parseDouble(data.getContent());
                    } catch (Exception e) {
                        coins = -1;
                    }
                    // The request may answer after onDestroyView has nulled the label.
                    if (tvNum != null) {
                        tvNum.setText(BankTools.showMoney(data.getContent()));
                    }
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * Checks the entered number (a whole number above 0, not above the loaded balance) and sends
     * the exchange. On success the input is cleared and the balance loaded again.
     */
    private void change() {
        if (changing) {
            return;
        }
        String text = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CmToast.showShort(getContext(), "请输入兑换数量");
            return;
        }
        int num;
        try {
            // Decimals such as 1.5 and numbers past the int range such as 9999999999 fail here and
            // get the same hint.
            num = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            CmToast.showShort(getContext(), "请输入正确的数量");
            return;
        }
        if (num <= 0) {
            CmToast.showShort(getContext(), "兑换数量需大于0");
            return;
        }
        // With coins 120.0, num 150 is refused and num 120 passes; while coins is -1 the check is
        // skipped and the server decides.
        if (coins > -1 && num > coins) {
            CmToast.showShort(getContext(), "金币不足");
            return;
        }
        // Set only after every local check has passed, so a rejected input never blocks later
        // taps.
        changing = true;
        CommonApi.buildExchangeGoldCoinsApi(num).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                changing = false;
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "兑换成功");
                    if (etNum != null) {
                        etNum.setText("");
                    }
                    // Reloading updates both the shown balance and the limit used by the next
                    // exchange.
                    loadCoins();
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Cleared on failure too, otherwise the button would stay dead after a network
                // error.
                changing = false;
                CmToast.showLong(getContext(), "兑换失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both callbacks test these for null before touching them.
        tvNum = null;
        etNum = null;
    }
}
