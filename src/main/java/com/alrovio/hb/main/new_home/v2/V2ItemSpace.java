/*
 * Adds 12dp above every RecyclerView item and mirrored side margins by adapter position. Even
 * positions get 16dp on the left and 6dp on the right, and odd positions the reverse, so a
 * two-column grid gets 16dp outer edges and 12dp between columns.
 */
package com.alrovio.hb.main.new_home.v2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.utility.Utility;

public class V2ItemSpace extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        outRect.top = Utility.dip2px(parent.getContext(), 12);
        // Parity of the adapter position picks the side, so position 4 gets left 16dp and right
        // 6dp. If the view has no adapter position, getChildAdapterPosition returns -1, and -1 % 2
        // is -1 in Java, so the odd branch applies.
        if (childAdapterPosition % 2 == 0) {
            //左边
            outRect.left = Utility.dip2px(parent.getContext(), 16);
            outRect.right = Utility.dip2px(parent.getContext(), 6);
        } else {
            //右边
            outRect.left = Utility.dip2px(parent.getContext(), 6);
            outRect.right = Utility.dip2px(parent.getContext(), 16);
        }
    }
}
