/*
 * Combines pull-down refresh with pull-up loading of more rows. dispatchTouchEvent compares where
 * a touch started and ended. On an upward swipe, when canLoad allows it, the footer is added and
 * onLoad is called. The caller must call setLoading(false) after loading, which removes the footer
 * and allows the next load.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-down refresh with pull-up load-more: a pull up over the last row of the ListView inside
 * calls the OnLoadListener and shows a loading footer until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private ListView listView;
    private TextView footer;
    private OnLoadListener onLoadListener;
    /**
     * Blocks a second load until setLoading(false); setLoading also adds or removes the footer to
     * match.
     */
    private boolean loading;
    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP.
     */
    private float downY;

    public interface OnLoadListener {
        void onLoad();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("正在加载…");
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(Gravity.CENTER);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // With no ListView child yet, the flag is stored but no footer is added.
        if (listView() == null) {
            return;
        }
        if (loading) {
            listView.addFooterView(footer);
        } else {
            listView.removeFooterView(footer);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY > event.getY() && canLoad()) {
            setLoading(true);
            onLoadListener.onLoad();
        }
        // Always passes the event on, so refreshing and list scrolling still work.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        return onLoadListener != null && !loading && listView() != null && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private ListView listView() {
        // The first ListView child found is cached, and the search stops once it is set.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        return listView;
    }
}
