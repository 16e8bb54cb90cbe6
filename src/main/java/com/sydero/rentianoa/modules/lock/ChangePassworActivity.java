/*
 * Changes the current user's password. The button first rejects empty fields, then posts the uid,
 * the old password and the new password to URL_CHANGE_PASSWORD. The reply is parsed as Msg: a msg
 * of "1" is success and closes the screen, and any other msg is shown as a toast while the button
 * asks for another try.
 */
package com.sydero.rentianoa.modules.lock;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePassworActivity extends AppCompatActivity {
    private EditText etOld, etNew;
    private Button bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value above JELLY_BEAN_MR2 means API 19 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_change_passwor);

        etOld = (EditText) findViewById(R.id.et_old);
        etNew = (EditText) findViewById(R.id.et_new);
        bt = (Button) findViewById(R.id.btn_change_password);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on trimmed text, so input of only spaces trims to length 0 and
                // counts as empty.
                if (etOld.getText().toString().trim().length() == 0 || etNew.getText().toString().trim().length() == 0) {
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("uid", MyApp.getInstance().getMyUid());
                params.put("p1", etOld.getText().toString().trim());
                params.put("p2", etNew.getText().toString().trim());
                // p3 repeats the new password, so the screen reads no separate confirmation field.
                params.put("p3", etNew.getText().toString().trim());

                OkHttp3Utils okHttp3Utils = new OkHttp3Utils();
                okHttp3Utils.post(Const.RTOA.URL_CHANGE_PASSWORD, params, new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Type type = new TypeToken<Msg>() {
                        }.getType();
                        Msg msg = CommonUtil.gson.fromJson(data, type);
                        // msg.msg carries the status; it must be present, because equals is called
                        // on it.
                        if (msg.msg.equals("1")) {
                            bt.setText("修改成功");
                            ToastUtil.showMessage("修改成功");
                            finish();
                        } else {
                            bt.setText("重新修改");
                            ToastUtil.showMessage(msg.msg);
                        }
                    }
                });


            }
        });
    }

    public void onBack(View view) {
        finish();
    }
}
