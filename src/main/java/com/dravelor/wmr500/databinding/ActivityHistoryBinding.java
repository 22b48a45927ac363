/*
 * Wraps an inflated activity_history tree and exposes its tab bar, segment control, progress bar,
 * web view and empty-state label as typed final fields. Each factory method reaches the
 * constructor, which gathers the six slots in one mapBindings pass. The dirty flag only feeds the
 * framework's rebind cycle, because executeBindings sets no view state. Any change to these views
 * must be made through the fields by the code holding the binding. Only bind checks that the root
 * carries this layout's marker tag.
 */
package com.dravelor.wmr500.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravelor.wmr500.R;
import com.dravelor.wmr500.view.segment.SegmentView;

/**
 * Holds the views of activity_history: the type tabs, the channel segments, the progress bar, the
 * web view and the empty text. Nothing is bound.
 */
public class ActivityHistoryBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves plain views only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings array; slot 0 is the root, so
     * tl_history_title gets 1 and empty_history gets 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_history_title, 1);
        sViewsWithIds.put(R.id.sv_history, 2);
        sViewsWithIds.put(R.id.pb_history, 3);
        sViewsWithIds.put(R.id.wv_history, 4);
        sViewsWithIds.put(R.id.empty_history, 5);
    }
    @NonNull
    public final TextView emptyHistory;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar pbHistory;
    @NonNull
    public final SegmentView svHistory;
    @NonNull
    public final TabLayout tlHistoryTitle;
    @NonNull
    public final WebView wvHistory;

    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above. SegmentView is cast like a platform view,
        // so the view under sv_history must be of that class or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyHistory = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag from the root, so calling bind on this same view again throws.
        this.mboundView0.setTag(null);
        this.pbHistory = (ProgressBar) bindings[3];
        this.svHistory = (SegmentView) bindings[2];
        this.tlHistoryTitle = (TabLayout) bindings[1];
        this.wvHistory = (WebView) bindings[4];
        // Keeps a reference to this binding on the root under the framework's tag key.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flag under the binding's lock and schedules a pass; with no expressions, that
     * pass has nothing to write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports only whether a scheduled pass has yet to clear the flag.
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
     * No variables exist, so true comes back for any id and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * The superclass was given 0 observed fields, so false is the only answer.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags atomically under the lock, and writes no view.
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
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHistoryBinding)DataBindingUtil.<ActivityHistoryBinding>inflate(inflater, R.layout.activity_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the caller has to attach the returned root.
     */
    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_history, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException on a tag mismatch, naming the tag it found, which is null for a
     * view already bound.
     */
    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHistoryBinding(bindingComponent, view);
    }
}
