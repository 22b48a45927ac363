/*
 * Gives typed access to the device list and remove button of the add-device layout. The
 * constructor walks the inflated tree once with mapBindings, which places each view with an id in
 * sViewsWithIds at that index, then links the binding to the root view. The layout has no
 * variables or observed fields, so the rebind cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears one flag. Every inflate and bind overload ends in the
 * constructor, and bind rejects a view without this layout's tag.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravelor.wmr500.R;

/**
 * Holds the device list and the remove button of activity_add_device. Nothing is bound.
 */
public class ActivityAddDeviceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes start at 1 because slot 0 of the bindings array holds the root; the 3 given to
        // mapBindings is the root plus these two views.
        sViewsWithIds.put(R.id.rv_add_device, 1);
        sViewsWithIds.put(R.id.btn_remove, 2);
    }
    @NonNull
    public final Button btnRemove;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvAddDevice;

    /**
     * All bits set until the constructor's invalidateAll narrows it to one flag.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnRemove = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, so the same view
        // cannot be bound again.
        this.mboundView0.setTag(null);
        this.rvAddDevice = (RecyclerView) bindings[1];
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id without storing it, as there is nothing to bind.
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
            // Reading and clearing under the lock is all that happens, so a rebind only turns
            // hasPendingBindings false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddDeviceBinding)DataBindingUtil.<ActivityAddDeviceBinding>inflate(inflater, R.layout.activity_add_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.activity_add_device, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag an earlier binding cleared, throws here.
        if (!"layout/activity_add_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddDeviceBinding(bindingComponent, view);
    }
}
