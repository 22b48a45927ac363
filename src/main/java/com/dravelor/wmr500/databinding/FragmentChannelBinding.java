/*
 * Binds the fragment_channel layout and exposes thirteen views: three LinearLayout groups for
 * rain, wind and pressure, value and unit TextViews for rain, wind, pressure and temperature, a
 * humidity TextView and a moon ImageView. Static inflate overloads create the binding, either
 * through DataBindingUtil.inflate with a parent or by inflating detached and passing the root to
 * bind, which checks the layout tag. The constructor reads each view from the mapBindings array at
 * the slot that sViewsWithIds gives its id. The dirty flag is shared by invalidateAll,
 * hasPendingBindings and executeBindings under the instance lock; no values are pushed into the
 * views, so callers fill the TextViews and the ImageView through the public fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

public class FragmentChannelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each of the thirteen view ids to a slot from 1 to 13; slot 0 belongs to the root
     * LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
@NonNull
public final ImageView ivChannelMoon;
@NonNull
public final LinearLayout llGridPressure;
@NonNull
public final LinearLayout llGridRain;
@NonNull
public final LinearLayout llGridWind;
@NonNull
public final TextView tvChannelHumidity;
@NonNull
public final TextView tvChannelPres;
@NonNull
public final TextView tvChannelPresUnit;
@NonNull
public final TextView tvChannelRain;
@NonNull
public final TextView tvChannelRainUnit;
@NonNull
public final TextView tvChannelTemp;
@NonNull
public final TextView tvChannelTempUnit;
@NonNull
public final TextView tvChannelWind;
@NonNull
public final TextView tvChannelWindUnit;
/**
 * -1 sets every bit, so a new binding reports pending work until the first pass.
 */
private long mDirtyFlags = -1L;
    
    static {
                        // Slots follow this insertion order rather than field order: the rain
                        // group and its views come first and the moon icon is last, at 13.
                        sViewsWithIds.put(R.id.ll_grid_rain, 1);
                sViewsWithIds.put(R.id.tv_channel_rain, 2);
                sViewsWithIds.put(R.id.tv_channel_rain_unit, 3);
                sViewsWithIds.put(R.id.ll_grid_wind, 4);
                sViewsWithIds.put(R.id.tv_channel_wind, 5);
                sViewsWithIds.put(R.id.tv_channel_wind_unit, 6);
                sViewsWithIds.put(R.id.ll_grid_pressure, 7);
                sViewsWithIds.put(R.id.tv_channel_pres, 8);
                sViewsWithIds.put(R.id.tv_channel_pres_unit, 9);
                sViewsWithIds.put(R.id.tv_channel_humidity, 10);
                sViewsWithIds.put(R.id.tv_channel_temp, 11);
                sViewsWithIds.put(R.id.tv_channel_temp_unit, 12);
                sViewsWithIds.put(R.id.iv_channel_moon, 13);
                            }
    
            
        public FragmentChannelBinding (@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields are registered.
        super(bindingComponent, root, 0);
                // Length 14 is the thirteen ids plus the root; for example tv_channel_temp is
                // registered as 11, so bindings[11] becomes tvChannelTemp.
                final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
                // Slot 13 comes from the last table entry, iv_channel_moon.
                this.ivChannelMoon = ((ImageView) bindings[13]);
                this.llGridPressure = ((LinearLayout) bindings[7]);
                this.llGridRain = ((LinearLayout) bindings[1]);
                this.llGridWind = ((LinearLayout) bindings[4]);
                // The root is expected at slot 0 as a LinearLayout; a different root type would
                // fail this cast.
                this.mboundView0 = ((LinearLayout) bindings[0]);
                // Clears the plain tag that held the layout marker checked by bind.
                this.mboundView0.setTag(null);
                this.tvChannelHumidity = ((TextView) bindings[10]);
                this.tvChannelPres = ((TextView) bindings[8]);
                this.tvChannelPresUnit = ((TextView) bindings[9]);
                this.tvChannelRain = ((TextView) bindings[2]);
                this.tvChannelRainUnit = ((TextView) bindings[3]);
                this.tvChannelTemp = ((TextView) bindings[11]);
                this.tvChannelTempUnit = ((TextView) bindings[12]);
                this.tvChannelWind = ((TextView) bindings[5]);
                this.tvChannelWindUnit = ((TextView) bindings[6]);
                // Makes the binding retrievable from the root view through
                // DataBindingUtil.getBinding.
                setRootTag(root);
                // Resets the flag to 1 and schedules a pass, so hasPendingBindings stays true
                // until that pass runs.
                invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Bit 0 is the only flag used, so 1 marks everything dirty.
                    mDirtyFlags = 1L;
                }
        // Asks for a deferred executeBindings instead of binding immediately.
        requestRebind();
    }
    
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers, so the result matches the last completed
            // invalidateAll or executeBindings.
            return mDirtyFlags != 0;
                }
    }
        
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is not kept; true is returned whatever the id or value.
        boolean variableSet = true;
        return variableSet;
        }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so an invalidateAll arriving afterwards
        // is left pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component and keeps the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent supplied, the root gets that parent's layout params, and attachToRoot true
        // also adds it as a child.
        return (FragmentChannelBinding)DataBindingUtil.<FragmentChannelBinding>inflate(inflater, com.dravelor.wmr500.R.layout.fragment_channel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and relies on bind to check that the root came from
        // fragment_channel.
        return bind(inflater.inflate(com.dravelor.wmr500.R.layout.fragment_channel, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout, or one whose tag is null, fails this equality and throws
        // with the tag it actually carries.
        if (!"layout/fragment_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChannelBinding(bindingComponent, view);
    }
}
