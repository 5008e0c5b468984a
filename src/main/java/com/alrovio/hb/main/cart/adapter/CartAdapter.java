/*
 * Feeds the cart groups held in the shared CartModel into an expandable list: each group row shows
 * a CartItem header, and each child row shows one goods line. The adapter keeps no copy of the
 * data. Every count, lookup and bind reads cartModel.cartGroups at the moment the list asks for
 * it, so positions must still be valid when the list calls back. Each row view is inflated once
 * and then reused, with its holder stored in the view tag. Group rows use the inner
 * GroupViewHolder. Child rows use GoodViewHolder, which also receives the model so that taps on a
 * row can act on it.
 */
package com.alrovio.hb.main.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CartItem;
import com.alrovio.hb.main.cart.CartModel;

public class CartAdapter extends BaseExpandableListAdapter {
    private Context context;
    private CartModel cartModel;

    public CartAdapter(Context context, CartModel cartModel) {
        this.context = context;
        this.cartModel = cartModel;

    }

    @Override
    public int getGroupCount() {
        return cartModel.cartGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartModel.cartGroups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cartModel.cartGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartModel.cartGroups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        GroupViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so only a fresh row is inflated
        // and has its views looked up.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_group, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.bindData(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GoodViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false);
            viewHolder = new GoodViewHolder(context, cartModel, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodViewHolder) convertView.getTag();
        }
        // The last-group and last-child flags come from the current counts. In a group with 3
        // children, only childPosition 2 gets isLastChild true. Only the last child of the final
        // group also gets isLastGroup true, and that row alone shows the bottom spacer.
        viewHolder.bindData(groupPosition, childPosition, groupPosition == getGroupCount() - 1, childPosition == getChildrenCount(groupPosition) - 1);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inner class so that bindData and onClick can reach the adapter's cartModel directly;
     * cartItem is replaced on every bind.
     */
    class GroupViewHolder implements View.OnClickListener {
        CartItem cartItem;

        TextView tvTag;
        TextView tvInfo;
        TextView tvBtnClear;

        public GroupViewHolder(View itemView) {
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvBtnClear = itemView.findViewById(R.id.tv_btn_clear);
            tvBtnClear.setOnClickListener(this);
        }

        public void bindData(int position) {
            cartItem = cartModel.cartGroups.get(position);
            tvTag.setText(cartItem.getTag());
            tvInfo.setText(cartItem.getMsg());
            // The clear button appears only when the group tag equals this literal. Visibility is
            // set in both branches because the row may have been recycled from a group that showed
            // the button.
            if ("失效".equals(cartItem.getTag())) {
                tvBtnClear.setVisibility(View.VISIBLE);
            } else {
                tvBtnClear.setVisibility(View.GONE);
            }
            // A null or unparsable color string, or a tag without a GradientDrawable background, is
            // ignored. The tag background and info text then keep whatever colors this recycled
            // view last had. mutate() keeps the color to this tag's own drawable.
            try {
                GradientDrawable myGrad = (GradientDrawable) tvTag.getBackground().mutate();
                myGrad.setColor(Color.parseColor(cartItem.getColor()));
                tvInfo.setTextColor(Color.parseColor(cartItem.getColor()));
            } catch (Exception e) {

            }
        }

        /**
         * Clearing is handed to cartModel.clearUnEble(), and the clicked group is not passed
         * along.
         */
        @Override
        public void onClick(View v) {
            cartModel.clearUnEble();
        }
    }
}
