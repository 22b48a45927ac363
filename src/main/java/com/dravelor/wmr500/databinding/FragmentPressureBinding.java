/*
 * Maps the fragment_pressure view tree onto typed fields, so callers reach the pressure dial and
 * its three text views without searching the tree. Every static inflate or bind path ends in
 * bind(View, DataBindingComponent), which checks the root's layout tag before the constructor
 * fills the fields in one lookup pass. The layout has no bound values. The cycle of invalidateAll,
 * requestRebind and executeBindings therefore only sets and resets mDirtyFlags and never writes to
 * a view, so everything on screen comes from callers.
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
import com.dravelor.wmr500.view.PressureLayout;

/**
 * Holds the pressure dial and the pressure, altitude and trend texts of fragment_pressure. It
 * declares no variables, so callers fill every view directly.
 */
public class FragmentPressureBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the four ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pl_pressure, 1);
        sViewsWithIds.put(R.id.tv_pressure, 2);
        sViewsWithIds.put(R.id.tv_pressure_altitude, 3);
        sViewsWithIds.put(R.id.tv_pressure_trend, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PressureLayout plPressure;
    @NonNull
    public final TextView tvPressure;
    @NonNull
    public final TextView tvPressureAltitude;
    @NonNull
    public final TextView tvPressureTrend;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, and
     * executeBindings later sets it to 0, which is the value hasPendingBindings tests.
     */
    private long mDirtyFlags = -1L;

    public FragmentPressureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 must be one more than the highest slot in sViewsWithIds, or mapBindings has
        // no slot for tv_pressure_trend.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain layout tag has already been checked by bind, so it is cleared here.
        // setRootTag below attaches this binding object to the root instead.
        this.mboundView0.setTag(null);
        this.plPressure = (PressureLayout) bindings[1];
        this.tvPressure = (TextView) bindings[2];
        this.tvPressureAltitude = (TextView) bindings[3];
        this.tvPressureTrend = (TextView) bindings[4];
        // Lets DataBindingUtil.getBinding on the same root return this object later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    /**
     * The layout declares no variables, so every id reports true and nothing is stored.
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
     * Reads and zeroes the flags under the same lock that invalidateAll takes, so the two never
     * interleave. No view is written here.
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
     * Passes root and attachToRoot through, so layout parameters come from root. When attachToRoot
     * is true, the view is also added to root.
     */
    @NonNull
    public static FragmentPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPressureBinding)DataBindingUtil.<FragmentPressureBinding>inflate(inflater, R.layout.fragment_pressure, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the root gets no layout parameters from a container. The view
     * then still goes through bind for the tag check.
     */
    @NonNull
    public static FragmentPressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_pressure, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPressureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPressureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view from another layout or for a child instead of the root. For example, a
        // view with no tag gives a message ending in "view:null".
        if (!"layout/fragment_pressure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPressureBinding(bindingComponent, view);
    }
}
