/*
 * Builds a horizontal row of equal-width TextView segments, one per entry in LABELS.
 * setCurrentIndex colours each segment, using the primary colour for the selected one and a grey
 * background for the rest. A tap first reselects through setCurrentIndex and then reports the
 * tapped index to the single registered listener. The view starts with index 0 selected and does
 * not notify the listener for that.
 */
package com.dravelor.wmr500.view.segment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * A row of three segments, channel 1 to 3. A tap selects its segment and tells the listener.
 */
public class SegmentView extends LinearLayout {

    public interface OnSegmentViewClickListener {
        void onSegmentViewClick(int index);
    }

    /**
     * The segment count follows this array, and the index passed to the listener is a position in
     * it.
     */
    private static final int[] LABELS = {R.string.channel_1, R.string.channel_2, R.string.channel_3};

    private final TextView[] mSegments = new TextView[LABELS.length];
    private OnSegmentViewClickListener mListener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 8dp to pixels; at density 2.0 this gives 16px of padding on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(LABELS[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding, padding, padding, padding);
            segment.setOnClickListener(v -> {
                // Selection is updated before the listener runs, so the listener sees the new
                // state; a tap on the segment that is already selected still notifies it.
                setCurrentIndex(index);
                if (mListener != null) {
                    mListener.onSegmentViewClick(index);
                }
            });
            // A width of 0 with weight 1 makes the segments share the row equally.
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mSegments[i] = segment;
        }
        setCurrentIndex(0);
    }

    /**
     * An index outside 0..2 leaves every segment unselected.
     */
    public void setCurrentIndex(int index) {
        for (int i = 0; i < mSegments.length; i++) {
            boolean selected = i == index;
            mSegments[i].setSelected(selected);
            mSegments[i].setTextColor(selected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.colorPrimary));
            mSegments[i].setBackgroundColor(selected
                    ? ContextCompat.getColor(getContext(), R.color.colorPrimary)
                    : ContextCompat.getColor(getContext(), R.color.color_e9e9e9));
        }
    }

    public void setOnSegmentViewClickListener(OnSegmentViewClickListener listener) {
        mListener = listener;
    }
}
