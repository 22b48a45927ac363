/*
 * Exposes the six temperature and humidity text views of fragment_temperature as typed fields,
 * filled once by slot from a single mapBindings pass. All inflate overloads lead to bind(View,
 * DataBindingComponent). That method rejects a root whose tag does not name this layout, then
 * constructs the binding. The constructor attaches the binding to the root and calls
 * invalidateAll, whose scheduled executeBindings only clears mDirtyFlags. Text is never set by
 * this class, so callers write every value.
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
 * Holds the temperature readings of fragment_temperature: current, maximum, minimum, dew point,
 * heat index and humidity. It declares no variables, so callers fill every view directly.
 */
public class FragmentTemperatureBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 6 in id order, with slot 0 left for the root. For example,
     * tv_temp_humidity maps to 6, so tvTempHumidity is read from bindings[6].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_temperature, 1);
        sViewsWithIds.put(R.id.tv_temp_max, 2);
        sViewsWithIds.put(R.id.tv_temp_min, 3);
        sViewsWithIds.put(R.id.tv_temp_dew, 4);
        sViewsWithIds.put(R.id.tv_temp_heat, 5);
        sViewsWithIds.put(R.id.tv_temp_humidity, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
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
    @NonNull
    public final TextView tvTemperature;

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentTemperatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots means the root plus six ids. This count has to grow with the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Fields are assigned in declaration order, but each takes the slot the map gives its id,
        // so the index on each line must match sViewsWithIds.
        this.tvTempDew = (TextView) bindings[4];
        this.tvTempHeat = (TextView) bindings[5];
        this.tvTempHumidity = (TextView) bindings[6];
        this.tvTempMax = (TextView) bindings[2];
        this.tvTempMin = (TextView) bindings[3];
        this.tvTemperature = (TextView) bindings[1];
        // Records this binding on root for later lookups through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The lock keeps this write ordered with executeBindings. requestRebind then schedules the
     * pass outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction or invalidateAll until the next executeBindings.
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
     * No variables exist for this layout, so any id returns true without effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The only work done is swapping the flags to 0 under the lock.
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
     * The DataBindingComponent argument is optional. These shorter overloads supply
     * DataBindingUtil's default.
     */
    @NonNull
    public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTemperatureBinding)DataBindingUtil.<FragmentTemperatureBinding>inflate(inflater, R.layout.fragment_temperature, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then routes the view through bind for the tag check.
     */
    @NonNull
    public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_temperature, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTemperatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTemperatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, passing tv_temp_max instead of the root fails here, because only the root
        // carries this tag.
        if (!"layout/fragment_temperature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTemperatureBinding(bindingComponent, view);
    }
}
