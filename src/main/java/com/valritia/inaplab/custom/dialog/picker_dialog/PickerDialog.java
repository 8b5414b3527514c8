/*
 * Offers an integer choice from a scrolling RecyclerView list of numbers instead of a
 * NumberPicker. Each show rebuilds the list of strings from minimum to maximum inclusive, attaches
 * a fresh adapter and smooth-scrolls to the row for the current value. Tapping a row updates the
 * label and the current value by parsing the row's text back into an integer. Bounds and value
 * therefore take effect only on the next show, and the done listener is bound there too.
 */
package com.valritia.inaplab.custom.dialog.picker_dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.dialog.DNLDialog;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends DNLDialog {

    /**
     * Shared with each adapter made in show, where it is cleared and refilled, so it holds the
     * range from the latest show.
     */
    private List<String> valueStringList = new ArrayList<>();

    private Integer mMinimumValue = 100;
    private Integer mMaximumValue = 200;
    private Integer mCurrentValue = 150;

    private View mBackgroundLayout;
    private TextView mCancelTextView;
    private TextView mDoneTextView;
    private TextView mSelectTextView;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private LinearSmoothScroller mLinearSmoothScroller;

    private View.OnClickListener mDoneClickListener;
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public class PickerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> pickerList;

        public PickerRecyclerViewAdapter(List<String> pickerList) {
            this.pickerList = pickerList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View picker = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker, parent, false);
            return new PickerRecyclerViewHolder(picker);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PickerRecyclerViewHolder pickerRecyclerViewHolder = (PickerRecyclerViewHolder) holder;
            pickerRecyclerViewHolder.mPickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectTextView.setText(getItem(position));
                    setCurrentValue(Integer.valueOf(getItem(position)));
                }
            });
            pickerRecyclerViewHolder.setItem(getItem(position));
        }

        private String getItem(int position) {
            return pickerList.get(position);
        }

        @Override
        public int getItemCount() {
            return pickerList.size();
        }
    }

    public class PickerRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView mPickerTextView;

        public PickerRecyclerViewHolder(View itemView) {
            super(itemView);
            mPickerTextView = (TextView) itemView.findViewById(R.id.item_picker_text_view);
        }

        public void setItem(String itemText) {
            mPickerTextView.setText(itemText);
        }
    }

    /**
     * Views are looked up here, after the superclass constructor has run; a tap on the background
     * dismisses like cancel.
     */
    public PickerDialog(Context context) {
        super(context, R.layout.dialog_number_picker);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mBackgroundLayout = findViewById(R.id.dialog_background_layout);
        mCancelTextView = (TextView) findViewById(R.id.dialog_cancel_text_view);
        mDoneTextView = (TextView) findViewById(R.id.dialog_done_text_view);
        mSelectTextView = (TextView) findViewById(R.id.dialog_select_item_text_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.dialog_recycler_view);
        mBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Created on first use and reused afterwards; each scroll only gives it a new target position.
     */
    private LinearSmoothScroller getLinearSmoothScroller() {
        if (mLinearSmoothScroller == null) {
            mLinearSmoothScroller = new LinearSmoothScroller(getContext());
        }
        return mLinearSmoothScroller;
    }

    // Scrolls the list so that the current value's row comes into view
    private void scrollToPosition() {
        // Row i holds minimum + i, so the index is value minus minimum; 150 with minimum 100
        // targets row 50, which shows "150". A value outside the range gives an index outside the
        // list.
        int position = getCurrentValue() - getMinimumValue();
        Log.d("///", "CurrentValue: " + getCurrentValue() + " MinimumValue: " + getMinimumValue() + " position: " + position);
        getLinearSmoothScroller().setTargetPosition(position);
        mLinearLayoutManager.startSmoothScroll(getLinearSmoothScroller());
    }

    public Integer getCurrentValue() {
        return mCurrentValue;
    }

    public Integer getMaximumValue() {
        return mMaximumValue;
    }

    public Integer getMinimumValue() {
        return mMinimumValue;
    }

    public void setCurrentValue(Integer currentValue) {
        mCurrentValue = currentValue;
    }

    public void setDoneClickListener(View.OnClickListener doneClickListener) {
        mDoneClickListener = doneClickListener;
    }

    public void setMaximumValue(Integer maximumValue) {
        mMaximumValue = maximumValue;
    }

    public void setMinimumValue(Integer minimumValue) {
        mMinimumValue = minimumValue;
    }

    @Override
    public void show() {
        super.show();
        mSelectTextView.setText(String.valueOf(getCurrentValue()));
        valueStringList.clear();
        // Bounds are inclusive, so 100 to 200 yields 101 rows; if the minimum exceeds the maximum
        // the list stays empty.
        for (int i = getMinimumValue(); i <= getMaximumValue(); i++) {
            valueStringList.add(String.valueOf(i));
        }
        PickerRecyclerViewAdapter adapter = new PickerRecyclerViewAdapter(valueStringList);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mDoneTextView.setOnClickListener(mDoneClickListener);
        mCancelTextView.setOnClickListener(mCancelClickListener);
        // The scroll runs last, after the layout manager and adapter are attached, so its target
        // position refers to the list just built.
        scrollToPosition();
    }
}
