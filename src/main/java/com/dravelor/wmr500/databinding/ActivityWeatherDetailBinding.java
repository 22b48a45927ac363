/*
 * Binds the weather detail screen's views to typed fields: title text, history icon, three channel
 * tabs and a support ViewPager. The constructor fills a seven-slot array from one tree walk, casts
 * each slot into its field, and flags a rebind. That rebind only resets the flag, as no
 * expressions or observed fields exist. Callers obtain instances through the static inflate
 * overloads or through bind after inflating this layout themselves.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the views of activity_weather_detail: the title, the history button, the three channel
 * tabs and the detail pager. Nothing is bound.
 */
public class ActivityWeatherDetailBinding extends ViewDataBinding {
    /**
     * No layouts are included through binding, so null is passed.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 go to the six ids; slot 0 is the root, which explains the array size of 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_weather_title, 1);
        sViewsWithIds.put(R.id.iv_weather_history, 2);
        sViewsWithIds.put(R.id.tv_ch01, 3);
        sViewsWithIds.put(R.id.tv_ch02, 4);
        sViewsWithIds.put(R.id.tv_ch03, 5);
        sViewsWithIds.put(R.id.vp_weather_detail, 6);
    }
    @NonNull
    public final ImageView ivWeatherHistory;
    /**
     * The root LinearLayout; use getRoot() from outside.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCh01;
    @NonNull
    public final TextView tvCh02;
    @NonNull
    public final TextView tvCh03;
    @NonNull
    public final TextView tvWeatherTitle;
    @NonNull
    public final ViewPager vpWeatherDetail;

    /**
     * Every bit set until invalidateAll narrows it to 1; nonzero means a rebind is pending, always
     * read and written under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityWeatherDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // For example R.id.vp_weather_detail maps to 6, so bindings[6] is cast to ViewPager below;
        // the three tabs take slots 3 to 5 in ch01, ch02, ch03 order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivWeatherHistory = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Dropping the marker tag makes a later bind on this root fail its check.
        this.mboundView0.setTag(null);
        this.tvCh01 = (TextView) bindings[3];
        this.tvCh02 = (TextView) bindings[4];
        this.tvCh03 = (TextView) bindings[5];
        this.tvWeatherTitle = (TextView) bindings[1];
        this.vpWeatherDetail = (ViewPager) bindings[6];
        // Lets DataBindingUtil.getBinding find this binding from the root.
        setRootTag(root);
        // Runs once every field is set, because it schedules the rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so that invalidateAll and executeBindings on separate threads cannot lose an
        // update to the flag.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil applies the parent and attach flag and resolves the binding class from
        // the layout id.
        return (ActivityWeatherDetailBinding)DataBindingUtil.<ActivityWeatherDetailBinding>inflate(inflater, R.layout.activity_weather_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the root's XML layout params are not resolved; bind then verifies the
        // tag.
        return bind(inflater.inflate(R.layout.activity_weather_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWeatherDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWeatherDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker throws, including the null left on a root bound
        // before.
        if (!"layout/activity_weather_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWeatherDetailBinding(bindingComponent, view);
    }
}
