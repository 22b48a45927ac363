package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the data-binding runtime's TextViewBindingAdapter: the one adapter the binding
 * classes call.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs, so an unchanged binding does not reset the cursor or
     * relayout. Null counts as empty.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (TextUtils.equals(text == null ? "" : text, oldText == null ? "" : oldText)) {
            return;
        }
        view.setText(text);
    }
}
