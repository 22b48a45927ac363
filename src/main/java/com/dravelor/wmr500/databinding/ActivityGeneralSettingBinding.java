/*
 * Wraps one inflated activity_general_setting view tree and exposes its eight row containers and
 * eight value labels as typed final fields, so callers need no findViewById. Every static inflate
 * and bind method ends in the constructor, which walks the tree once through mapBindings and casts
 * each array slot into a field. The dirty-flag methods keep the data binding framework's rebind
 * cycle running, but executeBindings writes nothing to any view. Label text beyond what the layout
 * XML sets, and any click handling on the rows, must come from code that holds these fields. Only
 * the bind overloads check the root's marker tag, so a foreign view is rejected there.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the eight rows of activity_general_setting and the value text of each. Nothing is bound.
 */
public class ActivityGeneralSettingBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_general_time, 1);
        sViewsWithIds.put(R.id.tv_general_time_format, 2);
        sViewsWithIds.put(R.id.rl_general_temp, 3);
        sViewsWithIds.put(R.id.tv_general_temp_format, 4);
        sViewsWithIds.put(R.id.rl_general_pressure, 5);
        sViewsWithIds.put(R.id.tv_general_pressure, 6);
        sViewsWithIds.put(R.id.rl_general_wind, 7);
        sViewsWithIds.put(R.id.tv_general_wind, 8);
        sViewsWithIds.put(R.id.rl_general_rain, 9);
        sViewsWithIds.put(R.id.tv_general_rain, 10);
        sViewsWithIds.put(R.id.rl_general_hemisphere, 11);
        sViewsWithIds.put(R.id.tv_general_hemisphere, 12);
        sViewsWithIds.put(R.id.rl_general_altitude, 13);
        sViewsWithIds.put(R.id.tv_general_altitude, 14);
        sViewsWithIds.put(R.id.rl_general_language, 15);
        sViewsWithIds.put(R.id.tv_general_language, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlGeneralAltitude;
    @NonNull
    public final RelativeLayout rlGeneralHemisphere;
    @NonNull
    public final RelativeLayout rlGeneralLanguage;
    @NonNull
    public final RelativeLayout rlGeneralPressure;
    @NonNull
    public final RelativeLayout rlGeneralRain;
    @NonNull
    public final RelativeLayout rlGeneralTemp;
    @NonNull
    public final RelativeLayout rlGeneralTime;
    @NonNull
    public final RelativeLayout rlGeneralWind;
    @NonNull
    public final TextView tvGeneralAltitude;
    @NonNull
    public final TextView tvGeneralHemisphere;
    @NonNull
    public final TextView tvGeneralLanguage;
    @NonNull
    public final TextView tvGeneralPressure;
    @NonNull
    public final TextView tvGeneralRain;
    @NonNull
    public final TextView tvGeneralTempFormat;
    @NonNull
    public final TextView tvGeneralTimeFormat;
    @NonNull
    public final TextView tvGeneralWind;

    /**
     * Starts with every bit set, so a fresh instance already counts as pending; invalidateAll
     * narrows it to 0x1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityGeneralSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is the root plus the sixteen ids in the table; a count that disagrees with the table
        // would leave slots empty or out of range. For example, rl_general_altitude is registered
        // as 13, so bindings[13] below is the altitude row.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root. A second bind call on this same view then
        // fails the tag check and throws with "view:null".
        this.mboundView0.setTag(null);
        this.rlGeneralAltitude = (RelativeLayout) bindings[13];
        this.rlGeneralHemisphere = (RelativeLayout) bindings[11];
        this.rlGeneralLanguage = (RelativeLayout) bindings[15];
        this.rlGeneralPressure = (RelativeLayout) bindings[5];
        this.rlGeneralRain = (RelativeLayout) bindings[9];
        this.rlGeneralTemp = (RelativeLayout) bindings[3];
        this.rlGeneralTime = (RelativeLayout) bindings[1];
        this.rlGeneralWind = (RelativeLayout) bindings[7];
        this.tvGeneralAltitude = (TextView) bindings[14];
        this.tvGeneralHemisphere = (TextView) bindings[12];
        this.tvGeneralLanguage = (TextView) bindings[16];
        this.tvGeneralPressure = (TextView) bindings[6];
        this.tvGeneralRain = (TextView) bindings[10];
        this.tvGeneralTempFormat = (TextView) bindings[4];
        this.tvGeneralTimeFormat = (TextView) bindings[2];
        this.tvGeneralWind = (TextView) bindings[8];
        // Stores this binding on the root under the framework's own tag key, so the binding can be
        // found again from the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the single flag under the lock, then asks the framework to run executeBindings later.
     * The lock keeps this write from interleaving with the read-and-clear in executeBindings on
     * another thread.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass, and again after each
     * invalidateAll until the next pass.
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
     * There are no layout variables, so any id is accepted, the value is ignored and true is
     * returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * The superclass was given 0 observed fields, so no field change can ever call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only reads and resets the flags under the lock, so hasPendingBindings turns false; no view
     * is written, since the layout has no binding expressions.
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
     * Passes the default binding component on to the overload below.
     */
    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGeneralSettingBinding)DataBindingUtil.<ActivityGeneralSettingBinding>inflate(inflater, R.layout.activity_general_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through the tag check in bind; the
     * caller must add the returned root to a hierarchy itself.
     */
    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_general_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGeneralSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's marker, such as a view from another layout
     * or one already bound, with a RuntimeException naming the tag it found.
     */
    @NonNull
    public static ActivityGeneralSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_general_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGeneralSettingBinding(bindingComponent, view);
    }
}
