/*
 * Binds one nullable String to the name text of item_add_device and exposes the row's checkbox for
 * the caller. setItem stores the value, sets dirty bit 0x1, notifies property listeners and
 * schedules a rebind. invalidateAll instead sets bit 0x2. executeBindings swaps the flags to 0
 * under the lock and writes the text when either bit is set. Views are found through one
 * mapBindings pass after bind confirms that the root comes from this layout.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelor.wmr500.R;

/**
 * Binds one String item, a device name, to tvItemName in item_add_device. The checkbox marks the
 * selected device and is set by the adapter, never here.
 */
public class ItemAddDeviceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the checkbox is looked up by id. The name view sits in slot 1 without an id entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_item_state, 2);
    }
    @NonNull
    public final CheckBox cbItemState;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvItemName;
    /**
     * Held only for executeBindings to copy into tvItemName; it may be null.
     */
    @Nullable
    private String mItem;

    /**
     * Every bit is set until invalidateAll in the constructor narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemAddDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, name view 1, checkbox 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cbItemState = (CheckBox) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemName = (TextView) bindings[1];
        // The name view reaches bindings[1] through its view tag rather than the id map, so that
        // tag is cleared here as the root's is.
        this.tvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses bit 0x2, distinct from setItem's 0x1, so a full refresh is requested even when the item
     * has not changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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

    /**
     * Only id 1 is routed to setItem; any other id returns false. A non-String value for id 1
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bits are OR-ed in, so a call made before a pending pass keeps the invalidate bit. Because
     * mItem is read again when the pass runs, only the last value set before it is shown.
     */
    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public String getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setItem, the flags are 0x1 and 0x1 & 0x3 = 1. After invalidateAll, they are
     * 0x2 and 0x2 & 0x3 = 2. Both cases set the text, and 0 skips it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mItem outside the lock, so a setItem racing this pass sets bit 0x1 again and
        // triggers another pass.
        String item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvItemName, item);
        }
    }

    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, adding the row to root only when attachToRoot is true.
     */
    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAddDeviceBinding)DataBindingUtil.<ItemAddDeviceBinding>inflate(inflater, R.layout.item_add_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then runs the tag check in bind.
     */
    @NonNull
    public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_add_device, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of item_add_device, naming the tag it found.
        if (!"layout/item_add_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddDeviceBinding(bindingComponent, view);
    }
}
