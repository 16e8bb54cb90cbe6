/*
 * Contact list fragment. onCreateView sets up an empty string adapter and item clicks, then loads
 * the address book on a worker thread and posts the result to the main thread. showContacts keeps
 * contacts and the adapter in step, one label per employee. A click at position i therefore reads
 * contacts.get(i) and shows that person's details in an AlertDialog stored in dialog.
 */
package com.sydero.rentianoa.modules.main.view.fragment;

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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.communication.bean.EmployeeInfoByNet;
import com.sydero.rentianoa.modules.communication.model.imodelimpl.CommunicationModelImpl;
import com.sydero.rentianoa.modules.communication.view.iview.IContactsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts page: the address book by department; a contact shows its details in a dialog.
 */
public class ContactListFragment extends Fragment implements IContactsView {
    /**
     * Mirrors the adapter's rows by index; it changes only in showContacts, which keeps the two
     * aligned.
     */
    private final List<EmployeeInfoByNet> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The last dialog shown, kept so DialogGone can dismiss it.
     */
    private AlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_conversation, container, false);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmployeeInfoByNet e = contacts.get(position);
                dialog = new AlertDialog.Builder(getActivity()).setTitle(e.name)
                        .setMessage(e.dept + "  " + e.position + "\n电话：" + e.tel + "\n手机：" + e.phone
                                + "\n邮箱：" + e.email + "\n地址：" + e.addr).show();
            }
        });
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network load runs off the main thread; a null book counts as a failure.
                final List<EmployeeInfoByNet> book = new CommunicationModelImpl().getAddressBook();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where adapter and Toast calls are allowed.
                        if (book == null) {
                            showToast(R.string.load_failed);
                        } else {
                            showContacts(book);
                        }
                    }
                });
            }
        }).start();
        return list;
    }

    @Override
    public void showContacts(List<EmployeeInfoByNet> employeeInfoByNetList) {
        // Both lists are cleared before refilling, so repeated calls replace the rows rather than
        // append to them.
        contacts.clear();
        contacts.addAll(employeeInfoByNetList);
        adapter.clear();
        for (EmployeeInfoByNet e : contacts) {
            adapter.add(e.dept + "  " + e.name);
        }
    }

    @Override
    public void showToast(int message) {
        // If the fragment is detached by the time the load finishes, it has no activity and no
        // toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void DialogGone() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
