/*
 * Stand-in for AlertView (com.bigkoo:alertview is not served): an alert with a title, a message,
 * the first destructive button (position 0), the first other button (the next position) and the
 * cancel button (position -1), telling its listener which was pressed.
 */
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertView {
    private final AlertDialog.Builder builder;
    private OnDismissListener onDismissListener;

    public enum Style {
        ActionSheet, Alert
    }

    /**
     * The style is ignored: both styles show as a system AlertDialog here, while the library draws
     * ActionSheet as a sheet rising from the bottom.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, final OnItemClickListener listener) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        final int destructiveCount = destructive == null ? 0 : destructive.length;
        if (destructiveCount > 0) {
            builder.setPositiveButton(destructive[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onItemClick(AlertView.this, 0);
                }
            });
        }
        if (others != null && others.length > 0) {
            builder.setNeutralButton(others[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onItemClick(AlertView.this, destructiveCount);
                }
            });
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onItemClick(AlertView.this, -1);
                }
            });
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        builder.show();
    }
}
