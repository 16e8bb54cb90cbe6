/*
 * Loads the user's message list and opens one message's full content in a dialog when its row is
 * tapped. Each fetch from CommunicationModelImpl runs on a new background thread and posts its
 * result through a main-looper Handler, so the list and views change only on the UI thread. The
 * messages list is the adapter's backing data. showMessageList refills it in place, notifies the
 * adapter and then tells the host activity to refresh its unread counts. After a message is
 * opened, the whole list is fetched again.
 */
package com.sydero.rentianoa.modules.main.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.communication.bean.ConcreteMsg;
import com.sydero.rentianoa.modules.communication.model.imodelimpl.CommunicationModelImpl;
import com.sydero.rentianoa.modules.communication.view.iview.IConcreteMsgView;
import com.sydero.rentianoa.modules.communication.view.iview.IMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Messages page: the user's messages, read and unread; a message opens its content.
 */
public class ConversationListFragment extends Fragment implements IMessageView, IConcreteMsgView {
    /**
     * Created in onCreateView; it is null before the first view is built.
     */
    public ConversationAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final CommunicationModelImpl model = new CommunicationModelImpl();
    /**
     * Bound to the main looper so that worker threads can hand results back to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of fragment_conversation must itself be a ListView for this cast to succeed.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_conversation, container, false);
        mAdapter = new ConversationAdapter(getContext(), messages);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread. The row's "id" value must be a boxed Long,
                        // otherwise the cast throws ClassCastException.
                        final ConcreteMsg msg = model.getConcreteMsg((Long) messages.get(position).get("id"));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The model returns null on failure, which shows a toast instead
                                // of a dialog.
                                if (msg == null) {
                                    showToast(R.string.load_failed);
                                } else {
                                    showConcreteMsg(msg);
                                    // The list is reloaded after the dialog opens, so any change
                                    // caused by opening the message appears in the rows.
                                    loadMessages();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        // The first load starts every time the view is created.
        loadMessages();
        return list;
    }

    private void loadMessages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Map<String, Object>> list = model.getMessageList(Const.MessageType.TYPE_0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only null counts as a failure; an empty list is shown as an empty page.
                        if (list == null) {
                            showToast(R.string.load_failed);
                        } else {
                            showMessageList(list);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void showMessageList(List<Map<String, Object>> list) {
        // A result can arrive after the fragment has left its activity; it is then dropped without
        // touching the list.
        if (getActivity() == null) {
            return;
        }
        // The list is refilled in place because the adapter keeps this reference.
        messages.clear();
        messages.addAll(list);
        // The host activity must implement OnUpdateMsgUnreadCountsListener, or the cast that
        // follows throws ClassCastException.
        mAdapter.notifyChange();
        ((OnUpdateMsgUnreadCountsListener) getActivity()).OnUpdateMsgUnreadCounts();
    }

    @Override
    public void showToast(int message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showConcreteMsg(ConcreteMsg msg) {
        if (getActivity() != null) {
            // The title is the name and the time joined by two spaces; the button has no listener,
            // so it only closes the dialog.
            new AlertDialog.Builder(getActivity()).setTitle(msg.name + "  " + msg.time)
                    .setMessage(msg.content).setPositiveButton("确定", null).show();
        }
    }

    /**
     * Binds the map keys name, subject, time and status, in that order, to the four row views at
     * the same positions.
     */
    public static class ConversationAdapter extends SimpleAdapter {
        ConversationAdapter(Context context, List<Map<String, Object>> data) {
            super(context, data, R.layout.item_conversation, new String[]{"name", "subject", "time", "status"},
                    new int[]{R.id.tv_name, R.id.tv_subject, R.id.tv_time, R.id.tv_status});
        }

        public void notifyChange() {
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host activity and called after every successful list refresh.
     */
    public interface OnUpdateMsgUnreadCountsListener {
        void OnUpdateMsgUnreadCounts();
    }
}
