/*
 * Adds a fixed bottom gap below every RecyclerView item, with the gap size set once in the
 * constructor.
 */
package com.obvonor.tmp.uitls;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 动态修改RecyclerView Item间距
 *
 */
public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With mSpace 16, each item gets 16 px below it, so neighbouring items sit 16 px apart.
        outRect.bottom = mSpace;

    }

    public BottomSpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }
}
