/*
 * Wraps an inflated activity_login tree and exposes its input fields, show/hide toggle, error
 * labels, login button and link labels as typed final fields. All factory methods feed the
 * constructor, which collects nine slots with one mapBindings pass and casts each to its widget
 * class. No view is bound: executeBindings only clears the dirty flag, so reading the inputs,
 * showing errors and reacting to clicks happen through these fields in the code that holds the
 * binding. bind accepts only a root tagged with this layout's marker.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dravelor.wmr500.R;

/**
 * Holds the views of activity_login: the email and password fields, the show/hide toggle, the two
 * error lines, the login button and the register and forgot-password links. Nothing is bound.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * No included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns every id its slot in the mapBindings array; slot 0 is the root, so btn_login's 6
     * means bindings[6] is the login button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_login_email, 1);
        sViewsWithIds.put(R.id.tv_email_error, 2);
        sViewsWithIds.put(R.id.et_login_password, 3);
        sViewsWithIds.put(R.id.tb_login_toggle, 4);
        sViewsWithIds.put(R.id.tv_password_error, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.tv_register, 7);
        sViewsWithIds.put(R.id.tv_forget, 8);
    }
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etLoginEmail;
    @NonNull
    public final EditText etLoginPassword;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ToggleButton tbLoginToggle;
    @NonNull
    public final TextView tvEmailError;
    @NonNull
    public final TextView tvForget;
    @NonNull
    public final TextView tvPasswordError;
    @NonNull
    public final TextView tvRegister;

    /**
     * All bits set so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids. Each cast below requires the view under that id
        // to be of the stated class, e.g. a ToggleButton at tb_login_toggle.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[6];
        this.etLoginEmail = (EditText) bindings[1];
        this.etLoginPassword = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag, so a later bind on this root throws.
        this.mboundView0.setTag(null);
        this.tbLoginToggle = (ToggleButton) bindings[4];
        this.tvEmailError = (TextView) bindings[2];
        this.tvForget = (TextView) bindings[8];
        this.tvPasswordError = (TextView) bindings[5];
        this.tvRegister = (TextView) bindings[7];
        // Attaches this binding to the root under the framework's key.
        setRootTag(root);
        // Queues the first rebind pass.
        invalidateAll();
    }

    /**
     * Narrows the flags to 0x1 under the lock, then requests a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true until a pass clears the flags.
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
     * No variables: true for every id, and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * Zero observed fields, so every call returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags atomically and leaves the fields and text untouched, so no text the user
     * has typed is overwritten here.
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent before the tag check in bind.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Mismatched or missing tag throws a RuntimeException naming the tag.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
