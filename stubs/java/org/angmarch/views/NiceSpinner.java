// Stand-in for NiceSpinner (com.github.arcadefire:nice-spinner, served only on JitPack): a text view that
// shows the selected one of its entries (android:entries in the layout) and on a tap offers them in a list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NiceSpinner extends TextView {

    private final List<CharSequence> mItems = new ArrayList<>();
    private int mSelectedIndex = 0;
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context) { this(context, null); }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) attachDataSource(Arrays.asList(context.getResources().getTextArray(entries)));
        setOnClickListener(v -> showItems());
    }

    public void attachDataSource(List<? extends CharSequence> items) {
        mItems.clear();
        mItems.addAll(items);
        setSelectedIndex(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) { mListener = listener; }

    public int getSelectedIndex() { return mSelectedIndex; }

    /** Shows the entry without telling the listener, as a selection made in code. */
    public void setSelectedIndex(int position) {
        if (position < 0 || position >= mItems.size()) return;
        mSelectedIndex = position;
        setText(mItems.get(position));
    }

    /** A pick from the list selects the entry and tells the listener. */
    public void select(int position) {
        setSelectedIndex(position);
        if (mListener != null) mListener.onItemSelected(this, this, position, position);
    }

    private void showItems() {
        if (mItems.isEmpty()) return;
        new AlertDialog.Builder(getContext())
                .setItems(mItems.toArray(new CharSequence[0]), (dialog, which) -> select(which))
                .show();
    }
}
