/*
 * A text view that shows the current choice of its adapter. A tap opens a dialog listing the
 * adapter's items. Picking one shows it, records its index and then calls the listener with that
 * index. setAdapter must come first, because select reads the adapter.
 */
package com.sydero.rentianoa.common.view.nicespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the picked choice; a tap lists the choices, and a pick is shown and told to the listener.
 */
public class NiceSpinner extends TextView {
    private NiceSpinnerAdapter adapter;
    private int selectedIndex;
    private SpinnerOnClickListener spinnerOnClickListener;

    public interface SpinnerOnClickListener {
        void onClick(int position);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before an adapter is set, a tap does nothing.
                if (adapter != null) {
                    new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The selection is updated before the listener runs, so
                            // getSelectedIndex already returns the new index inside the listener.
                            select(which);
                            if (spinnerOnClickListener != null) {
                                spinnerOnClickListener.onClick(which);
                            }
                        }
                    }).show();
                }
            }
        });
    }

    public void setAdapter(NiceSpinnerAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always resets the selection to the first item.
        select(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSpinnerOnClickListener(SpinnerOnClickListener listener) {
        spinnerOnClickListener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        // An index past the end, as with an empty list, shows empty text but still stores the
        // index.
        setText(adapter.getCount() > index ? String.valueOf(adapter.getItem(index)) : "");
    }
}
