/*
 * Draws a horizontal divider along the top of every RecyclerView child after the first, using a
 * single drawLines call on the list's canvas. Either constructor sets up the one Paint that all
 * lines share, and the parent must use a LinearLayoutManager, whose decorated bounds place each
 * line.
 */
package com.dravelor.wmr500.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.dravelor.wmr500.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Added to each child's top, so the stroke, which is centred on its y, is shifted down by this
     * amount.
     */
    private final float mHalfHeight;

    /**
     * Left inset in dp, turned into pixels on every draw; it stays zero unless the second
     * constructor sets it.
     */
    private int mMargin = 0;

    private final Paint mDividerPaint;

    public DividerDecoration(int height, @ColorInt int color) {
        this.mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mDividerPaint.setStrokeWidth(dp2px(height));
        this.mHalfHeight = height / 2.f;
        this.mDividerPaint.setColor(color);
    }

    public DividerDecoration(@NonNull Context context, int margin) {
        this.mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mMargin = margin;
        this.mHalfHeight = 1;
        this.mDividerPaint.setStrokeWidth(1);
        this.mDividerPaint.setColor(ContextCompat.getColor(context, R.color.color_e9e9e9));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        final float[] lines = new float[count * 4];
        // The cast throws ClassCastException for any other layout manager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Starting at 1 leaves the first visible child without a divider, and its four slots in
        // lines stay zero.
        for (int i = 1; i < count; i++) {
            // The holder of child i, also while it animates in or out.
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(parent.getChildAt(i));
            final int index = 4 * i;
            lines[index] = linearLayoutManager.getDecoratedLeft(holder.itemView) + dp2px(mMargin);
            // Adding the translation keeps the line with an item while it animates; for example,
            // top 200, translation 0 and mHalfHeight 1 give y 201.
            lines[index + 1] = linearLayoutManager.getDecoratedTop(holder.itemView) + holder.itemView.getTranslationY() + mHalfHeight;
            lines[index + 2] = linearLayoutManager.getDecoratedRight(holder.itemView);
            lines[index + 3] = lines[index + 1];
        }
        c.drawLines(lines, mDividerPaint);
    }

    private int dp2px(int dp) {
        // Uses the system display metrics and rounds the result, so 2dp at density 1.5 becomes
        // 3px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics()));
    }
}
