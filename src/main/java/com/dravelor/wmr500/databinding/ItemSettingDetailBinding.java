/*
 * Binds the item_setting_detail row layout to one String, which its TextView shows, and exposes
 * the CheckBox as a public field with no bound value. Static inflate or bind methods create an
 * instance, and bind rejects any view whose tag does not name this layout. setItem and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the instance lock and copies mItem into tvItemName. If that pass
 * runs before setItem is called, it binds a null item.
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

public class ItemSettingDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the CheckBox is looked up by id, into slot 2; the constructor reads slot 0 as the
        // root and slot 1 as the TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_item_state, 2);
    }
    @NonNull
    public final CheckBox cbItemState;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvItemName;
    @Nullable
    private String mItem;

    // bit 0: item changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public ItemSettingDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 3 views, and each cast below depends on the slot that view
        // occupies.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cbItemState = (CheckBox) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The marker tags used for lookup are cleared once the views are held.
        this.mboundView0.setTag(null);
        this.tvItemName = (TextView) bindings[1];
        this.tvItemName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass pushes mItem to the TextView even if setItem
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing the initial -1 and any pending item bit; bit 1
            // alone still passes the 0x3 mask in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the item. A value that is not a String throws ClassCastException at the cast,
        // and any other id is refused with false.
        if (1 == variableId) {
            setItem((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 before scheduling the rebind; the TextView itself
        // changes only when executeBindings runs.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a setItem made after this point sets a
        // fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String item = mItem;
        // The mask 0x3 covers both bits: after construction the flags are 0x2, and after setItem
        // at least 0x1, so either case sets the text.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvItemName, item);
        }
    }

    @NonNull
    public static ItemSettingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSettingDetailBinding)DataBindingUtil.<ItemSettingDetailBinding>inflate(inflater, R.layout.item_setting_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then validates and wraps the result through
        // bind.
        return bind(inflater.inflate(R.layout.item_setting_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSettingDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSettingDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout, so a view from any other layout throws, with its tag
        // in the message.
        if (!"layout/item_setting_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettingDetailBinding(bindingComponent, view);
    }
}
