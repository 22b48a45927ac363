/*
 * Binds the dialog_config_retry layout, a LinearLayout root holding a single retry Button exposed
 * as btnTryAgain. Instances are created through the static inflate and bind overloads; each of
 * them ends in the constructor, which pulls views out of the mapBindings array by the slot numbers
 * in sViewsWithIds. The pending-work state is one long flag shared by invalidateAll,
 * hasPendingBindings and executeBindings and guarded by the instance lock. executeBindings sets no
 * view properties, so a rebind only clears that flag.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravelor.wmr500.R;

public class DialogConfigRetryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; the button sits in slot 1 and the root in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
@NonNull
public final Button btnTryAgain;
/**
 * All bits set at first, so a fresh binding reports pending work.
 */
private long mDirtyFlags = -1L;
    
    static {
                        sViewsWithIds.put(R.id.btn_try_again, 1);
                            }
    
            
        public DialogConfigRetryBinding (@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields are declared, so no observable ever triggers onFieldChange.
        super(bindingComponent, root, 0);
                // Two slots: the root and the one id in the table.
                final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
                this.btnTryAgain = ((Button) bindings[1]);
                this.mboundView0 = ((LinearLayout) bindings[0]);
                // Drops the root's layout-marker tag once the views are resolved.
                this.mboundView0.setTag(null);
                setRootTag(root);
                // Leaves the flag at 1 and schedules the first binding pass.
                invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 1L;
                }
        requestRebind();
    }
    
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until the next executeBindings resets
            // the flag to 0.
            return mDirtyFlags != 0;
                }
    }
        
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept; any id and value give true.
        boolean variableSet = true;
        return variableSet;
        }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and zeroes them atomically with respect to invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogConfigRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogConfigRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogConfigRetryBinding)DataBindingUtil.<DialogConfigRetryBinding>inflate(inflater, com.dravelor.wmr500.R.layout.dialog_config_retry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogConfigRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogConfigRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null here, so the root is not attached to any ViewGroup.
        return bind(inflater.inflate(com.dravelor.wmr500.R.layout.dialog_config_retry, null, false), bindingComponent);
    }
    @NonNull
    public static DialogConfigRetryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogConfigRetryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, including a root with no tag at
        // all.
        if (!"layout/dialog_config_retry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogConfigRetryBinding(bindingComponent, view);
    }
}
