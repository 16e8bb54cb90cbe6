/*
 * Runs one voice meeting screen. Joining happens on create and leaving on destroy, so the meeting
 * lasts as long as the activity. The speaker list is fetched from the server on start and again
 * after every successful microphone change. Every request sends the same room, user id and name
 * built by me(). Speaking state lives in the SDK, and the activity only reflects it on the button.
 */
package com.sydero.rentianoa.ecKit.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.ecKit.bean.QdData;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.traffic.view.CarListActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice meeting of room "123": who is speaking, taking and leaving the microphone, signing in
 * to the latest sign-in round and the list of rounds. The voice goes through the messaging SDK.
 */
public class VoiceMeetingActivity extends AppCompatActivity {
    /**
     * Fixed meeting room id, shared by the join call and every server request.
     */
    private static final String ROOM = "123";
    private Button mic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_meeting);
        mic = (Button) findViewById(R.id.bt_mic);
        // Paired with exitMeeting in onDestroy.
        ECDevice.joinMeeting(ROOM);
        loadSpeakers();
    }

    /**
     * A fresh map per request, holding room id, user id and display name.
     */
    private Map<String, Object> me() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", ROOM);
        params.put("uid", MyApp.getInstance().getMyUid());
        params.put("name", MyApp.getInstance().myName);
        return params;
    }

    private void loadSpeakers() {
        new OkHttp3Utils().post(Const.RTOA.URL_MEETING_LIST_SPEAKER, me(), new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply is a JSON array of QdData, and only each entry's name is shown, in
                // order.
                List<QdData> speakers = CommonUtil.gson.fromJson(data, new TypeToken<List<QdData>>() {
                }.getType());
                List<String> names = new ArrayList<>();
                for (QdData speaker : speakers) {
                    names.add(speaker.name);
                }
                ((ListView) findViewById(R.id.lv_speakers)).setAdapter(
                        new ArrayAdapter<String>(VoiceMeetingActivity.this, android.R.layout.simple_list_item_1, names));
            }
        });
    }

    /** Takes the microphone, or gives it back while speaking. */
    public void onMic(View view) {
        // The action is chosen from the SDK state at tap time: when not speaking the tap asks to
        // speak, otherwise it asks to stop.
        final boolean speak = !ECDevice.isSpeaking();
        new OkHttp3Utils().post(speak ? Const.RTOA.URL_MEETING_SPEAKER_ADD : Const.RTOA.URL_MEETING_SPEAKER_DEL, me(),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // SDK state and the button label change only when the server answers "1";
                        // any other answer leaves everything as it was.
                        if ("1".equals(CommonUtil.gson.fromJson(data, Msg.class).msg)) {
                            ECDevice.setSpeaking(speak);
                            mic.setText(speak ? "下麦" : "上麦");
                            loadSpeakers();
                        }
                    }
                });
    }

    public void onSignIn(View view) {
        new OkHttp3Utils().post(Const.RTOA.URL_MEETING_QD, me(), new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                String msg = CommonUtil.gson.fromJson(data, Msg.class).msg;
                // On success a fixed message is shown; otherwise the server's own msg text is
                // shown as is.
                ToastUtil.showMessage("1".equals(msg) ? "签到成功" : msg);
            }
        });
    }

    public void onSignList(View view) {
        // The type extra of 1 is passed to CarListActivity; this activity adds nothing else to the
        // intent.
        startActivity(new Intent(this, CarListActivity.class).putExtra("type", 1));
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaves the meeting before the activity is torn down.
        ECDevice.exitMeeting();
        super.onDestroy();
    }
}
