/*
 * Collects a name, an ID-card number and photos of the card's front and back, then submits them
 * for real-name verification. Tapping either image sets the shared field type to 1 or 2 and opens
 * a chooser dialog. The camera or gallery path runs after a permission check, and its result
 * arrives in onActivityResult, where the image is compressed with Luban and stored in mFilePath1
 * or mFilePath2 according to type. Submitting validates the inputs, then toService uploads the
 * front image, chains to the back image on success, and setData posts both returned URLs together
 * with the text fields.
 */
package com.zalbero.rental.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.fragment.Dialog.ChooseDialogFragment;
import com.zalbero.rental.fragment.Interface.ChooseDialogFragmentDataCallback;
import com.zalbero.rental.ui.photo.FileUtils;
import com.zalbero.rental.ui.photo.activity.TestPicActivity;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.Validation;
import com.zalbero.rental.utils.permissions.PermissionUtils;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener{


    /**
     * The view fields below are assigned when ButterKnife.bind runs in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_authentication_et_name)
    EditText et_name;
    @BindView(R.id.activity_authentication_et_idcard)
    EditText et_idcard;

    @BindView(R.id.activity_authentication_iv_front)
    ImageView iv_front;
    @BindView(R.id.activity_authentication_iv_behind)
    ImageView iv_behind;

    // 当前拍照图片路径
    private String photoPath;
    /**
     * requestCode
     */
    public static final int PHOTO_ZOOM = 0;
    /**
     * These are the request codes for startActivityForResult: PHOTO_ZOOM for the gallery picker
     * and TAKE_PICTURE for the camera. onActivityResult switches on the same values, so they must
     * stay distinct.
     */
    public static final int TAKE_PICTURE = 1;

    /**
     * Built once in onCreate and reused for both the front and the back image; the field type
     * tells the shared result handling which image was tapped.
     */
    private ChooseDialogFragment chooseDialogFragment;
    /**
     * Local paths of the compressed front and back images. They are empty until a pick succeeds,
     * and submit refuses to continue while either is empty.
     */
    private String mFilePath1;
    private String mFilePath2;
    /**
     * 1 means front and 2 means back. It is set before the chooser opens and read when compression
     * finishes. Only 1 selects the front slot, so any other value, including the initial 0,
     * updates mFilePath2 and iv_behind.
     */
    private int type;
    /**
     * Server URLs returned by the front and back uploads; toService fills them and setData sends
     * them.
     */
    private String image1;
    private String image2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Binding must come before titleBar is used, because the field is null until this call.
        ButterKnife.bind(this);
        titleBar.setTitle("实名认证");
        titleBar.leftBack(this);

        chooseDialogFragment = new ChooseDialogFragment();
        // Position 0 of the options array is the camera and position 1 is the gallery, matching
        // the cases in the switch below.
        chooseDialogFragment.setDataCallback(new String[]{"拍照","从手机相册选择"}, new ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                switch (position) {
                    case 0://拍照
                        // Request code 96 is matched again in onRequestPermissionsResult, which
                        // repeats these same steps, so both copies must be changed together.
                        PermissionUtils.requstActivityCaramer(AuthenticationActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                photoPath = FileUtils.SDPATH2;

                                File takePicDir = new File(photoPath);
                                // The directory must exist before the camera app is asked to write
                                // into it.
                                if (!takePicDir.exists()) {
                                    takePicDir.mkdirs();
                                }
                                // The file name is the current time in milliseconds, so a time of
                                // 12345 gives <dir>/12345.jpg and each capture gets a fresh file
                                // that onActivityResult later reads back.
                                photoPath = photoPath + "/" + String.valueOf(
                                        System.currentTimeMillis()) + ".jpg";
                                photo();
                            }
                            @Override
                            public void onDilogCancal() {

                            }
                        });
                        break;
                    case 1://选择相册
                        // Request code 97 pairs with the storage branch of
                        // onRequestPermissionsResult. The picker is asked for a single image, and
                        // onActivityResult expects TestPicActivity.CHOOSESINGLEPHOTORESULT from
                        // it.
                        PermissionUtils.requstAcivityStorage(AuthenticationActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(AuthenticationActivity.this, TestPicActivity.class);
                                intent.putExtra("isSingle",true);
                                startActivityForResult(intent, PHOTO_ZOOM);
                            }
                            @Override
                            public void onDilogCancal() {

                            }
                        });
                        break;
                }
            }
        });
    }


    /**
     * The front image, the back image and the submit button all route here through the binding
     * class's click listeners.
     */
    @OnClick({R.id.activity_authentication_iv_front, R.id.activity_authentication_iv_behind,R.id.activity_authentication_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_authentication_iv_front://正面
                // type must be set before the dialog is shown, because the later compression
                // callback reads it to decide which slot to fill.
                type = 1;
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.activity_authentication_iv_behind://背面
                type = 2;
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.activity_authentication_btn:
                // Checks run in order: name, ID number present, ID number format via
                // Validation.IDCardValidate, front photo, back photo. The first failure shows a
                // toast and stops, so no request is sent.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    showToast("请填写身份证姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_idcard.getText().toString())){
                    showToast("请填写18位身份证号");
                    return;
                }
                if (!Validation.IDCardValidate(et_idcard.getText().toString())){
                    showToast("身份证号格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(mFilePath1)){
                    showToast("请上传正面照片");
                    return;
                }
                if (TextUtils.isEmpty(mFilePath2)){
                    showToast("请上传背面照片");
                    return;
                }
                // The progress dialog goes up before the upload chain starts with the front image
                // ("1").
                CustomProgress.show(this, "上传中...", true, null);
                toService("1");
                break;
        }
    }

    /**
     * Uploads one image. "1" selects mFilePath1, and any other value selects mFilePath2. The
     * parameter shadows the field type. A successful front upload stores image1 and calls this
     * method again with "2"; a successful back upload stores image2 and calls setData. The uploads
     * therefore run one after the other, and setData runs only after both succeed.
     */
    public void toService(final String type) {
        String filePath;
        if (TextUtils.equals(type,"1")){
            filePath = mFilePath1;
        }else {
            filePath = mFilePath2;
        }
        final File file = new File(filePath);
        // If the file is gone, the dialog is hidden and the chain stops without a toast.
        if (!file.exists()) {
            CustomProgress.hideProgress();
            return;
        }
        // The multipart field is imgFile, and the file name is the text after the last '/', so
        // "/a/b/c.jpg" is sent as "c.jpg".
        OkHttpUtils.post()
                .url("https://rental-api.example/kindeditor/php/uploadApi.php?mode=1&v=1.1")
                .addFile("imgFile", filePath.substring(filePath.lastIndexOf("/") + 1), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============", e.getMessage());
                        CustomProgress.hideProgress();
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is hidden here even when the chain goes on to the back
                        // upload.
                        CustomProgress.hideProgress();
                        LogUtils.e("===============上传头像", response);
                        try {
                            final JSONObject object = new JSONObject(response);
                            // errno is compared as the string "0"; any other value shows the
                            // server's errmsg. A parse error or a missing key falls into the catch
                            // block, which shows a generic network toast.
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                if (TextUtils.equals(type,"1")){
                                    image1 = object.getString("url");
                                    toService("2");
                                }else {
                                    image2 = object.getString("url");
                                    setData();
                                }
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Sends the trimmed name, the ID number as typed (not trimmed), and both image URLs, built by
     * Z_RequestParams.getCertifiedParams. The request is tagged with this activity.
     */
    private void setData() {
        OkHttpUtils.post()
                .url("https://rental-api.example/api.php?m=my.identification&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getCertifiedParams(et_name.getText().toString().trim(),et_idcard.getText().toString(), image1, image2))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========实名认证", response);
                        CustomProgress.hideProgress();

                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the errmsg is still shown as a toast, and the activity
                            // returns PersonalInfoActivity.GOCERTIFIED to its caller before
                            // finishing. On failure only the toast appears and the user can retry.
                            if (TextUtils.equals(object.getString("errno"),"0")){
                                showToast(object.getString("errmsg"));
                                setResult(PersonalInfoActivity.GOCERTIFIED);
                                finish();
                            }else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Builds the camera intent so the photo is written to photoPath, which must already be set by
     * the permission callbacks before this is called.
     */
    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 拍照
        File file = new File(photoPath);

        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(this, "com.zalbero.rental.fileProvider", file);
        }

        // With EXTRA_OUTPUT the camera writes the full image to the file rather than returning it
        // in data, which is why the TAKE_PICTURE branch reads photoPath and ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Both branches compress the chosen file with Luban at THIRD_GEAR and store the result in the
     * slot chosen by type. The two listener blocks are identical, so an edit to one must be
     * repeated in the other.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_ZOOM://相册
                // The gallery result is accepted only with TestPicActivity's own result code and a
                // non-null intent. The image path is read from the "uri" extra.
                if (resultCode == TestPicActivity.CHOOSESINGLEPHOTORESULT && data != null) {
                    Luban.compress(this, new File(data.getExtras().getString("uri")))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // onStart shows the loading dialog. Both onSuccess and onError
                                    // check that it is still showing before hiding it.
                                    CustomProgress.show(AuthenticationActivity.this, "加载中...", true, null);
                                }

                                @Override
                                public void onSuccess(File localFile) {
                                    if (CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                    }
                                    if (type == 1){
                                        // Uri.fromFile(...).getPath() turns the compressed file
                                        // back into its absolute path, and Glide loads that path
                                        // centre-cropped into the matching ImageView.
                                        mFilePath1 = Uri.fromFile(localFile).getPath();
                                        Glide.with(AuthenticationActivity.this).load(mFilePath1).centerCrop().into(iv_front);
                                    }else {
                                        mFilePath2 = Uri.fromFile(localFile).getPath();
                                        Glide.with(AuthenticationActivity.this).load(mFilePath2).centerCrop().into(iv_behind);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                        // The failure toast appears only when the dialog was still
                                        // showing.
                                        showToast("获取图片失败");
                                    }
                                }
                            });
                }
                break;
            case TAKE_PICTURE://拍照
                // A cancelled capture returns a code other than RESULT_OK and is ignored. An empty
                // photoPath means no capture path was prepared.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    Luban.compress(this, new File(photoPath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(AuthenticationActivity.this, "加载中...", true, null);
                                }

                                @Override
                                public void onSuccess(File localFile) {
                                    if (CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                    }
                                    if (type == 1){
                                        mFilePath1 = Uri.fromFile(localFile).getPath();
                                        Glide.with(AuthenticationActivity.this).load(mFilePath1).centerCrop().into(iv_front);
                                    }else {
                                        mFilePath2 = Uri.fromFile(localFile).getPath();
                                        Glide.with(AuthenticationActivity.this).load(mFilePath2).centerCrop().into(iv_behind);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                        showToast("获取图片失败");
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Codes 96 and 97 match the requests made in onCreate. On a grant, the camera branch prepares
     * a new timestamped path and calls photo(), and the storage branch opens the single-image
     * picker, mirroring the onSuccess bodies in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(AuthenticationActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photoPath = FileUtils.SDPATH2;

                    File takePicDir = new File(photoPath);
                    if (!takePicDir.exists()) {
                        takePicDir.mkdirs();
                    }
                    photoPath = photoPath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    photo();
                }
                @Override
                public void onDilogCancal() {

                }
            });
        } else if (97 == requestCode) {
            PermissionUtils.perMissionStorageResult(AuthenticationActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(AuthenticationActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle",true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }
                @Override
                public void onDilogCancal() { }
            });
        }
    }

    /**
     * Supplies the status bar colour resource that BaseActivity asks for.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

}
