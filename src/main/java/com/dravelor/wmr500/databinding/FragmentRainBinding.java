/*
 * Gives typed access to the four rain text views of fragment_rain after checking that the supplied
 * root really comes from that layout. One mapBindings pass fills an array by slot, and the
 * constructor copies each slot into its field. It then stores the binding on the root and requests
 * a first pass. executeBindings only clears mDirtyFlags, because no view depends on a bound value;
 * callers set all text themselves.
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
 * Holds the rain readings of fragment_rain: rate, today's total, maximum rate and past total. It
 * declares no variables, so callers fill every view directly.
 */
public class FragmentRainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots come from this map, not from the field order: tv_rain_rate is slot 3 and tv_rain_past
     * is slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rain, 1);
        sViewsWithIds.put(R.id.tv_rain_accumulate, 2);
        sViewsWithIds.put(R.id.tv_rain_rate, 3);
        sViewsWithIds.put(R.id.tv_rain_past, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvRain;
    @NonNull
    public final TextView tvRainAccumulate;
    @NonNull
    public final TextView tvRainPast;
    @NonNull
    public final TextView tvRainRate;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, made of the root plus four ids. Adding a view to the map also means raising
        // this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRain = (TextView) bindings[1];
        this.tvRainAccumulate = (TextView) bindings[2];
        // tvRainPast is declared before tvRainRate but reads the later slot. Swapping 3 and 4 here
        // would put each reading in the other's view.
        this.tvRainPast = (TextView) bindings[4];
        this.tvRainRate = (TextView) bindings[3];
        // After this, DataBindingUtil.getBinding on root finds this object.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit and schedules executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The lock pairs with the writes in invalidateAll and executeBindings, so a reader on another
     * thread sees the current flags.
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
     * With no variables declared, every id is accepted and ignored.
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
     * Zeroes the flags under the lock. Nothing else happens because the layout binds no values.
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
     * Uses the default component and lets DataBindingUtil inflate and attach. The result still
     * goes through bind.
     */
    @NonNull
    public static FragmentRainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRainBinding)DataBindingUtil.<FragmentRainBinding>inflate(inflater, R.layout.fragment_rain, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates detached from any parent. The caller must add the root to a container itself.
     */
    @NonNull
    public static FragmentRainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_rain, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_rain carries this tag, so passing any other view throws a
        // RuntimeException that quotes the tag actually found.
        if (!"layout/fragment_rain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRainBinding(bindingComponent, view);
    }
}
