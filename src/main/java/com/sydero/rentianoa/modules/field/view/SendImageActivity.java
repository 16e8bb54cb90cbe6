/*
 * Runs one capture-and-upload. onCreate opens the camera, and onActivityResult takes the returned
 * bitmap, shows it, writes it as a JPEG in the cache directory and uploads the file with uid and
 * type headers. The upload callback decides the result. A reply holding id returns RESULT_OK with
 * id and the file path; anything else shows a toast and finishes with no result set.
 */
package com.sydero.rentianoa.modules.field.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the clock-in photo and uploads it; returns the uploaded picture's "id" and the photo's
 * path as "img". The optional "type" extra is sent with it.
 */
public class SendImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_image);
        // The camera opens as soon as the screen is created; the layout only serves to show the
        // photo once it returns.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap in the "data"
        // extra; a cancel or missing data ends the screen at once.
        Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.send_image)).setImageBitmap(picture);
        // The current millisecond time in the file name keeps successive captures from overwriting
        // each other.
        File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtil.showMessage("上传失败");
            finish();
            return;
        }
        // A missing type is sent as an empty header value; otherwise it is URI-encoded, since
        // header values cannot carry arbitrary characters such as non-ASCII text.
        String type = getIntent().getStringExtra("type");
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_FIELD_SEND_IMAGE)
                .addHead("uid", MyApp.getInstance().getMyUid())
                .addHead("type", type == null ? "" : Uri.encode(type))
                .addUploadFile("file", photo.getPath(), new ProgressCallback() {
                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        // A failed request, a body that parses to nothing, or a reply without id
                        // all count as a failed upload.
                        JsonObject answer = info.isSuccessful() ? CommonUtil.gson.fromJson(info.getRetDetail(), JsonObject.class) : null;
                        if (answer == null || !answer.has("id")) {
                            ToastUtil.showMessage("上传失败");
                            finish();
                            return;
                        }
                        setResult(RESULT_OK, new Intent().putExtra("id", answer.get("id").getAsInt()).putExtra("img", filePath));
                        finish();
                    }
                }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }
}
