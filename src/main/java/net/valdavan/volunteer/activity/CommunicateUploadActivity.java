/*
 * Lets a logged-in user post a titled text with a picture for the item whose id came in the
 * intent. Tapping the image offers a choice of album or camera, and onActivityResult scales the
 * chosen photo. setPicToViews then shows it and calls addImage, which writes it to a JPEG file and
 * uploads it at once. The filename the server returns is kept in imageUrl. The submit button posts
 * the title, text, id and that filename through uploadImage only after check finds all of them
 * present. Both requests read their host and method path from the httpservice properties.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.utils.BitmapUtil;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateUploadActivity extends BaseQsngActivity {
    /**
     * Filled from the image upload's response and cleared on a response that cannot be read. check
     * refuses to submit while it is empty.
     */
    private String imageUrl;
    private Bitmap photo;
    /**
     * This guard is set while a picker result is handled, so a second result arriving meanwhile is
     * dropped. It is cleared on a cancel, on a gallery result with no data, and in setPicToViews.
     */
    private boolean choosePicture = false;

    @ViewInject(click = "clickBtn", id = R.id.szsng_image_update_btn)
    private Button btn;
    @ViewInject(id = R.id.szsng_image_update_title)
    private EditText title;
    @ViewInject(id = R.id.szsng_image_update_text)
    private EditText text;
    @ViewInject(click = "clickBtn", id = R.id.szsng_image_update_view)
    private ImageView imageView;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate_upload);
        // Sent back as diss.actid on submit.
        id = getIntent().getStringExtra("id");
        setTitle("图片上传", true, false);
    }

    private void ShowPickDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置图片")
                .setNegativeButton("相册",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Request code 1 here and code 2 for the camera must match the
                                // cases in onActivityResult.
                                Intent intent = getPhotoIntent();
                                // 1: 从相册选择
                                startActivityForResult(intent, 1);
                            }
                        }
                )
                .setPositiveButton("拍照",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                Intent intent = getCaptureIntent();
                                // 2: 拍照
                                startActivityForResult(intent, 2);
                            }
                        }
                ).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (choosePicture) {
            return;
        }
        choosePicture = true;
        if (resultCode == RESULT_CANCELED) {
            choosePicture = false;
            return;
        }
        switch (requestCode) {
            case 1:
                // A gallery pick with no data releases the guard, as a cancel does.
                choosePicture = data != null;
                if (data != null) {
                    photoPath = getPhotoPath(data);
                    // The file is loaded scaled for a 480 by 800 target, and setPicToViews then
                    // compresses it further.
                    photo = BitmapUtil.fitSizeImg(photoPath, 480, 800);
                    setPicToViews();
                }
                break;
            case 2:
                // The camera branch does not read data; the photo path comes from getCapturePath.
                photoPath = getCapturePath();
                photo = BitmapUtil.fitSizeImg(photoPath, 480, 800);
                setPicToViews();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setPicToViews() {
        // 1024 is passed to BitmapUtil.compressImage, and this same compressed bitmap is then
        // shown and uploaded. Clearing the guard here lets the next picker result through.
        photo = BitmapUtil.compressImage(photo, 1024);
        imageView.setImageBitmap(photo);
        choosePicture = false;
        // File and network errors in the upload are only printed. imageUrl stays as it was, so
        // check still blocks a submit if no upload ever succeeded.
        try {
            addImage();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickBtn(View v) {
        if (v == btn) {
            if (check()) {
                uploadImage();
            }
        } else if (v == imageView) {
            ShowPickDialog();
        }
    }

    /**
     * Checks in a fixed order, login, uploaded picture, title, then text, and toasts only the
     * first problem. It returns true only when all four pass.
     */
    private boolean check() {
        if (Global.userInfo == null) {
            Toast.makeText(this, "您尚未登录", Toast.LENGTH_SHORT).show();
        } else if (Validators.isEmpty(imageUrl)) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
        } else if (Validators.isEmpty(title.getText().toString())) {
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
        } else if (Validators.isEmpty(text.getText().toString())) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void addImage() throws FileNotFoundException,
            IOException {
        finalHttp = new FinalHttpUtils();
        AjaxParams ap = new AjaxParams();

        // The photo is sent as the multipart field myFile. This upload starts as soon as a picture
        // is chosen, before the user submits.
        ap.put("myFile", getPhotoFile(photo));
        Properties props = PropertiesUtil
                .getProperties("httpservice");
        String host = props.getProperty("host");
        String method_add_image = props
                .getProperty("method_upload_image");
        finalHttp.configUseCache(false);
        finalHttp.post(host + method_add_image, ap,
                new AjaxCallBackVolunteer<Object>(this, finalHttp) {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        try {
                            JSONObject jo = new JSONObject(t.toString());
                            // A response that parses but has no filename also lands in the catch,
                            // which clears imageUrl so check blocks the submit.
                            imageUrl = jo.getString("filename");
                            Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            imageUrl = "";
                            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                        super.onFailure(t, strMsg);
                    }

                });
    }

    private void uploadImage() {
        FinalHttpUtils finalHttp = new FinalHttpUtils();
        AjaxParams ap = new AjaxParams();
        // picpath carries the server filename from addImage, not the local file path.
        ap.put("diss.actid", id);
        ap.put("diss.title", title.getText().toString());
        ap.put("diss.content", text.getText().toString());
        ap.put("diss.picpath", imageUrl);
        Properties props = PropertiesUtil
                .getProperties("httpservice");
        String host = props.getProperty("host");
        String method_upload_communication = props
                .getProperty("method_communicate_upload");
        finalHttp.configUseCache(false);
        finalHttp.post(host + method_upload_communication, ap,
                new AjaxCallBackVolunteer<Object>(this, finalHttp) {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        try {
                            JSONObject jo = new JSONObject(t.toString());
                            String succ = jo.getString("succ");
                            // Only a succ value of "1" closes the screen. Any other value keeps
                            // the form open for another try, and a response with no succ is only
                            // logged.
                            if (succ.equals("1")) {
                                Toast.makeText(getApplicationContext(), "上传成功！", Toast.LENGTH_SHORT).show();
                                CommunicateUploadActivity.this.finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "上传失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    protected File getPhotoFile(Bitmap mBitmap) throws IOException {
        // createNewFile does nothing if the file exists, and opening the stream then empties the
        // file before the new JPEG is written.
        File file = new File(GlobalManager.getImagePath(this) + photoName);
        file.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Quality 100 is the highest JPEG setting, so any size reduction comes from the earlier
        // scaling and compressImage.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

}
