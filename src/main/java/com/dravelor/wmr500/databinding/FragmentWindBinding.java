/*
 * Gives typed access to the nine views of fragment_wind, covering the direction image, the feel
 * label, average and gust speeds with their unit labels, and the chill maximum and minimum. A
 * static inflate or bind call checks the root's tag and builds the binding. The constructor then
 * takes each view from the slot array filled by mapBindings, records the binding on the root and
 * schedules a first pass. That pass, executeBindings, only clears mDirtyFlags, so rotating the
 * arrow or setting any text is left to callers.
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

/**
 * Holds the wind views of fragment_wind: the direction arrow, the feel label, average and gust
 * speeds with their units, and the wind chill extremes. It declares no variables.
 */
public class FragmentWindBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 8 in the order listed here; slot 0 belongs to the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_wind_direction, 1);
        sViewsWithIds.put(R.id.tv_wind_feel, 2);
        sViewsWithIds.put(R.id.tv_wind_average, 3);
        sViewsWithIds.put(R.id.tv_wind_average_unit, 4);
        sViewsWithIds.put(R.id.tv_wind_gust, 5);
        sViewsWithIds.put(R.id.tv_wind_gust_unit, 6);
        sViewsWithIds.put(R.id.tv_chill_max, 7);
        sViewsWithIds.put(R.id.tv_chill_min, 8);
    }
    @NonNull
    public final ImageView ivWindDirection;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvChillMax;
    @NonNull
    public final TextView tvChillMin;
    @NonNull
    public final TextView tvWindAverage;
    @NonNull
    public final TextView tvWindAverageUnit;
    @NonNull
    public final TextView tvWindFeel;
    @NonNull
    public final TextView tvWindGust;
    @NonNull
    public final TextView tvWindGustUnit;

    /**
     * Initially all bits are set. The constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentWindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root and eight ids. A new id in the map needs this count raised to
        // match.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivWindDirection = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Fields are sorted by name, so the slot numbers jump, for example 7 and 8 for the chill
        // views before 3 for tvWindAverage. Each index must equal the value the map gives that id.
        this.tvChillMax = (TextView) bindings[7];
        this.tvChillMin = (TextView) bindings[8];
        this.tvWindAverage = (TextView) bindings[3];
        this.tvWindAverageUnit = (TextView) bindings[4];
        this.tvWindFeel = (TextView) bindings[2];
        this.tvWindGust = (TextView) bindings[5];
        this.tvWindGustUnit = (TextView) bindings[6];
        // Attaches this binding to root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one flag bit and schedules executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings resets the flags to 0.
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
     * No variables are declared, so every id reports true and changes nothing.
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
     * Reads and zeroes the flags under the lock. No view is updated.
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
     * Uses the default component and passes root and attachToRoot through to DataBindingUtil.
     */
    @NonNull
    public static FragmentWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWindBinding)DataBindingUtil.<FragmentWindBinding>inflate(inflater, R.layout.fragment_wind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then checks the tag through bind.
     */
    @NonNull
    public static FragmentWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wind, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_wind carries this tag, so any other view throws a
        // RuntimeException quoting its tag.
        if (!"layout/fragment_wind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWindBinding(bindingComponent, view);
    }
}
