/*
 * Shows the inflated pressure_layout and turns its needle image to match a pressure reading.
 * setProgress checks the value and posts the work, so it runs after the view is attached and laid
 * out. setPointProgress then turns the reading into an angle, animates the needle there from
 * mPreAngle over one second, and keeps that angle as the start for the next reading.
 */
package com.dravelor.wmr500.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.dravelor.wmr500.R;
import com.dravelor.wmr500.databinding.PressureLayoutBinding;

public class PressureLayout extends RelativeLayout {

    /**
     * mTotal is full scale, mAngle the sweep in degrees, mStart the needle angle at zero.
     */
    private float mTotal      = 1650f;
    private float mAngle      = 270f;
    private float mProgress   = 0f;
    private float mStart      = -145;
    /**
     * Angle the needle last went to; the next animation starts from here.
     */
    private float mPreAngle = 0f;

    private int mPointW;
    private int mPointH;

    private PressureLayoutBinding mBinding;

    public PressureLayout(Context context) {
        super(context);
        init(context);
    }

    public PressureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PressureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pressure_layout, this, false);

        // Pivot and offset need measured sizes, so they are set again each time layout completes.
        mBinding.ivPressurePoint.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mPointW = mBinding.ivPressurePoint.getMeasuredWidth();
            mPointH = mBinding.ivPressurePoint.getMeasuredHeight();
            mBinding.ivPressurePoint.setPivotX(mPointW * 0.5f);
            mBinding.ivPressurePoint.setPivotY(mPointH * 0.675f);
            mBinding.ivPressurePoint.setTranslationY(-mPointH * 0.15f);

        });
        mPreAngle = mStart;
        setProgress(mProgress);
        addView(mBinding.getRoot());
    }

    public void setProgress(float progress) {
        // Readings outside 0 to mTotal are dropped silently, and the needle stays where it is.
        if (progress >= 0 && progress <= mTotal) {
            mProgress = progress;
            post(() -> {
                setPointProgress(mProgress);
            });
        }
    }

    private void setPointProgress(float progress) {
        float angle;
        // With mTotal 1650, a reading of 412.5 gives ratio 0.25 and angle -145 + 0.25 * 270 =
        // -77.5, while a reading of 1237.5 takes the second branch and gives (0.75 - 0.5) * 280 =
        // 70.
        if (progress / mTotal >= 0 && progress / mTotal <= 0.5 ) {
            angle = mStart +  progress/ mTotal * mAngle ;
        }else if ( progress/ mTotal> 0.5 && progress/ mTotal <= 1) {
            angle = (progress/ mTotal -0.5f) * ( mAngle +10);
        }else {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(mBinding.ivPressurePoint, "rotation", mPreAngle, angle);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The value is an angle; mProgress keeps the pressure that later posts animate to.
            if (value > mProgress) {
                invalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        // Stored before start, so a reading posted during this animation begins from this target.
        mPreAngle = angle;
        animator.start();
    }

}
