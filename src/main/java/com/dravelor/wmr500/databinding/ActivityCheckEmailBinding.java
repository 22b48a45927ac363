/*
 * Gives typed access to the email field, its error line and the send button of the check-email
 * layout. The constructor runs one pass of mapBindings over the inflated tree, putting the root at
 * index 0 and the three identified views at the indexes set in sViewsWithIds, then attaches itself
 * to the root. No variables or observed fields exist, so the dirty flag set by invalidateAll stays
 * pending only until executeBindings clears it. The static inflate and bind overloads all reach
 * the constructor; bind first checks the view's layout tag.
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

import com.dravelor.wmr500.R;

/**
 * Holds the views of activity_check_email: the email field, its error line and the send button.
 * Nothing is bound.
 */
public class ActivityCheckEmailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_register_email, 1);
        sViewsWithIds.put(R.id.tv_email_error, 2);
        // These three indexes plus the root make the size 4 passed to mapBindings; each index must
        // match the cast in the constructor.
        sViewsWithIds.put(R.id.btn_register_send, 3);
    }
    @NonNull
    public final Button btnRegisterSend;
    @NonNull
    public final EditText etRegisterEmail;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvEmailError;

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with the single flag
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCheckEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument counts observable fields; with none, onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnRegisterSend = (Button) bindings[3];
        this.etRegisterEmail = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here after mapBindings has read the tree.
        this.mboundView0.setTag(null);
        this.tvEmailError = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set under the lock so hasPendingBindings on another thread sees either the old or
            // the new value.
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
            // Returns true for every id while storing nothing, since this layout declares no
            // variables.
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
            // The flags are taken and zeroed under the lock; nothing is applied because no
            // expression exists.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the view be inflated into root and attached when
        // attachToRoot is true.
        return (ActivityCheckEmailBinding)DataBindingUtil.<ActivityCheckEmailBinding>inflate(inflater, R.layout.activity_check_email, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_check_email, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCheckEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCheckEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from the layout's own root, so only a root inflated from
        // activity_check_email passes, and only once, because the constructor clears it.
        if (!"layout/activity_check_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckEmailBinding(bindingComponent, view);
    }
}
