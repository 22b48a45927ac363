/*
 * Gives the settings screen typed access to the views of activity_setting: five clickable rows and
 * three text lines. Construction resolves all eight ids in one mapBindings walk, casts each slot
 * into a final field, then marks the binding dirty so one rebind pass follows. That pass has no
 * expressions to evaluate and only resets the dirty flag. Instances come from the static inflate
 * overloads or from bind on a view inflated from this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Holds the rows of activity_setting (personal, devices, general, export, update) and the version
 * text. Nothing is bound.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    /**
     * No included layouts take part, so null is passed on to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 8 to the row and text ids; slot 0 is the root, giving the array size of 9
     * used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_setting_personal, 1);
        sViewsWithIds.put(R.id.tv_setting_user, 2);
        sViewsWithIds.put(R.id.rl_setting_add, 3);
        sViewsWithIds.put(R.id.rl_setting_general, 4);
        sViewsWithIds.put(R.id.rl_setting_export, 5);
        sViewsWithIds.put(R.id.rl_setting_update, 6);
        sViewsWithIds.put(R.id.tv_setting_update, 7);
        sViewsWithIds.put(R.id.tv_setting_soft, 8);
    }
    /**
     * The root LinearLayout; callers use getRoot() for it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlSettingAdd;
    @NonNull
    public final RelativeLayout rlSettingExport;
    @NonNull
    public final RelativeLayout rlSettingGeneral;
    @NonNull
    public final RelativeLayout rlSettingPersonal;
    @NonNull
    public final RelativeLayout rlSettingUpdate;
    @NonNull
    public final TextView tvSettingSoft;
    @NonNull
    public final TextView tvSettingUpdate;
    @NonNull
    public final TextView tvSettingUser;

    /**
     * Starts with every bit set and is narrowed to 1 by invalidateAll; nonzero means a rebind is
     * pending, and it is only touched under the binding's monitor.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares zero observed fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // For example R.id.tv_setting_soft maps to 8, so bindings[8] becomes tvSettingSoft below,
        // while tvSettingUpdate takes slot 7; each cast assumes the view class in the layout
        // matches the field type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the marker tag from the root means a second call to the static bind on this
        // view fails its check.
        this.mboundView0.setTag(null);
        this.rlSettingAdd = (RelativeLayout) bindings[3];
        this.rlSettingExport = (RelativeLayout) bindings[5];
        this.rlSettingGeneral = (RelativeLayout) bindings[4];
        this.rlSettingPersonal = (RelativeLayout) bindings[1];
        this.rlSettingUpdate = (RelativeLayout) bindings[6];
        this.tvSettingSoft = (TextView) bindings[8];
        this.tvSettingUpdate = (TextView) bindings[7];
        this.tvSettingUser = (TextView) bindings[2];
        // Lets DataBindingUtil.getBinding return this instance for the root view.
        setRootTag(root);
        // Called last so that the rebind it requests never sees unassigned fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded so that a flag set here is not lost against a concurrent clear in
        // executeBindings.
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
            // No variables are declared; the call ignores its arguments and reports true for any
            // id.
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

    /**
     * Falls back to DataBindingUtil's default component, null unless one was set.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes parent and attach choice to DataBindingUtil, which also maps the layout id to its
        // binding class.
        return (ActivitySettingBinding)DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so layout params of the XML root stay unresolved; bind then checks
        // the tag.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's marker tag passes; a foreign view or one
        // already bound throws, with the tag found in the message.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
