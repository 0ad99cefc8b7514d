// Stand-in for recyclerview-flexibledivider 1.x: FlexibleDividerDecoration, an ItemDecoration
// that draws a solid divider of a fixed size after every row but the last, in the colour its
// ColorProvider gives for that row.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final ColorProvider mColorProvider;
    protected final int mSize;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(ColorProvider colorProvider, int size) {
        mColorProvider = colorProvider;
        mSize = size;
    }

    /** Where the divider under child goes. */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /** The room a row with a divider leaves for it. */
    protected abstract void setItemOffsets(Rect outRect);

    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasDivider(position, parent)) {
                mPaint.setColor(mColorProvider.dividerColor(position, parent));
                c.drawRect(getDividerBound(parent, child), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setItemOffsets(outRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }
}
