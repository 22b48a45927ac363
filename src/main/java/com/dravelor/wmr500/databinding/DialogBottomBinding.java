/*
 * Wraps the inflated dialog_bottom layout and gives typed access to its title TextView and its
 * RecyclerView. The static inflate and bind factories either inflate the layout or accept an
 * existing root view, and the two-argument bind checks the root's layout tag before constructing.
 * The constructor resolves views through mapBindings, using the table that maps each view id to an
 * array slot. The dirty flag starts with every bit set, invalidateAll resets it to 1 and
 * executeBindings clears it, all under a lock on the instance; no view values are written, so a
 * binding pass only clears pending state.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

public class DialogBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the layout
     * root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
@NonNull
public final RecyclerView rvBottomList;
@NonNull
public final TextView tvBottomTitle;
/**
 * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
 * executeBindings clears it; every read and write holds the lock on this.
 */
private long mDirtyFlags = -1L;
    
    static {
                sViewsWithIds.put(R.id.tv_bottom_title, 1);
                sViewsWithIds.put(R.id.rv_bottom_list, 2);
    }
    
            
        public DialogBottomBinding (@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the count of observed local fields; none are registered, which is why
        // onFieldChange never reacts.
        super(bindingComponent, root, 0);
                // Length 3 is the root plus the two ids registered above, so bindings[1] is the
                // title and bindings[2] is the list.
                final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
                this.mboundView0 = ((LinearLayout) bindings[0]);
                // Clears the root's plain tag, which carried the layout marker that bind checks.
                this.mboundView0.setTag(null);
                this.rvBottomList = ((RecyclerView) bindings[2]);
                this.tvBottomTitle = ((TextView) bindings[1]);
                // Stores this binding on the root view so DataBindingUtil.getBinding can find it
                // later.
                setRootTag(root);
                invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 1L;
                }
        // requestRebind schedules executeBindings for later rather than running it immediately.
        requestRebind();
    }
    
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
                }
    }
        
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and the argument is ignored; true is returned for any id.
        boolean variableSet = true;
        return variableSet;
        }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so an invalidateAll racing with this pass
        // is either seen here or left pending for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogBottomBinding)DataBindingUtil.<DialogBottomBinding>inflate(inflater, com.dravelor.wmr500.R.layout.dialog_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind, so the root's
        // tag is still verified.
        return bind(inflater.inflate(com.dravelor.wmr500.R.layout.dialog_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static DialogBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals(null) is false; a root inflated from dialog_loading
        // carries "layout/dialog_loading_0" and is rejected with this exception.
        if (!"layout/dialog_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBottomBinding(bindingComponent, view);
    }
}
