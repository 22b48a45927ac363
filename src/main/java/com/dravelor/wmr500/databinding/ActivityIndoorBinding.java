/*
 * Wraps an inflated activity_indoor tree and exposes its six reading labels as typed final fields,
 * keeping the root private. The inflate and bind factories all end in the constructor, which
 * fetches seven slots in one mapBindings walk and casts each to TextView. The dirty-flag methods
 * only satisfy the framework's rebind cycle: executeBindings clears the flag and touches no label.
 * The tag check in bind ties an instance to views inflated from this exact layout.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the six indoor readings of activity_indoor. Nothing is bound; the activity fills them.
 */
public class ActivityIndoorBinding extends ViewDataBinding {
    /**
     * Null: the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each id in the mapBindings result, with 0 held for the root; for example,
     * tv_temp_dew is 4, so bindings[4] is the dew label.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_indoor_temp, 1);
        sViewsWithIds.put(R.id.tv_temp_max, 2);
        sViewsWithIds.put(R.id.tv_temp_min, 3);
        sViewsWithIds.put(R.id.tv_temp_dew, 4);
        sViewsWithIds.put(R.id.tv_temp_heat, 5);
        sViewsWithIds.put(R.id.tv_temp_humidity, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvIndoorTemp;
    @NonNull
    public final TextView tvTempDew;
    @NonNull
    public final TextView tvTempHeat;
    @NonNull
    public final TextView tvTempHumidity;
    @NonNull
    public final TextView tvTempMax;
    @NonNull
    public final TextView tvTempMin;

    /**
     * Nonzero from the start, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityIndoorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six labels. A view under one of these ids that is not a
        // TextView fails its cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag from the root; bind on the same view would now fail.
        this.mboundView0.setTag(null);
        this.tvIndoorTemp = (TextView) bindings[1];
        this.tvTempDew = (TextView) bindings[4];
        this.tvTempHeat = (TextView) bindings[5];
        this.tvTempHumidity = (TextView) bindings[6];
        this.tvTempMax = (TextView) bindings[2];
        this.tvTempMin = (TextView) bindings[3];
        // Links this binding to the root under the framework's key.
        setRootTag(root);
        // Schedules the first, empty rebind pass.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock and queues executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero flags mean a queued pass has not run yet.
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
     * Nothing to set: any id returns true and the value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * No observed fields were registered, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; no label is written here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityIndoorBinding)DataBindingUtil.<ActivityIndoorBinding>inflate(inflater, R.layout.activity_indoor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent means the root is not attached; the caller adds it.
     */
    @NonNull
    public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_indoor, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityIndoorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A tag other than the layout marker throws a RuntimeException that includes the tag found.
     */
    @NonNull
    public static ActivityIndoorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_indoor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIndoorBinding(bindingComponent, view);
    }
}
