/*
 * Gives typed access to the export text of the export-data layout. The constructor maps the
 * inflated tree once, with the root at index 0 and tv_export at index 1, clears the root's layout
 * tag and attaches the binding to the root. No variables or observed fields exist, so the rebind
 * methods only manage a single dirty flag that invalidateAll sets and executeBindings clears. All
 * inflate and bind overloads lead to the constructor, and bind refuses a view whose tag is not
 * this layout's.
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
 * Holds the one text view of activity_export_data. Nothing is bound.
 */
public class ActivityExportDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 because the root takes index 0; the 2 given to mapBindings counts both.
        sViewsWithIds.put(R.id.tv_export, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvExport;

    /**
     * Starts fully set and becomes 0x1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityExportDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields, so onFieldChange always answers false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag marks the root as bound; a second bind on it would fail the tag check.
        this.mboundView0.setTag(null);
        this.tvExport = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flag.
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
            // Returns true for any id and stores nothing, because the layout has no variables.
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
            dirtyFlags = mDirtyFlags;
            // Flags are swapped out under the lock and nothing else is done.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing root and attachToRoot through DataBindingUtil lets the caller attach the view to
        // a parent.
        return (ActivityExportDataBinding)DataBindingUtil.<ActivityExportDataBinding>inflate(inflater, R.layout.activity_export_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_export_data, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityExportDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityExportDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is checked before construction, so a wrong view fails here rather than in a cast
        // inside the constructor.
        if (!"layout/activity_export_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExportDataBinding(bindingComponent, view);
    }
}
