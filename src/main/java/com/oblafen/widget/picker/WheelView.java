/*
 * A custom View that draws a list of strings as a vertical wheel centred on selectedIndex and
 * turns vertical drags into index changes. While dragging, the drag distance builds up in offset,
 * and selectedIndex moves one row each time offset passes half a row height; the remainder is kept
 * so the rows follow the finger. On release the wheel snaps back to the centred row and reports
 * any change. Setting rows or the selection in code notifies no one.
 */
package com.oblafen.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows five rows of strings; dragging moves the list row by row, and the
 * row between the two lines is the selected one.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /**
     * Drag distance in pixels not yet turned into a row change. Inside the list's ends it stays
     * within half a row; at either end it keeps growing until release. It is 0 when idle.
     */
    private float offset;
    private float lastY;
    /**
     * The selection at touch-down, compared on release to decide whether to notify.
     */
    private int downIndex;
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height of 36 dp in pixels; the preferred view height is five rows.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Replaces the rows; the first one becomes selected.
     */
    public void setItems(List<String> items) {
        this.items = items;
        // The index must be reset, because the old one may lie beyond the end of the new list.
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public String getSelectedItem() {
        // Throws if the list is empty, since index 0 then does not exist.
        return items.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * No range check and no callback; the index must be valid for the current items.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    /**
     * Called when a drag ends on another row than the one it started on.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize asks for five rows of height but accepts a smaller exact or at-most limit
        // from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Half of descent plus ascent (ascent is negative); subtracting it from y puts the text's
        // vertical middle on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Row i sits (i - selectedIndex) rows from the centre, plus the drag offset. For
            // example, with a 72 px row, index 3 selected and an offset of 20, row 5 is drawn at
            // centre + 164.
            float y = centerY + (i - selectedIndex) * itemHeight + offset;
            // Rows more than one row height outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), getWidth() / 2f, y - textOffset, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downIndex = selectedIndex;
                // Stops parents such as a scroll container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with a 72 px row: a 100 px downward drag exceeds 36, so the index drops
                // by one and offset becomes 28, which is under 36, so the loop stops.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row dragged moves the selection by one row, within the list's ends.
                while (offset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the selected row back to the centre.
                offset = 0;
                invalidate();
                // Only a net change since touch-down is reported, once per gesture, with the final
                // index.
                if (listener != null && selectedIndex != downIndex) {
                    listener.onItemSelected(selectedIndex);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
