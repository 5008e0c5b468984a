/*
 * Presents search suggestions from a shared HuntHintData as up to two expandable groups: goods
 * names first and manufacturer names second, with the manufacturer group moving to position 0 when
 * the goods list is empty. Each position-based method repeats that same rule, so the counts, group
 * objects, children and views stay consistent with each other. Child rows highlight every
 * occurrence of the current search key in the name and report clicks through OnItemClickListener
 * with type 0 for goods or 1 for manufacturer, plus the name. The adapter holds the data object by
 * reference, so the owner changes its lists and then calls notifyDataSetChanged.
 */
package com.alrovio.hb.module.hunt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HuntHintData;

public class HintAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so list and key changes made by the owner are seen on the
     * next bind.
     */
    private HuntHintData hintData;
    private OnItemClickListener onItemClickListener;

    public HintAdapter(Context context, HuntHintData hintData) {
        this.context = context;
        this.hintData = hintData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getGroupCount() {
        // One group per non-empty list: 3 goods and no manufacturers gives 1, both non-empty gives
        // 2, both empty gives 0.
        int count = 0;
        if (hintData.getGoods().size() > 0) {
            count++;
        }
        if (hintData.getManufactor().size() > 0) {
            count++;
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no goods, position 0 holds the manufacturers, so goods=0 and manufacturers=5
        // returns 5 here, and group 1 is never requested because getGroupCount is 1.
        if (groupPosition == 0) {
            return hintData.getGoods().size() > 0 ? hintData.getGoods().size() : hintData.getManufactor().size();
        } else if (groupPosition == 1) {
            return hintData.getManufactor().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return hintData.getGoods().size() > 0 ? hintData.getGoods() :hintData.getManufactor();
        } else if (groupPosition == 1) {
            return hintData.getManufactor();
        }
        return null;
    }

    @Override
    public HuntHintData.ItemName getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return hintData.getGoods().size() > 0 ? hintData.getGoods().get(childPosition) : hintData.getManufactor().get(childPosition);
        } else if (groupPosition == 1) {
            return hintData.getManufactor().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds is false, because the manufacturer group moves
        // from position 1 to 0 whenever the goods list empties.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hunt_hint_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        // The header label follows the same position-0 rule: the goods label when goods exist,
        // otherwise the manufacturer label.
        if (groupPosition == 0) {
            if (hintData.getGoods().size() > 0) {
                tvName.setText("药品名");
            } else {
                tvName.setText("厂家名");
            }
        } else if (groupPosition == 1) {
            tvName.setText("厂家名");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a ViewHolder stored in the tag; recycled rows reuse it, so findViewById and
        // the click listener are set up once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hunt_hint_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {
            if (hintData.getGoods().size() > 0) {
                // Goods rows pass type 0 and show their first manufacturer; manufacturer rows pass
                // type 1, which setContent uses to blank the company line.
                holder.setContent(0, hintData.getGoods().get(childPosition).getName(), hintData.getGoods().get(childPosition).getFirstManufacturer());
            } else if (hintData.getManufactor().size() > 0) {
                holder.setContent(1, hintData.getManufactor().get(childPosition).getName(), hintData.getManufactor().get(childPosition).getFirstManufacturer());
            }
        } else if (groupPosition == 1) {
            holder.setContent(1, hintData.getManufactor().get(childPosition).getName(), hintData.getManufactor().get(childPosition).getFirstManufacturer());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the row's current type and name in fields so that the single click listener,
     * registered in the constructor, reports whatever the recycled row is showing now.
     */
    class ViewHolder implements View.OnClickListener {
        public TextView tvContent;
        public TextView tvCompany;

        public String name;
        public int type;

        public ViewHolder(View view) {
            tvContent = view.findViewById(R.id.tv_content);
            tvCompany = view.findViewById(R.id.tv_company);
            // Only the content text is clickable, not the whole row or the company text.
            tvContent.setOnClickListener(this);
        }

        public void setContent(int type, String name, String company) {
            this.type = type;
            this.name = name;

            String key = hintData.getHuntKey();
            // An empty key is turned into null to skip the loop: indexOf with an empty string
            // matches at startPos with length 0, so startPos would never advance.
            if (null == key || key.length() == 0) {
                key = null;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(this.name);
            int startPos = 0;
            // 高亮名称中所有出现的搜索关键词
            while (null != key) {
                // Searching from just past the previous match keeps the highlights from
                // overlapping: key "aa" in "aaaa" matches at 0, then at 2, then returns -1 from 4.
                int index = this.name.indexOf(hintData.getHuntKey(), startPos);
                if (index < 0) {
                    break;
                }
                // A fresh span is made for each match because setting the same span object again
                // on a Spannable moves it instead of adding a second highlight.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E5626C"));
                builder.setSpan(span, index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startPos = index + key.length();
            }
            tvContent.setText(builder);
            // Manufacturer rows (type 1) show no company line, since the name is already the
            // manufacturer; goods rows with an empty company also show blank.
            if (type == 1 || TextUtils.isEmpty(company)) {
                tvCompany.setText("");
            } else {
                tvCompany.setText(company);
            }
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener is set through setOnItemClickListener.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(type, name);
            }
        }
    }

    /**
     * Receives type 0 for a goods suggestion or 1 for a manufacturer suggestion, together with the
     * suggested name.
     */
    public interface OnItemClickListener {

        void onItemClick(int type, String name);
    }
}
