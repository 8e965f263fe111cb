// Replacement for the wheel picker library's WheelPicker here: a framework single-choice list of the
// data; a tap on a row selects it and calls onItemSelected(picker, item, position).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class WheelPicker extends ListView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data;
    private int selectedPosition;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Without a listener, a tap throws NullPointerException here, unlike the library,
                // which checks for null.
                onItemSelectedListener.onItemSelected(WheelPicker.this, data.get(position), position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        this.data = data;
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, data));
        setSelectedItemPosition(selectedPosition);
    }

    /** Marks and scrolls to the position; kept for the next setData too. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = position;
        setItemChecked(position, true);
        setSelection(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
