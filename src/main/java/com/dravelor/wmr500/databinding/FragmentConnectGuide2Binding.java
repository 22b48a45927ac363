/*
 * Binds the second connection guide step: two guide texts and a next button become typed fields.
 * The constructor fills a four-slot array in one tree walk, the root at slot 0, casts the views
 * into their fields, and schedules a rebind. With nothing bound to data, that pass only resets the
 * dirty flag. Callers use the inflate overloads or call bind on a view inflated from
 * fragment_connect_guide2.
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
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the two guide texts and the next button of fragment_connect_guide2, the second Wi-Fi setup
 * step. The toolbar is a plain include and is found by id, not through this binding.
 */
public class FragmentConnectGuide2Binding extends ViewDataBinding {
    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_guide_two, tv_guide_three and btn_connect_next take slots 1, 2 and 3; with the root at 0
     * the array size is 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_guide_two, 1);
        sViewsWithIds.put(R.id.tv_guide_three, 2);
        sViewsWithIds.put(R.id.btn_connect_next, 3);
    }
    @NonNull
    public final Button btnConnectNext;
    /**
     * The root LinearLayout, which callers reach with getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvGuideThree;
    @NonNull
    public final TextView tvGuideTwo;

    /**
     * All bits set until invalidateAll reduces it to 1; nonzero means a rebind is pending, and it
     * is only touched under the lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentConnectGuide2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // For example R.id.btn_connect_next maps to 3 here, not 2 as in the first guide step, so
        // bindings[3] is the button below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnConnectNext = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag, so the static bind rejects this root if called again.
        this.mboundView0.setTag(null);
        this.tvGuideThree = (TextView) bindings[2];
        this.tvGuideTwo = (TextView) bindings[1];
        // Makes this binding retrievable with DataBindingUtil.getBinding on the root.
        setRootTag(root);
        // Runs last because it requests the rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so the flag stays consistent if executeBindings runs on another thread.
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentConnectGuide2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectGuide2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentConnectGuide2Binding)DataBindingUtil.<FragmentConnectGuide2Binding>inflate(inflater, R.layout.fragment_connect_guide2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentConnectGuide2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectGuide2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the root's layout params are not resolved, then
        // goes through bind.
        return bind(inflater.inflate(R.layout.fragment_connect_guide2, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentConnectGuide2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectGuide2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view lacking this layout's marker tag, including a root already bound;
        // the message reports the tag found.
        if (!"layout/fragment_connect_guide2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConnectGuide2Binding(bindingComponent, view);
    }
}
