/*
 * Form for creating a task, submitted to the task-add URL. When the intent's type is 1, the
 * category picker is hidden and the form sends the content and an amount as "money". Otherwise the
 * user first picks a category in XuanzeTaskListActivity, which sets id through onActivityResult,
 * and the form sends the category, the content and "bili". A server code of 0 returns result 1 to
 * the caller and closes the screen, and any other code shows the server's message.
 */
package com.sydero.rentianoa.modules.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.Base2Activity;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CreatTaskActivity extends Base2Activity {
    private TextView tvTitle;
    private ImageView ivTag;
    private ImageView ivL;
    private EditText etBili;
    private EditText etContent;
    /**
     * Chosen category id; it stays 0 until a pick comes back, and onExamina refuses the non-type-1
     * form while it is 0.
     */
    private int id;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_task);
        setStatusBarDarkMode();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv = (TextView) findViewById(R.id.tv);
        ivTag = (ImageView) findViewById(R.id.iv_bili);
        ivL = (ImageView) findViewById(R.id.iv_line);
        etBili = (EditText) findViewById(R.id.et_bili);
        etContent = (EditText) findViewById(R.id.et_content);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1, though onActivityResult checks only the result code.
                startActivityForResult(new Intent(CreatTaskActivity.this, XuanzeTaskListActivity.class), 1);
            }
        });
        if (getIntent().getIntExtra("type", 0) == 1) {
            tvTitle.setVisibility(View.GONE);
            ivL.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            ivTag.setImageResource(R.drawable.qian);
            // In type-1 mode the amount field is widened to a fixed 1000 px so it fills the space
            // left by the hidden picker.
            etBili.setMaxEms(8);
            etBili.getLayoutParams().width = 1000;
        }
    }

    public void onExamina(View view) {
        // Both fields must be non-blank after trimming, but the untrimmed text is what gets sent.
        if (getIntent().getIntExtra("type", 0) == 1 && etContent.getText().toString().trim().length() > 0 && etBili.getText().toString().trim().length() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("title", etContent.getText().toString());
            map.put("money", etBili.getText().toString());
            doHttpAsync(Const.RTOA.URL_TODOLIST_TASK_ADD, map);
        } else if (id != 0 && etContent.getText().toString().trim().length() > 0 && etBili.getText().toString().trim().length() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("fenlei", "" + id);
            map.put("title", etContent.getText().toString());
            map.put("bili", etBili.getText().toString());
            doHttpAsync(Const.RTOA.URL_TODOLIST_TASK_ADD, map);
        } else ToastUtil.showMessage("填写内容不全");
    }

    public void doHttpAsync(String url, Map<String, String> m) {
        // Tagging the request with this activity groups it under the screen.
        OkGo.<TaskData>post(url).tag(this).params(m).execute(new JsonCallback<TaskData>(TaskData.class) {
            @Override
            public void onSuccess(Response<TaskData> response) {
                if (response.body().code == 0) {
                    // Result 1 tells MySendTasklistActivity to reload its list from page 1.
                    setResult(1);
                    finish();
                } else ToastUtil.showMessage(response.body().msg);
            }
        });
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // The picker returns both values as strings; parseInt throws if the "id" extra is not
            // a decimal integer.
            tvTitle.setText(data.getStringExtra("content"));
            id = Integer.parseInt(data.getStringExtra("id"));
        }
    }
}
