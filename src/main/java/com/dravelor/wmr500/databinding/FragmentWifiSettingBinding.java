/*
 * Binds the Wi-Fi setup form of fragment_wifi_setting, made of two text fields, a toggle and a
 * button, to typed fields for the calling screen. The layout carries no expressions, so the
 * binding never reads or writes field contents. Callers attach listeners and read the entered text
 * from the public views. As in the other bindings, bind checks the root tag, the constructor fills
 * the fields from mapBindings by slot, and invalidateAll schedules an executeBindings that only
 * clears mDirtyFlags.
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
import android.widget.ToggleButton;

import com.dravelor.wmr500.R;

/**
 * Holds the Wi-Fi name and password fields, the show/hide toggle and the next button of
 * fragment_wifi_setting. It declares no variables, so callers read and write the views directly.
 */
public class FragmentWifiSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 go to the name field, password field, toggle and next button; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_wifi_name, 1);
        sViewsWithIds.put(R.id.et_wifi_password, 2);
        sViewsWithIds.put(R.id.tb_wifi_toggle, 3);
        sViewsWithIds.put(R.id.btn_wifi_next, 4);
    }
    @NonNull
    public final Button btnWifiNext;
    @NonNull
    public final EditText etWifiName;
    @NonNull
    public final EditText etWifiPassword;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ToggleButton tbWifiToggle;

    /**
     * Every bit is set until invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentWifiSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are needed for the root and four ids. This count must be at least one more
        // than the largest slot in the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // btnWifiNext comes first in the fields but uses slot 4, so each cast follows the map
        // rather than the declaration order.
        this.btnWifiNext = (Button) bindings[4];
        this.etWifiName = (EditText) bindings[1];
        this.etWifiPassword = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked. setRootTag then attaches the binding to the
        // same root.
        this.mboundView0.setTag(null);
        this.tbWifiToggle = (ToggleButton) bindings[3];
        setRootTag(root);
        // Starts with one pending pass so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    /**
     * Resets the flags to the single bit 0x1 and asks for a new pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the lock shared with invalidateAll and executeBindings.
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
     * Returns true for any id, because the layout defines no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags and writes nothing, so input typed into the fields is left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates through DataBindingUtil, optionally attaching to root, with the default component.
     */
    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWifiSettingBinding)DataBindingUtil.<FragmentWifiSettingBinding>inflate(inflater, R.layout.fragment_wifi_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Detached inflate: the root has no parent until the caller adds it, and bind still checks the
     * tag.
     */
    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_wifi_setting, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWifiSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWifiSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of fragment_wifi_setting, quoting the tag it
        // found.
        if (!"layout/fragment_wifi_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWifiSettingBinding(bindingComponent, view);
    }
}
