package com.alrovio.hb.views;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the list of the RecyclerView it is made for rounded outer corners: the top corners of the
 * first row and the bottom corners of the last row are clipped with the given radius, the item
 * corners inside the list stay square. Meant for a list laid out at full height inside a
 * scrolling parent (nested scrolling off), where the RecyclerView's bounds are the list's bounds.
 */
public class CornerRadiusItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView recyclerView;
    private int cornerRadius;

    public CornerRadiusItemDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * @param radius corner radius in px; 0 or less removes the rounding.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        if (radius <= 0) {
            recyclerView.setClipToOutline(false);
            recyclerView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        recyclerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        recyclerView.setClipToOutline(true);
        recyclerView.invalidateOutline();
    }
}
