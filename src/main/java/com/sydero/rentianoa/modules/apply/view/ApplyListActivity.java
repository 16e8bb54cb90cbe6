/*
 * Builds the application screen in code inside the ll_add container. It first lists groups of
 * business types, each group name on a grey row with its types below. Tapping a type fetches that
 * type's form and replaces the list with one label and one input per field, then a send button.
 * send relies on inputs being in the same order as form.list. It validates required fields, posts
 * every value under its field cid, and closes the screen on success.
 */
package com.sydero.rentianoa.modules.apply.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.apply.bean.ApplyForm;
import com.sydero.rentianoa.modules.apply.bean.ApplyList;
import com.sydero.rentianoa.modules.apply.bean.ApplyListContext;
import com.sydero.rentianoa.modules.apply.bean.Option;
import com.sydero.rentianoa.modules.apply.bean.TypeDetails;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applications: the business types by group; a type opens its form, whose fields are filled in
 * (a choice for fields with options, text otherwise) and sent.
 */
public class ApplyListActivity extends AppCompatActivity {
    private LinearLayout content;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_stock layout is reused, and its loading indicator is hidden at once rather
        // than shown during the request.
        setContentView(R.layout.activity_stock);
        title = (TextView) findViewById(R.id.title);
        title.setText("< 申请");
        content = (LinearLayout) findViewById(R.id.ll_add);
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        // The list request carries only the user id.
        new OkHttp3Utils().post(Const.RTOA.URL_APPLY_LIST_TEST, Collections.<String, Object>singletonMap("uid", MyApp.getInstance().getMyUid()),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        List<ApplyList> groups = CommonUtil.gson.fromJson(data, new TypeToken<List<ApplyList>>() {
                        }.getType());
                        for (ApplyList group : groups) {
                            // The grey background marks group headers, which have no click action.
                            text(group.name).setBackgroundColor(0xFFEEEEEE);
                            // Declared final so each click listener captures its own type.
                            for (final ApplyListContext type : group.list) {
                                text(type.name).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openForm(type.id);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Appends a padded TextView to the container and returns it, so callers can style it or attach
     * a click.
     */
    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setPadding(32, 24, 32, 24);
        view.setText(text);
        content.addView(view);
        return view;
    }

    private void openForm(final int typeId) {
        new OkHttp3Utils().post(Const.RTOA.URL_APPLY_FORM_TEST, Collections.<String, Object>singletonMap("id", typeId),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        final ApplyForm form = CommonUtil.gson.fromJson(data, ApplyForm.class);
                        // The type list is cleared, so this screen now shows only the form.
                        content.removeAllViews();
                        title.setText("< " + form.name);
                        // Holds one input per field, in form.list order; send matches them by
                        // index.
                        final List<View> inputs = new ArrayList<>();
                        for (TypeDetails field : form.list) {
                            // A trailing " *" marks required fields.
                            text(field.label + (field.required ? " *" : ""));
                            View input;
                            // A choice group is used only when options exist and are non-empty; a
                            // null or empty option list falls back to free text.
                            if (field.field_options != null && field.field_options.options != null && !field.field_options.options.isEmpty()) {
                                RadioGroup choices = new RadioGroup(ApplyListActivity.this);
                                for (Option option : field.field_options.options) {
                                    RadioButton choice = new RadioButton(ApplyListActivity.this);
                                    choice.setText(option.label);
                                    choices.addView(choice);
                                    // Checked after being added, so the group tracks it. If the
                                    // server marks several options as checked, the group keeps
                                    // only the last one.
                                    choice.setChecked(option.checked);
                                }
                                input = choices;
                            } else {
                                input = new EditText(ApplyListActivity.this);
                            }
                            content.addView(input);
                            inputs.add(input);
                        }
                        Button send = new Button(ApplyListActivity.this);
                        send.setText("提交");
                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The form and inputs captured here are the ones built in this
                                // reply, so a send always matches the form on screen.
                                send(typeId, form, inputs);
                            }
                        });
                        content.addView(send);
                    }
                });
    }

    /**
     * Posts the type id, the user id and one entry per field keyed by the field's cid.
     */
    private void send(int typeId, ApplyForm form, List<View> inputs) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", typeId);
        params.put("uid", MyApp.getInstance().getMyUid());
        for (int i = 0; i < inputs.size(); i++) {
            String value = value(inputs.get(i));
            // The first required field that is empty, or only whitespace, stops the send with a
            // prompt naming its label. Nothing is posted.
            if (form.list.get(i).required && value.trim().length() == 0) {
                ToastUtil.showMessage("请填写" + form.list.get(i).label);
                return;
            }
            // The untrimmed value is sent. Two fields with the same cid would leave only the later
            // value.
            params.put(form.list.get(i).cid, value);
        }
        new OkHttp3Utils().post(Const.RTOA.URL_SUBMIT_APPLY_FORM, params, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Only a msg of "1" counts as success and closes the screen; any other reply shows
                // a failure notice and keeps the form.
                if ("1".equals(CommonUtil.gson.fromJson(data, Msg.class).msg)) {
                    ToastUtil.showMessage("提交成功");
                    finish();
                } else {
                    ToastUtil.showMessage("提交失败");
                }
            }
        });
    }

    /** What a field holds: the picked choice's label, or the text. */
    private static String value(View input) {
        // With no choice checked, the group's checked id is -1. Looking that up finds no view, so
        // the field reads as "".
        if (input instanceof RadioGroup) {
            RadioGroup choices = (RadioGroup) input;
            View picked = choices.findViewById(choices.getCheckedRadioButtonId());
            return picked == null ? "" : ((RadioButton) picked).getText().toString();
        }
        return ((EditText) input).getText().toString();
    }

    public void onBack(View view) {
        finish();
    }
}
