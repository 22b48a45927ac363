/*
 * Wraps an inflated activity_set_password view tree so callers reach its nine id-bearing views
 * through final fields instead of repeated lookups. The constructor runs mapBindings over the root
 * once, casts each slot of the result into its field, and marks the binding dirty. A later rebind
 * pass only clears that mark, because the layout declares no variables or observed fields. The
 * static inflate and bind methods are the entry points, and the bind path checks the root's layout
 * tag before constructing.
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
 * Holds the views of activity_set_password: the verification code, the new and repeated password
 * fields with their show/hide toggles, the three error lines and the OK button. Nothing is bound.
 */
public class ActivitySetPasswordBinding extends ViewDataBinding {
    /**
     * No included layouts are bound here, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the ids
     * take slots 1 to 9 and the array size passed to mapBindings is 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_registration_code, 1);
        sViewsWithIds.put(R.id.tv_registration_error, 2);
        sViewsWithIds.put(R.id.et_set_password, 3);
        sViewsWithIds.put(R.id.tb_set_toggle, 4);
        sViewsWithIds.put(R.id.tv_set_password_error, 5);
        sViewsWithIds.put(R.id.et_reset_password, 6);
        sViewsWithIds.put(R.id.tb_reset_toggle, 7);
        sViewsWithIds.put(R.id.tv_reset_password_error, 8);
        sViewsWithIds.put(R.id.btn_reset_ok, 9);
    }
    @NonNull
    public final Button btnResetOk;
    @NonNull
    public final EditText etRegistrationCode;
    @NonNull
    public final EditText etResetPassword;
    @NonNull
    public final EditText etSetPassword;
    /**
     * The root LinearLayout, kept private because callers reach it through getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ToggleButton tbResetToggle;
    @NonNull
    public final ToggleButton tbSetToggle;
    @NonNull
    public final TextView tvRegistrationError;
    @NonNull
    public final TextView tvResetPasswordError;
    @NonNull
    public final TextView tvSetPasswordError;

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1; any nonzero
     * value means a rebind is pending, and every read and write happens under this binding's
     * monitor.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // Walks the tree once; for example R.id.btn_reset_ok maps to 9, so bindings[9] holds the
        // OK button cast below, and a layout change that alters a view's class makes these casts
        // fail at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnResetOk = (Button) bindings[9];
        this.etRegistrationCode = (EditText) bindings[1];
        this.etResetPassword = (EditText) bindings[6];
        this.etSetPassword = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checks, so passing this same root to the static
        // bind again throws.
        this.mboundView0.setTag(null);
        this.tbResetToggle = (ToggleButton) bindings[7];
        this.tbSetToggle = (ToggleButton) bindings[4];
        this.tvRegistrationError = (TextView) bindings[2];
        this.tvResetPasswordError = (TextView) bindings[8];
        this.tvSetPasswordError = (TextView) bindings[5];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Runs after every field is assigned, since it schedules a rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag consistent when invalidateAll and executeBindings run on
        // different threads.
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
            // The layout has no variables, so any id and value are accepted, nothing is stored,
            // and true is returned.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag under the lock; with no bound expressions no view is
        // touched, and hasPendingBindings reports false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the app-wide default component, which is null when none has been set.
     */
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles the parent and attach flag and picks the binding class from the
        // layout id.
        return (ActivitySetPasswordBinding)DataBindingUtil.<ActivitySetPasswordBinding>inflate(inflater, R.layout.activity_set_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not resolved against one,
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_set_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including a root already bound
        // here, whose tag was cleared; the message shows the tag actually found, such as null.
        if (!"layout/activity_set_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetPasswordBinding(bindingComponent, view);
    }
}
