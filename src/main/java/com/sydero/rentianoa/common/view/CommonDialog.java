/*
 * A dialog with a title, a message, a confirm button and an optional cancel button, set up through
 * chained setters before show. onCreate builds the views from the stored fields. Both buttons only
 * forward to the OnClickBottomListener.
 */
package com.sydero.rentianoa.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydero.rentianoa.R;

/** A dialog with a title, a message and a confirm button, plus a cancel button unless single. */
public class CommonDialog extends Dialog {
    /**
     * These fields are read only in onCreate, so set them before the first show; later changes do
     * not update the views.
     */
    private String title;
    private String message;
    private boolean single;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        Button negtive = (Button) findViewById(R.id.negtive);
        // setSingle(true) hides the cancel button, leaving only confirm.
        negtive.setVisibility(single ? View.GONE : View.VISIBLE);
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button closes the dialog itself, so the listener has to call dismiss;
                // with no listener the buttons do nothing.
                if (listener != null) {
                    listener.onNegtiveClick();
                }
            }
        });
        findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
    }

    /**
     * This String overload returns the dialog for chaining and fills the layout's own title view,
     * not the window title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
