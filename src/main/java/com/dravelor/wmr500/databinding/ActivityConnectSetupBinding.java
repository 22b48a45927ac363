/*
 * Wraps the connect-setup layout, whose root view is the only one the binding holds. With
 * sViewsWithIds null, mapBindings returns a one-slot array holding that root, which is kept as
 * fragmentContainer after its layout tag is cleared. There are no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one flag. The
 * inflate overloads either go through DataBindingUtil or inflate without a parent and call bind,
 * which checks the layout tag before building the binding.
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
import android.widget.FrameLayout;

import com.dravelor.wmr500.R;

/**
 * The root of activity_connect_setup is itself the fragment container, so this binding holds only
 * that one view.
 */
public class ActivityConnectSetupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id the binding needs.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * All bits set until invalidateAll in the constructor leaves only 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityConnectSetupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 1: index 0 is the root and nothing else is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[0];
        // The root is the container itself, so clearing its tag also clears the marker that bind
        // checks.
        this.fragmentContainer.setTag(null);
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
            // True from construction until executeBindings runs, since only invalidateAll sets the
            // flag and only executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable id is accepted and ignored.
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
            // Only the flag is cleared; there is nothing to write to the container.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityConnectSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConnectSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityConnectSetupBinding)DataBindingUtil.<ActivityConnectSetupBinding>inflate(inflater, R.layout.activity_connect_setup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityConnectSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConnectSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and not attached.
        return bind(inflater.inflate(R.layout.activity_connect_setup, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityConnectSetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConnectSetupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or this root after a binding already cleared its
        // tag, throws with the tag it found.
        if (!"layout/activity_connect_setup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConnectSetupBinding(bindingComponent, view);
    }
}
