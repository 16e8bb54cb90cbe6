/*
 * Shows one to-do task: onCreate puts the "typename" extra in the header, then posts the "id"
 * extra (0 when absent) to the task-detail address. In the success callback it fills the title,
 * content, publisher and time fields from the returned detail. onBack closes the screen.
 */
package com.sydero.rentianoa.modules.task.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.Base2Activity;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.task.bean.TaskDetail;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

/**
 * One to-do task ("id" and "typename" extras): its title, description, who set it and its dates.
 */
public class TaskDetailActivity extends Base2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setStatusBarDarkMode();
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("typename"));
        // The request is tagged with this activity, so OkGo can cancel it by that tag. The
        // callback looks its views up in the layout set above, so setContentView must come first.
        OkGo.<TaskData>post(Const.RTOA.URL_TODO_TASKDETAIL).tag(this)
                .params("id", getIntent().getIntExtra("id", 0))
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // The fields are filled only on success. When the end time is the string
                        // "0", the no-date text is shown instead of that value.
                        TaskDetail detail = response.body().data.detail;
                        ((TextView) findViewById(R.id.task_title)).setText(detail.title);
                        ((TextView) findViewById(R.id.task_content)).setText(detail.content);
                        ((TextView) findViewById(R.id.task_user)).setText("发布人：" + detail.username);
                        ((TextView) findViewById(R.id.task_time)).setText("发布时间：" + detail.time + "    截止：" + ("0".equals(detail.endTime) ? "无日期" : detail.endTime));
                    }
                });
    }

    public void onBack(View view) {
        finish();
    }
}
