/*
 * Wraps an inflated activity_main tree and exposes its title, user and online icons, indoor
 * summary row with temperature and humidity labels, outdoor temperature row with weather icon,
 * three channel labels and the channel pager as typed final fields. The static factories all reach
 * the constructor, which collects fourteen slots in one mapBindings walk. executeBindings clears
 * the dirty flag and writes nothing. Readings, icons, channel selection and the pager's adapter
 * are all left to the code holding the binding, and bind rejects any root without this layout's
 * marker tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the views of activity_main: the title bar, the indoor summary row, the outdoor temperature
 * row, the three channel tabs and the channel pager. Nothing is bound.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * No included layouts, so only plain views are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot index per view id in the mapBindings array, with 0 kept for the root; the pager's 13 is
     * the highest, which is why 14 slots are requested below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_main_title, 1);
        sViewsWithIds.put(R.id.iv_main_user, 2);
        sViewsWithIds.put(R.id.iv_main_online, 3);
        sViewsWithIds.put(R.id.ll_main_indoor, 4);
        sViewsWithIds.put(R.id.tv_main_top_temp, 5);
        sViewsWithIds.put(R.id.tv_main_top_humidity, 6);
        sViewsWithIds.put(R.id.rl_main_temp, 7);
        sViewsWithIds.put(R.id.tv_main_temperature, 8);
        sViewsWithIds.put(R.id.iv_main_weather, 9);
        sViewsWithIds.put(R.id.tv_ch01, 10);
        sViewsWithIds.put(R.id.tv_ch02, 11);
        sViewsWithIds.put(R.id.tv_ch03, 12);
        sViewsWithIds.put(R.id.vp_main_weather, 13);
    }
    @NonNull
    public final ImageView ivMainOnline;
    @NonNull
    public final ImageView ivMainUser;
    @NonNull
    public final ImageView ivMainWeather;
    @NonNull
    public final LinearLayout llMainIndoor;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlMainTemp;
    @NonNull
    public final TextView tvCh01;
    @NonNull
    public final TextView tvCh02;
    @NonNull
    public final TextView tvCh03;
    @NonNull
    public final TextView tvMainTemperature;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvMainTopHumidity;
    @NonNull
    public final TextView tvMainTopTemp;
    @NonNull
    public final ViewPager vpMainWeather;

    /**
     * All bits set: pending until the constructor narrows it and a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root and thirteen ids. ll_main_indoor is a separate LinearLayout at
        // slot 4, not the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivMainOnline = (ImageView) bindings[3];
        this.ivMainUser = (ImageView) bindings[2];
        this.ivMainWeather = (ImageView) bindings[9];
        this.llMainIndoor = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root; binding this view a second time would throw with
        // "view:null".
        this.mboundView0.setTag(null);
        this.rlMainTemp = (RelativeLayout) bindings[7];
        this.tvCh01 = (TextView) bindings[10];
        this.tvCh02 = (TextView) bindings[11];
        this.tvCh03 = (TextView) bindings[12];
        this.tvMainTemperature = (TextView) bindings[8];
        this.tvMainTitle = (TextView) bindings[1];
        this.tvMainTopHumidity = (TextView) bindings[6];
        this.tvMainTopTemp = (TextView) bindings[5];
        this.vpMainWeather = (ViewPager) bindings[13];
        // Records this binding on the root under the framework's tag key.
        setRootTag(root);
        // Marks dirty and queues the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single flag under the lock and requests a pass, which will find nothing to write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that executeBindings uses to clear them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so any id is accepted and true returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * No observed fields are registered, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Atomically takes and zeroes the flags; no view, image or pager state is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component and defers to the parent-aware overload.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent; the caller must attach the root.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Requires the exact marker tag on the root, otherwise a RuntimeException naming the tag is
     * thrown.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
