/*
 * Shows the forms the user may send. The list is empty until the send-list request answers. The
 * reply replaces the forms field and installs an adapter over it, and the progress bar is hidden.
 * The click listener is set first but reads the forms field only at click time, so it always uses
 * the loaded list.
 */
package com.sydero.rentianoa.modules.apply.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * Send an application: the forms the user may send; a form opens its send page.
 */
public class ApplyListFragment extends Fragment {
    /**
     * Starts empty and is replaced in full by the server reply. The adapter and the click listener
     * both read this field.
     */
    private List<DataList> forms = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_kaohe_list, container, false);
        final ListView lv = (ListView) view.findViewById(R.id.lv_ofe_notificatin);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
                // The form id is sent as a long with type 7, which is the only thing telling
                // NotificationDetailsActivity what kind of item to open.
                intent.putExtra("id", (long) forms.get(position).id);
                intent.putExtra("type", 7);
                startActivity(intent);
            }
        });
        // Tagged with this fragment, so the request can be cancelled by tag through OkGo.
        OkGo.<TaskData>post(Const.RTOA.URL_SHENPI_SEND).tag(this).execute(new JsonCallback<TaskData>(TaskData.class) {
            @Override
            public void onSuccess(Response<TaskData> response) {
                view.findViewById(R.id.pb).setVisibility(View.GONE);
                // The form list sits at data.formlist inside the TaskData reply.
                forms = response.body().data.formlist;
                lv.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return forms.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return forms.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        // The row id is the form's id rather than its position.
                        return forms.get(position).id;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A new row is inflated on every call, and only the subject text is filled
                        // with the form's name.
                        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_office_notification_lv, null);
                        ((TextView) row.findViewById(R.id.notification_subject)).setText(forms.get(position).name);
                        return row;
                    }
                });
            }
        });
        return view;
    }
}
