/*
 * Wraps an inflated activity_personal tree and exposes its email label, modify-password row and
 * logout button as typed final fields. The factory methods lead to the constructor, which maps
 * four slots in one mapBindings pass. Nothing is written by executeBindings, so the email text and
 * both click actions rely on code using these fields. bind admits only a root bearing this
 * layout's marker tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the views of activity_personal: the email, the modify-password row and the logout button.
 * Nothing is bound.
 */
public class ActivityPersonalBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot per id in the mapBindings array after the root at 0; btn_logout is 3, so bindings[3] is
     * the button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_personal_email, 1);
        sViewsWithIds.put(R.id.rl_setting_modify, 2);
        sViewsWithIds.put(R.id.btn_logout, 3);
    }
    @NonNull
    public final Button btnLogout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlSettingModify;
    @NonNull
    public final TextView tvPersonalEmail;

    /**
     * Starts fully set, so the binding reads as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids; the root must be a LinearLayout or the cast below
        // fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLogout = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag from the root, so binding this view again throws.
        this.mboundView0.setTag(null);
        this.rlSettingModify = (RelativeLayout) bindings[2];
        this.tvPersonalEmail = (TextView) bindings[1];
        // Stores this binding on the root under the framework's key.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then queues a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only while a queued pass has not yet cleared the flags.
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
     * No variables: every id yields true and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * Zero observed fields, so always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock without changing any view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPersonalBinding)DataBindingUtil.<ActivityPersonalBinding>inflate(inflater, R.layout.activity_personal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent; the caller attaches the returned root.
     */
    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_personal, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A wrong or cleared tag throws a RuntimeException that quotes it.
     */
    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalBinding(bindingComponent, view);
    }
}
