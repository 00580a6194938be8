// Stand-in for MaterialSpinner: the served 1.3.1 has no OnExpandListener, which the app's copy had.
// A text showing the selected item; a tap opens the list below it (telling the expand listener);
// a pick tells the item listener, closing without a pick tells the nothing-selected listener.
package com.jaredrummler.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends AppCompatTextView {

    private final ListPopupWindow mPopup;
    private List<?> mItems;
    private int mSelectedIndex;
    private boolean mPicked;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnNothingSelectedListener mOnNothingSelectedListener;
    private OnExpandListener mOnExpandListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPicked = true;
            setSelectedIndex(position);
            mPopup.dismiss();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, position, id, mItems.get(position));
            }
        });
        mPopup.setOnDismissListener(() -> {
            if (!mPicked && mOnNothingSelectedListener != null) {
                mOnNothingSelectedListener.onNothingSelected(this);
            }
        });
        setOnClickListener(v -> expand());
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        mItems = Arrays.asList(items);
        // The list shows every item, the selected one too, while the library's list leaves the
        // selected item out.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
        // Needs setItems first and an index in range, or it throws. The library ignores the call
        // when it has no items and rejects a bad index with IllegalArgumentException.
        setText(String.valueOf(mItems.get(position)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void expand() {
        mPicked = false;
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpand(this);
        }
        mPopup.show();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        mOnNothingSelectedListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner spinner);
    }

    public interface OnExpandListener {
        void onExpand(MaterialSpinner spinner);
    }
}
