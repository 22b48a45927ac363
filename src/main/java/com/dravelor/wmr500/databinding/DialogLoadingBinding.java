/*
 * Binds the dialog_loading layout, a RelativeLayout root with a loading ImageView and two
 * TextViews for a label and a description. Callers get an instance from the static inflate or bind
 * overloads; the path with a parent runs through DataBindingUtil.inflate, and the other paths go
 * through bind, which validates the root tag. The constructor looks up each view in the
 * mapBindings array. A long dirty flag guarded by the instance lock records whether a rebind is
 * pending; executeBindings only resets it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

public class DialogLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table order sets the slots: tv_loading_desc takes 1, iv_loading takes 2 and tv_loading
     * takes 3, which is not the order of the fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mboundView0;
@NonNull
public final ImageView ivLoading;
@NonNull
public final TextView tvLoading;
@NonNull
public final TextView tvLoadingDesc;
/**
 * All bits start set, so a pass is pending from creation.
 */
private long mDirtyFlags = -1L;
    
    static {
                        // Ids register in this order, so bindings[1] is the description view even
                        // though tvLoading is declared first.
                        sViewsWithIds.put(R.id.tv_loading_desc, 1);
                sViewsWithIds.put(R.id.iv_loading, 2);
                sViewsWithIds.put(R.id.tv_loading, 3);
                            }
    
            
        public DialogLoadingBinding (@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
                // Four slots: the root and the three ids in the table.
                final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
                // Slot 2 comes from the iv_loading entry in the table.
                this.ivLoading = ((ImageView) bindings[2]);
                this.mboundView0 = ((RelativeLayout) bindings[0]);
                // Removes the layout marker from the root once the views are mapped.
                this.mboundView0.setTag(null);
                this.tvLoading = ((TextView) bindings[3]);
                this.tvLoadingDesc = ((TextView) bindings[1]);
                // Attaches this binding to the root so it can be fetched again from the view.
                setRootTag(root);
                invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 1L;
                }
        // Queues executeBindings instead of running it on this thread.
        requestRebind();
    }
    
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            return mDirtyFlags != 0;
                }
    }
        
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and reports success for every id.
        boolean variableSet = true;
        return variableSet;
        }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Both the copy and the reset sit inside the lock shared with invalidateAll and
            // hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and otherwise passes the arguments through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogLoadingBinding)DataBindingUtil.<DialogLoadingBinding>inflate(inflater, com.dravelor.wmr500.R.layout.dialog_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent makes bind the only tag check on this path.
        return bind(inflater.inflate(com.dravelor.wmr500.R.layout.dialog_loading, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact marker "layout/dialog_loading_0" passes; any other tag, or a null one,
        // throws RuntimeException with the tag in the message.
        if (!"layout/dialog_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoadingBinding(bindingComponent, view);
    }
}
