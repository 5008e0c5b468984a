/*
 * Lists the qualification entries passed in by the caller, one inflated row per name/value pair,
 * with a button that leads to the full qualification screen. start puts the list into the intent
 * under the key "nameVals", initCreate reads it back, and initView builds the rows from it.
 */
package com.alrovio.hb.main.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.NameVal;
import com.alrovio.hb.module.qualification.QualificationActivity;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.io.Serializable;
import java.util.List;

public class QualActivity extends BaseXActivity {

    /**
     * The cast needs the list's actual class to be Serializable, for example ArrayList. The extra
     * key must match the one read in initCreate.
     */
    public static void start(Context context,List<NameVal> nameValList) {
        Intent intent = new Intent(context, QualActivity.class);
        intent.putExtra("nameVals", (Serializable) nameValList);
        context.startActivity(intent);
    }
    private LinearLayout qual_layout;
    private TextView qual_next;


    private List<NameVal> nameVals;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("我的资质");
       nameVals= (List<NameVal> ) getIntent().getSerializableExtra("nameVals");
    }

    @Override
    protected void initView() {
        super.initView();
        qual_layout=(LinearLayout)findViewById(R.id.qual_layout);
        qual_next=(TextView)findViewById(R.id.qual_next);

        setView(nameVals);



    }


    /**
     * Removing old rows first means a repeated call replaces the list instead of appending to it.
     * Each row is inflated with attachToRoot false, so it gets layout params from qual_layout, and
     * is then added explicitly.
     */
    private void setView(List<NameVal> nameVals){
        qual_layout.removeAllViews();
        for (NameVal entity:nameVals){
            View view = LayoutInflater.from(this).inflate(R.layout.item_qual_view, qual_layout,false);
            TextView qual_item_name=(TextView)view.findViewById(R.id.qual_item_name);
            TextView qual_item_msg=(TextView)view.findViewById(R.id.qual_item_msg);
            qual_item_name.setText(entity.getName());
            qual_item_msg.setText(entity.getValue());
            // A value equal to the fixed status string is shown in red. Calling equals on the
            // constant means a null value does not throw.
            if ("已过期".equals(entity.getValue())){
                qual_item_msg.setTextColor(Color.parseColor("#e14541"));
            }
            qual_layout.addView(view);
        }
    }


    @Override
    protected void initListener() {
        super.initListener();

        // The next button opens QualificationActivity.
        qual_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                QualificationActivity.start(QualActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual;
    }
}
