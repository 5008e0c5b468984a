/*
 * Shows a bottom-anchored dialog with three linked lists for picking a province, then a city, then
 * an area, each filled from CommonApi.buildAddessApi using the parent id. The Builder copies the
 * starting ids and a ChoiceBack into a new instance before showing it. onCreateView inflates the
 * layout, wires the lists, and has initData request the levels that the starting ids allow. Each
 * ItemAdapter shares its backing list with the dialog, so network callbacks and click handlers
 * change the list in place and then call notifyDataSetChanged. Picking a province or city clears
 * the levels below it; picking an area reports every name and id and closes the dialog.
 */
package com.alrovio.hb.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.tools.DensityUtil;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.AddessItem;
import com.alrovio.hb.dao.CommonApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class AddressChoiceDiaLog extends DialogFragment {
    /**
     * Inflated once per instance; a later onCreateView call returns this same view.
     */
    private View rootView;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;
    private ListView lvProvince;
    private ListView lvCity;
    private ListView lvArea;
    /**
     * Backing lists for the province, city and area levels. Each is the same object its
     * ItemAdapter reads, so it is cleared and refilled in place and never reassigned.
     */
    private List<IAddess> addesses1 = new ArrayList<>();
    private List<IAddess> addesses2 = new ArrayList<>();
    private List<IAddess> addesses3 = new ArrayList<>();
    private ChoiceBack choiceBack;
    private ItemAdapter adapter1;
    private ItemAdapter adapter2;
    private ItemAdapter adapter3;
    /**
     * Current selection at each level. The Builder starts them at -1 (nothing chosen), and a row
     * click replaces them. They also decide whether a late city or area reply still applies.
     */
    private int provinceId;
    private int cityId;
    private int areaId;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: clears the window background to transparent and pins the dialog to
        // the bottom edge at full width, with height following the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps the view and its adapters from being built twice for the same
        // instance.
        if (rootView == null) {
            // The no-title feature has to be requested before the dialog's content is set, which
            // is why it comes ahead of the inflate.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            rootView = inflater.inflate(R.layout.dialog_address_choice, container);
            initView();
            setCancelable(true);
            // A dialog that Android restores (after a rotation) has lost its callback and ids,
            // which cannot be saved: it closes, and the user opens it again from the screen.
            if (savedInstanceState != null) {
                dismiss();
            } else {
                initData();
            }

        }
        return rootView;
    }

    /**
     * Always requests provinces (parent id 1). It requests cities only when provinceId is 0 or
     * more, and areas only when cityId is also above -1. Example: Builder defaults of -1, -1, -1
     * fetch only provinces. Each adapter gets its level's id first, so the starting choice is
     * highlighted once rows arrive. Lists are cleared and notified at once, so no old rows show
     * while requests are pending.
     */
    private void initData() {
        addesses1.clear();
        adapter1.setId(provinceId);
        getAddess(0, 1);
        if (provinceId >= 0) {
            addesses2.clear();
            adapter2.setId(cityId);
            getAddess(1, provinceId);

            adapter2.notifyDataSetChanged();
            addesses3.clear();
            adapter3.setId(areaId);
            if (cityId > -1) getAddess(2, cityId);
            adapter3.notifyDataSetChanged();
        }
        adapter1.notifyDataSetChanged();
    }

    /**
     * type picks the level to fill (0 province, 1 city, 2 area), and pid is the parent id sent to
     * the API. The reply arrives later in onSuccess. That level's list is replaced, its adapter
     * refreshed, and its header set to the selected name or the placeholder.
     */
    private void getAddess(int type, int pid) {
        CommonApi.buildAddessApi(pid).submit(new RequestBack<ResponseData<List<AddessItem>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<AddessItem>> data) {
                // A reply without CommonApi.CODE_SUCCESS shows the server message and leaves every
                // list unchanged.
                if (!data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), data.getMessage());
                } else {
                    if (type == 0) {
                        addesses1.clear();
                        addesses1.addAll(data.getContent());
                        adapter1.notifyDataSetChanged();
                        tvProvince.setText(getIdName(addesses1, provinceId));
                        lvProvince.setSelection(getScrollPosition(addesses1, provinceId));
                    } else if (type == 1) {
                        // Drops a city reply for a province that is no longer selected. If the
                        // user taps another province before the reply returns, provinceId has
                        // changed, and the older list must not overwrite the newer one.
                        if (pid == provinceId) {
                            addesses2.clear();
                            addesses2.addAll(data.getContent());
                            adapter2.notifyDataSetChanged();
                            tvCity.setText(getIdName(addesses2, cityId));
                            lvCity.setSelection(getScrollPosition(addesses2, cityId));
                        }
                    } else if (type == 2) {
                        // Same guard for areas, keyed on cityId; the area list gets no scroll
                        // position.
                        if (pid == cityId) {
                            addesses3.clear();
                            addesses3.addAll(data.getContent());
                            adapter3.notifyDataSetChanged();
                            tvArea.setText(getIdName(addesses3, areaId));
                        }
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failure only shows a toast, and the level cleared before the request stays
                // empty until the user picks again.
                CmToast.showLong(getContext(), "地址查询失败,请重新选择");
            }
        });
    }

    /**
     * Returns the row to scroll to so the item with this id is visible: its index minus 4 when the
     * index is above 8, otherwise 0. Example: index 12 gives 8, leaving four rows above it; index
     * 5 or an absent id gives 0.
     */
    public int getScrollPosition(List<IAddess> iAddesses, int id) {
        int i = 0;
        for (i = 0; i < iAddesses.size(); i++) {
            if (iAddesses.get(i).getId() == id) {
                break;
            }
        }
        // not found: stay at the top
        if (i >= iAddesses.size()) {
            i = 0;
        }
        if (i > 8) {
            return i - 4;
        }
        return 0;
    }


    /**
     * Linear search by id. It returns the placeholder prompt when the id is absent, such as -1 or
     * a list not yet loaded.
     */
    public String getIdName(List<IAddess> addesses, int id) {
        for (IAddess a : addesses) {
            if (a.getId() == id) return a.getName();
        }
        return "请选择";
    }

    /**
     * Must run before initData, which calls setId and notifyDataSetChanged on the adapters created
     * here.
     */
    private void initView() {
        tvProvince = (TextView) rootView.findViewById(R.id.tv_province);
        tvCity = (TextView) rootView.findViewById(R.id.tv_ctiy);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area);

        lvProvince = (ListView) rootView.findViewById(R.id.lv_province);
        lvCity = (ListView) rootView.findViewById(R.id.lv_ctiy);
        lvArea = (ListView) rootView.findViewById(R.id.lv_area);
        adapter1 = new ItemAdapter(getContext(), addesses1);
        adapter2 = new ItemAdapter(getContext(), addesses2);
        adapter3 = new ItemAdapter(getContext(), addesses3);
        lvProvince.setAdapter(adapter1);
        lvCity.setAdapter(adapter2);
        lvArea.setAdapter(adapter3);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // pos indexes the backing list directly, because the adapter shows that list in
                // order.
                IAddess address = addesses1.get(pos);
                provinceId = address.getId();
                tvProvince.setText(getIdName(addesses1, provinceId));
                adapter1.setId(provinceId);
                adapter1.notifyDataSetChanged();
                // A new province invalidates the levels below it. The city header returns to the
                // placeholder, the area header is blanked, and both lists are emptied and
                // unhighlighted. Only cities are requested; areas wait for a city click.
                tvCity.setText("请选择");
                addesses2.clear();
                adapter2.setId(-1);
                getAddess(1, provinceId);
                adapter2.notifyDataSetChanged();
                tvArea.setText("");
                addesses3.clear();
                adapter3.setId(-1);
                adapter3.notifyDataSetChanged();
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                IAddess address = addesses2.get(pos);
                cityId = address.getId();
                tvCity.setText(getIdName(addesses2, cityId));
                adapter2.setId(cityId);
                adapter2.notifyDataSetChanged();
                // A new city resets only the area level and requests areas for this cityId, the
                // value the reply guard in getAddess compares against.
                tvArea.setText("请选择");
                addesses3.clear();
                adapter3.setId(-1);
                getAddess(2, cityId);
                adapter3.notifyDataSetChanged();
            }
        });
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                IAddess address = addesses3.get(pos);
                areaId = address.getId();
                tvArea.setText(address.getName());
                // The chosen names are read back from the header texts. Without a ChoiceBack, the
                // click updates the area header but the dialog stays open.
                if (choiceBack != null) {
                    choiceBack.onChoice(tvProvince.getText().toString(), tvCity.getText().toString(), tvArea.getText().toString(), provinceId, cityId, areaId);
                    dismiss();
                }
            }
        });
    }

    /**
     * Draws one level as centered 13sp TextViews 28dp tall, reusing convertView when given. The
     * row whose id equals the adapter's id gets the highlight color and the others gray; id starts
     * at -1, so nothing is highlighted until setId.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private int id;
        private List<IAddess> addesses;

        public ItemAdapter(Context context, List<IAddess> addesses) {
            this.context = context;
            id = -1;
            this.addesses = addesses;
        }

        /**
         * Changes only the highlighted id; the caller must call notifyDataSetChanged to redraw.
         */
        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int getCount() {
            return addesses.size();
        }

        @Override
        public Object getItem(int position) {
            return addesses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row id; click handlers read the row from the list by pos.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvName;
            if (convertView == null) {
                tvName = new TextView(context);
                tvName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 28)));
                tvName.setGravity(Gravity.CENTER);
                tvName.setTextSize(13);
            } else {
                tvName = (TextView) convertView;
            }
            IAddess address = addesses.get(position);
            tvName.setText(address.getName());
            if (address.getId() == id) {
                tvName.setTextColor(Color.parseColor("#cc0000"));
            } else {
                tvName.setTextColor(Color.parseColor("#454545"));
            }
            return tvName;
        }
    }


    public interface ChoiceBack {
        void onChoice(String province, String ctiy, String area, int provinceId, int ctiyId, int areaId);

    }

    /**
     * Row contract for every level. getId is both the key matched against the selection and the
     * parent id for the next level's request.
     */
    public interface IAddess {
        int getId();

        String getName();
    }

    public static class Builder {
        private int cProvinces = -1;
        private int cCtiy = -1;
        private int cArea = -1;
        private List<IAddess> cties;

        public Builder(List<IAddess> cties) {
            this.cties = cties;
        }

        /**
         * A province id triggers a city request only when it is 0 or more; a city id triggers an
         * area request only when it is above -1.
         */
        public Builder setChoiceData(int cProvinces, int cCtiy, int cArea) {
            this.cProvinces = cProvinces;
            this.cCtiy = cCtiy;
            this.cArea = cArea;
            return this;
        }

        /**
         * The ids and callback are set straight on the new instance before show, because initData
         * reads them when the view is built.
         */
        public void show(FragmentManager manager, ChoiceBack choiceBack) {
            AddressChoiceDiaLog d = new AddressChoiceDiaLog();
            d.provinceId = cProvinces;
            d.cityId = cCtiy;
            d.areaId = cArea;
            d.choiceBack = choiceBack;
            d.show(manager, "地址选择对话框");
        }

    }
}
