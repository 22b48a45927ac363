/*
 * Binds the dialog_edit_altitude layout, whose NestedScrollView root holds an EditText for the
 * altitude and two TextViews for cancel and save. The static inflate overloads either delegate to
 * DataBindingUtil.inflate with a parent or inflate without a parent and pass the result to bind.
 * bind checks the root's tag and only then calls the constructor, which picks views from the
 * mapBindings array by slot number. A synchronized dirty flag links invalidateAll,
 * hasPendingBindings and executeBindings; since nothing is written to the views, the caller reads
 * and sets the EditText through the public fields.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravelor.wmr500.R;

public class DialogEditAltitudeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per view id: 1 is the altitude field, 2 is cancel and 3 is save; slot 0 is kept
     * for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final NestedScrollView mboundView0;
@NonNull
public final EditText etAltitude;
@NonNull
public final TextView tvCancel;
@NonNull
public final TextView tvSave;
/**
 * -1 marks every bit dirty before the first pass.
 */
private long mDirtyFlags = -1L;
    
    static {
                        sViewsWithIds.put(R.id.et_altitude, 1);
                sViewsWithIds.put(R.id.tv_cancel, 2);
                sViewsWithIds.put(R.id.tv_save, 3);
                            }
    
            
        public DialogEditAltitudeBinding (@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
                // Length 4 is the root plus the three registered ids.
                final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
                this.etAltitude = ((EditText) bindings[1]);
                // The cast relies on the layout root being a NestedScrollView; any other root type
                // would throw ClassCastException here.
                this.mboundView0 = ((NestedScrollView) bindings[0]);
                // Clears the marker tag that bind has already checked.
                this.mboundView0.setTag(null);
                this.tvCancel = ((TextView) bindings[2]);
                this.tvSave = ((TextView) bindings[3]);
                setRootTag(root);
                // Sets the flag to 1 and queues a binding pass.
                invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Only bit 0 is used, so 1 is the full dirty set for this binding.
                    mDirtyFlags = 1L;
                }
        requestRebind();
    }
    
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flag.
            return mDirtyFlags != 0;
                }
    }
        
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
        }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset together; once this lock is released, hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogEditAltitudeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEditAltitudeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, the parent's layout params apply to the root; attachToRoot true also adds
        // the root to that parent.
        return (DialogEditAltitudeBinding)DataBindingUtil.<DialogEditAltitudeBinding>inflate(inflater, com.dravelor.wmr500.R.layout.dialog_edit_altitude, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogEditAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEditAltitudeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root stays detached and gets no layout params from a
        // container.
        return bind(inflater.inflate(com.dravelor.wmr500.R.layout.dialog_edit_altitude, null, false), bindingComponent);
    }
    @NonNull
    public static DialogEditAltitudeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogEditAltitudeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/dialog_edit_altitude_0" exactly; a root from another layout,
        // or one with no tag, throws.
        if (!"layout/dialog_edit_altitude_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditAltitudeBinding(bindingComponent, view);
    }
}
