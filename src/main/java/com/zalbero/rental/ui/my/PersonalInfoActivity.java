/*
 * Shows and edits the signed-in user's profile: avatar, name, sex, birthday, mobile number, and
 * the review states of identity and driver authentication. onCreate builds the avatar-source, sex
 * and birthday pickers, then calls getData, which loads the profile into bean and the views and
 * copies every field into the application's shared preferences. When loading fails,
 * setPersonalData refills the views from those preferences. Each edit goes through setData, which
 * posts one key/value pair and, on success, updates bean and the preferences. An avatar change
 * runs camera or gallery pick, then compression for camera shots, an oval crop into mFilePath, the
 * toService upload, and finally setData("avatar", url).
 */
package com.zalbero.rental.ui.my;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.activity.DriveAuthenticationActivity;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.PersonalInfoBean;
import com.zalbero.rental.event.PersonalInfoEvent;
import com.zalbero.rental.fragment.Dialog.ChooseDialogFragment;
import com.zalbero.rental.fragment.Interface.ChooseDialogFragmentDataCallback;
import com.zalbero.rental.ui.photo.FileUtils;
import com.zalbero.rental.ui.photo.activity.TestPicActivity;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.UIUtils;
import com.zalbero.rental.utils.permissions.PermissionUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.CircleImageView;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 *
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * 滚动视图
     */
    @BindView(R.id.activity_personal_info_scrollView)
    ScrollView          mScrollView;
    /**
     * 头像
     */
    @BindView(R.id.activity_personal_info_circleImageView)
    CircleImageView     civ_portrait;
    /**
     * 姓名
     */
    @BindView(R.id.activity_personal_info_textView_name)
    TextView            tv_name;
    /**
     * 性别
     */
    @BindView(R.id.activity_personal_info_textView_sex)
    TextView            tv_sex;
    /**
     * 手机号码
     */
    @BindView(R.id.activity_personal_info_textView_number)
    TextView            tv_number;
    /**
     * 进入页面
     */
    private Intent                  intent;
    /**
     * 加载状态view
     */
    private VaryViewHelper          helper;
    /**
     * Last profile parsed by getData; stays null until a response with errno "0" arrives, so the
     * authentication rows check it before reading review states, and setData updates it in place
     * only when it is non-null.
     */
    private PersonalInfoBean        bean;
    /**
     * 生日弹窗
     */
    private DatePickerDialog        birthdayPickerDialog;
    /**
     * 认证状态
     */
    @BindView(R.id.activity_personal_info_textView_authentication)
    TextView            tv_certified;
    /**
     * 性别弹窗
     */
    private ChooseDialogFragment    genderDialogFragment;
    /**
     * 选择生日
     */
    @BindView(R.id.activity_personal_info_textView_birthday)
    TextView            tv_birthday;
    /**
     * 驾驶证认证
     */
    @BindView(R.id.activity_personal_info_textView_driver)
    TextView            tv_driver;
    /**
     * 选择头像弹窗
     */
    private ChooseDialogFragment    chooseDialogFragment;
    /**
     * 选择头像--相机路径
     */
    private String photoPath;
    /**
     * Destination of the crop output; set to a fresh timestamped .jpg under FileUtils.SDPATH2 just
     * before each crop starts, then read back when the crop result arrives to display and upload
     * the image.
     */
    private String mFilePath;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * 拍照
     */
    public static final int    TAKE_PICTURE      = 1;
    /**
     * 裁剪
     */
    public static final int PHOTO_RESULT    = 2;
    /**
     * 相册选择
     */
    public static final int PHOTO_ZOOM      = 0;
    /**
     * 去认证
     */
    public static final int GOCERTIFIED     = 100;
    /**
     * 去成为车主
     */
    public static final int ISDRIVER        = 101;

    /**
     * helper must exist before getData(-1) runs at the end, because that call shows the loading
     * view through it; the dialogs are built once here and reused for every tap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        titleBar.setTitle("个人信息");
        titleBar.leftBack(this);
        // Wraps the scroll view so getData can swap it for a loading view and back.
        helper = new VaryViewHelper(mScrollView);
        chooseDialogFragment = new ChooseDialogFragment();
        // Option 0 takes a photo and option 1 picks from the gallery; each first asks for a
        // permission, camera under request code 96 and storage under 97, and
        // onRequestPermissionsResult matches the same two codes.
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                switch (position) {
                    case 0://拍照
                        PermissionUtils.requstActivityCaramer(PersonalInfoActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // Same body as the code-96 success branch in
                                // onRequestPermissionsResult, so photoPath is prepared identically
                                // on either route.
                                photoPath = FileUtils.SDPATH2;
                                File destDir = new File(photoPath);
                                //目录不存在时
                                if (!destDir.exists()) {
                                    destDir.mkdirs();
                                }
                                // File name is the current millisecond count, e.g. 1234567890123
                                // gives SDPATH2 + "/1234567890123.jpg", so repeated shots do not
                                // reuse a name.
                                photoPath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                                // photo() builds its Uri from photoPath, so the path must be
                                // complete before this call.
                                photo();
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });
                        break;
                    case 1://从手机相册选择
                        PermissionUtils.requstAcivityStorage(PersonalInfoActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                mFilePath = FileUtils.SDPATH2;
                                File destDir = new File(mFilePath);
                                //目录不存在时
                                if (!destDir.exists()) {
                                    destDir.mkdirs();
                                }
                                // This value is replaced again when the PHOTO_ZOOM result arrives,
                                // because that branch rebuilds mFilePath before starting the crop.
                                mFilePath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                                //照片
                                Intent intent = new Intent(PersonalInfoActivity.this, TestPicActivity.class);
                                // Asks the picker for a single photo; it answers with result code
                                // CHOOSESINGLEPHOTORESULT and the chosen file path in the "uri"
                                // extra.
                                intent.putExtra("isSingle", true);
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
		/*生日选择弹窗*/
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month passed to onDateSet is zero-based, as in Calendar, hence the +1 below.
        birthdayPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String Month = null;
                String Day = null;
                // Pads to two digits: month index 0 gives "01", 8 gives "09", 9 gives "10"; day 7
                // gives "07", 12 gives "12", so the text always fits "yyyy/MM/dd".
                if (month < 9) {
                    Month = "0" + (month + 1);
                } else {
                    Month = String.valueOf(month + 1);
                }
                if (dayOfMonth <= 9) {
                    Day = "0" + dayOfMonth;
                } else {
                    Day = String.valueOf(dayOfMonth);
                }
                String datetime = String.valueOf(year) + "/" + Month + "/" + Day;
                // The server gets the value converted by BaseMethod.getTime with the same pattern,
                // while the label is set at once without waiting; on a network error setData
                // restores the label from preferences.
                setData("birthday", BaseMethod.getTime(datetime, "yyyy/MM/dd"));
                tv_birthday.setText(datetime);
            }
        }, year, month, day);
        // Blocks dates after the current moment, so a birthday cannot be in the future.
        birthdayPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		/*性别选择弹窗*/
        genderDialogFragment = new ChooseDialogFragment();
        // Position 0 is sent as sex "1" and position 1 as "2"; getData and setPersonalData map "1"
        // and "2" back to these labels and show the third label for any other value.
        genderDialogFragment.setDataCallback(new String[]{"男", "女"}, new ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int p) {
                switch (p) {
                    case 0:
                        setData("sex", "1");
                        tv_sex.setText("男");
                        break;
                    case 1:
                        setData("sex", "2");
                        tv_sex.setText("女");
                        break;
                }
            }
        });
        // -1 marks the first load, the only case where getData shows the loading view.
        getData(-1);
    }

    /**
     * ButterKnife routes taps on the six profile rows here.
     */
    @OnClick({R.id.activity_personal_info_linearLayout_portrait, R.id.activity_personal_info_linearLayout_birthday, R.id.activity_personal_info_linearLayout_name, R.id.activity_personal_info_linearLayout_sex, R.id.activity_personal_info_linearLayout_authentication, R.id.activity_personal_info_linearLayout_driver})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_personal_info_linearLayout_portrait:
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.activity_personal_info_linearLayout_birthday:
                birthdayPickerDialog.show();
                break;
            case R.id.activity_personal_info_linearLayout_name:
                // The rename screen is opened with the current name; its answer comes back under
                // request code 1003, which onActivityResult handles.
                intent = new Intent(this, MyRenameActivity.class);
                intent.putExtra("title", "姓名");
                intent.putExtra("content", tv_name.getText().toString());
                startActivityForResult(intent, 1003);
                break;
            case R.id.activity_personal_info_linearLayout_sex:
                genderDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.activity_personal_info_linearLayout_authentication:
                // A null bean means no profile has loaded, so the review state is unknown and only
                // a network hint is shown.
                if (bean == null) {
                    showToast("请先检查您的网络设置！");
                } else {
                    // Only state "0" (shown blank) and "3" (which falls into the failure label)
                    // open authentication; "1" in review and "2" certified ignore the tap.
                    if (TextUtils.equals(bean.getCertified(), "0") || TextUtils.equals(bean.getCertified(), "3")) {
                        intent = new Intent(this, AuthenticationActivity.class);
                        startActivityForResult(intent, GOCERTIFIED);
                    }
                }
                break;
            case R.id.activity_personal_info_linearLayout_driver:
                if (bean == null) {
                    showToast("请先检查您的网络设置！");
                } else {
                    // Same gating as identity authentication, using the driver state and request
                    // code ISDRIVER.
                    if (TextUtils.equals(bean.getIsdriver(), "0") || TextUtils.equals(bean.getIsdriver(), "3")) {
                        intent = new Intent(this, DriveAuthenticationActivity.class);
                        startActivityForResult(intent, ISDRIVER);
                    }
                }
                break;
        }
    }

    /**
     * pageIndex only decides whether the loading view is shown; the request itself is the same for
     * any value.
     */
    public void getData(final int pageIndex) {
        if (pageIndex == -1) {
            helper.showLoadingView();
        }
        // tag(this) lets onDestroy cancel this request through cancelTag.
        OkHttpUtils
                .post()
                .tag(this)
                .url("https://rental-api.example/api.php?m=my.personInfo&v=1.1")
                .params(Z_RequestParams.getUserIdParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the views fall back to the values cached by the
                        // last successful load.
                        helper.showDataView();
                        setPersonalData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========个人资料", response);
                        try {
                            final JSONObject object = new JSONObject(response);
                            // errno "0" marks success, and the profile object sits under "rst".
                            if ("0".equals(object.getString("errno"))) {
                                bean = FastJsonUtils.parseObject(object.getString("rst"), PersonalInfoBean.class);

                                Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(bean.getAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);

                                tv_name.setText(bean.getRealName());
                                // An empty birthday or "0" shows blank; any other value is
                                // formatted by BaseMethod.getDateTime as "yyyy/MM/dd".
                                tv_birthday.setText(!TextUtils.isEmpty(bean.getBirthday()) && !TextUtils.equals("0",
                                        bean.getBirthday()) ? BaseMethod.getDateTime(bean.getBirthday(), "yyyy/MM/dd")
                                        : "");
                                if (TextUtils.equals("1", bean.getSex())) {
                                    tv_sex.setText("男");
                                } else if (TextUtils.equals("2", bean.getSex())) {
                                    tv_sex.setText("女");
                                } else {
                                    tv_sex.setText("保密");
                                }
                                tv_number.setText(bean.getMobile());
                                // Review state "0" shows blank, "1" in review, "2" certified, and
                                // anything else the failure label; onClick relies on the same
                                // codes.
                                if (TextUtils.equals(bean.getCertified(), "0")) {
                                    tv_certified.setText("");
                                } else if (TextUtils.equals(bean.getCertified(), "1")) {
                                    tv_certified.setText("审核中");
                                } else if (TextUtils.equals(bean.getCertified(), "2")) {
                                    tv_certified.setText("已认证");
                                } else {
                                    tv_certified.setText("审核失败");
                                }
                                if (TextUtils.equals(bean.getIsdriver(), "0")) {
                                    tv_driver.setText("");
                                } else if (TextUtils.equals(bean.getIsdriver(), "1")) {
                                    tv_driver.setText("审核中");
                                } else if (TextUtils.equals(bean.getIsdriver(), "2")) {
                                    tv_driver.setText("已认证");
                                } else {
                                    tv_driver.setText("审核失败");
                                }
                                // Every field is cached in shared preferences so setPersonalData
                                // can fill the views when a later request fails.
                                MyApplication.getInstance().getBaseSharePreference().saveUsername(bean.getMobile());
                                MyApplication.getInstance().getBaseSharePreference().saveRealname(bean.getRealName());
                                MyApplication.getInstance().getBaseSharePreference().saveAvatar(bean.getAvatar());
                                MyApplication.getInstance().getBaseSharePreference().saveUserSex(bean.getSex());
                                MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(bean.getBirthday());
                                MyApplication.getInstance().getBaseSharePreference().saveCertified(bean.getCertified());
                                MyApplication.getInstance().getBaseSharePreference().saveIsDriver(bean.getIsdriver());
                                MyApplication.getInstance().getBaseSharePreference().saveConsultNumber(bean.getTel());
                            } else {
                                // A non-zero errno shows the server message and falls back to the
                                // cached values.
                                showToast(object.getString("errmsg"));
                                setPersonalData();
                            }
                            helper.showDataView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.showDataView();
                            setPersonalData();
                        }
                    }
                });
    }

    /**
     * Repeats getData's display mapping but reads each field from shared preferences instead of
     * bean; called on every failure path of getData and on a network error in setData.
     */
    private void setPersonalData() {
        Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readAvatar())).dontAnimate().placeholder(R.drawable.default_head).into(civ_portrait);
        tv_name.setText(MyApplication.getInstance().getBaseSharePreference().readRealname());
        tv_birthday.setText(!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserBirthday()) && !TextUtils.equals("0",
                MyApplication.getInstance().getBaseSharePreference().readUserBirthday()) ? BaseMethod.getDateTime(MyApplication.getInstance().getBaseSharePreference().readUserBirthday(), "yyyy/MM/dd")
                : "");
        if (TextUtils.equals("1", MyApplication.getInstance().getBaseSharePreference().readUsersex())) {
            tv_sex.setText("男");
        } else if (TextUtils.equals("2", MyApplication.getInstance().getBaseSharePreference().readUsersex())) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("保密");
        }
        tv_number.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());
        if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "0")) {
            tv_certified.setText("");
        } else if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "1")) {
            tv_certified.setText("审核中");
        } else if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readCertified(), "2")) {
            tv_certified.setText("已认证");
        } else {
            tv_certified.setText("审核失败");
        }
        if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(),"0")){
            tv_driver.setText("");
        }else if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(),"1")){
            tv_driver.setText("审核中");
        }else if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readIsDriver(),"2")){
            tv_driver.setText("已认证");
        }else {
            tv_driver.setText("审核失败");
        }
    }

    /**
     * 保存资料
     */
    public void setData(final String key, final String value) {
        // The key names sent are "birthday", "sex", "realname" and "avatar";
        // Z_RequestParams.getUserInfoParams merges this pair into the request parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        OkHttpUtils
                .post()
                .tag(this)
                .url("https://rental-api.example/api.php?m=my.updatePersonInfo&v=1.1")
                .params(Z_RequestParams.getUserInfoParams(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Refilling from preferences replaces the edited label the caller already
                        // showed with the last saved value.
                        showToast("网络请求超时");
                        setPersonalData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========更改信息", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the changed field is written to bean, when loaded, and
                            // always to preferences, so both sources stay in step.
                            if ("0".equals(object.getString("errno"))) {
                                // 资料没有加载成功时 bean 为空，只改本地保存的资料
                                if ("realname".equals(key)) {
                                    if (bean != null) {
                                        bean.setRealName(value);
                                    }
                                    MyApplication.getInstance().getBaseSharePreference().saveRealname(value);
                                    // Carries the current avatar and the new name so other screens
                                    // can refresh; only name and avatar changes post this event.
                                    EventBus.getDefault().post(new PersonalInfoEvent(MyApplication.getInstance().getBaseSharePreference().readAvatar(), value));
                                }
                                else if ("birthday".equals(key)) {
                                    if (bean != null) {
                                        bean.setBirthday(value);
                                    }
                                    MyApplication.getInstance().getBaseSharePreference().saveUserBirthday(value);
                                } else if ("sex".equals(key)) {
                                    if (bean != null) {
                                        bean.setSex(value);
                                    }
                                    MyApplication.getInstance().getBaseSharePreference().saveUserSex(value);
                                } else if ("avatar".equals(key)) {
                                    if (bean != null) {
                                        bean.setAvatar(value);
                                    }
                                    MyApplication.getInstance().getBaseSharePreference().saveAvatar(value);
                                    EventBus.getDefault().post(new PersonalInfoEvent(value, MyApplication.getInstance().getBaseSharePreference().readRealname()));
                                }
                            } else {
                                // The server message is shown; bean and preferences keep their old
                                // values.
                                showToast(object.getString("errmsg"));
                            }
                            helper.showDataView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传服务器
     */

    public void toService(String imgPath) {
        // Returns without a request when the file does not exist, for example when no crop output
        // was written.
        File file = new File(imgPath);
        if (!file.exists()) {
            return;
        }
        // The progress dialog opened here is hidden in both callbacks.
        CustomProgress.show(PersonalInfoActivity.this, "上传中...", true, null);
        // This upload has no tag, so onDestroy's cancelTag does not cover it; the form field name
        // is the text after the last "/", e.g. ".../123.jpg" sends "123.jpg".
        OkHttpUtils
                .post()
                .url("https://rental-api.example/kindeditor/php/uploadApi.php?mode=1&v=1.1")
                .addFile("imgFile", imgPath.substring(imgPath.lastIndexOf("/") + 1), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============", e.getMessage());
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        LogUtils.e("===============上传头像", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the returned url is shown through
                            // BaseContent.getCompleteImageUrl, and the raw url is what setData
                            // stores as the avatar.
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                Glide.with(MyApplication.getInstance())
                                        .load(BaseContent.getCompleteImageUrl(object.getString("url")))
                                        .dontAnimate()
                                        .placeholder(R.drawable.default_head)
                                        .error(R.drawable.icon_image)
                                        .into(civ_portrait);
                                setData("avatar", object.getString("url"));
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 调用相机拍照，保存到 photoPath
     */
    public void photo() {
        // Starts the camera so that it writes the full-size image to photoPath.
        File file = new File(photoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //版本号小于24，即android 7.0以下
            imgUri = Uri.fromFile(file);
        } else {
            //当前版本号大于或等于24，即android 7.0及以上版本
            imgUri = FileProvider.getUriForFile(this, "com.zalbero.rental.fileProvider", file);
        }
        // With EXTRA_OUTPUT set, the camera writes to the given Uri, so the TAKE_PICTURE branch
        // reads the photo from photoPath rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop result is handled before the switch; the switch still runs with the same
        // request code afterwards.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                // The local crop is shown at once, then uploaded; the server url replaces it when
                // the upload succeeds.
                Glide.with(this).load(mFilePath).centerCrop().into(civ_portrait);
                toService(mFilePath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                showToast("获取图片失败");
            }

        }
        switch (requestCode) {
            case TAKE_PICTURE://拍照
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    // The photo is compressed with Luban's THIRD_GEAR before cropping, and the
                    // crop input is the compressed file passed to onSuccess.
                    Luban
                            .compress(this, new File(photoPath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(PersonalInfoActivity.this, "加载中...", true, null);
                                    // onStart resets mFilePath to the bare directory so that
                                    // onSuccess appends exactly one file name; without this reset
                                    // the name would be added to an earlier full path.
                                    mFilePath = FileUtils.SDPATH2;
                                    File destDir = new File(mFilePath);
                                    //目录不存在时
                                    if (!destDir.exists()) {
                                        destDir.mkdirs();
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    // 操作成功后的 file 对象
                                    Uri mImageUri = Uri.fromFile(file);
                                    // A fresh millisecond-based name, so each crop writes a new
                                    // file.
                                    mFilePath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                                    Uri outputUri = Uri.fromFile(new File(mFilePath));
                                    // Aspect 500:500 forces a 1:1 crop with an oval overlay; the
                                    // output goes to mFilePath and returns under
                                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                                    CropImage
                                            .activity(mImageUri)
                                            .setAspectRatio(500, 500)
                                            .setCropShape(CropImageView.CropShape.OVAL)//设置裁剪圆形
                                            .setOutputUri(outputUri)
                                            .setAllowFlipping(false)
                                            .start(PersonalInfoActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The failure message appears only while the progress dialog
                                    // is still showing.
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                        showToast("获取图片失败");
                                    }
                                }
                            });
                }
                break;
            case PHOTO_ZOOM://选择
                // The picker returns its own result code with the chosen file path in the "uri"
                // extra, wrapped here as a file Uri for the cropper.
                if (resultCode == TestPicActivity.CHOOSESINGLEPHOTORESULT && data != null) {
                    String file = data.getExtras().getString("uri");
                    Uri imgUri = Uri.fromFile(new File(file));
                    // mFilePath is rebuilt here, replacing whatever the gallery permission
                    // callback set before the picker opened.
                    mFilePath = FileUtils.SDPATH2;
                    File destDir = new File(mFilePath);
                    //目录不存在时
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    mFilePath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    Uri outputUri = Uri.fromFile(new File(mFilePath));
                    CropImage
                            .activity(imgUri)
                            .setAspectRatio(500, 500)
                            .setCropShape(CropImageView.CropShape.OVAL)//设置裁剪圆形
                            .setOutputUri(outputUri)
                            .setAllowFlipping(false)
                            .start(PersonalInfoActivity.this);
                }
                break;
            case GOCERTIFIED:
                // The authentication screen reports a submission by returning its request code as
                // the result code; the state is then set locally to "1" (in review) without
                // reloading the profile.
                if (resultCode == GOCERTIFIED) {
                    bean.setCertified("1");
                    tv_certified.setText("审核中");
                }
                break;
            case ISDRIVER:
                if (resultCode == ISDRIVER){
                    bean.setIsdriver("1");
                    tv_driver.setText("审核中");
                }
                break;
            case 1003:
                // The rename screen returns result code 10000 with the new name in "content"; it
                // is shown at once and sent with key "realname".
                if (resultCode == 10000) {
                    tv_name.setText(data.getStringExtra("content"));
                    tv_name.setTextColor(UIUtils.getColor(R.color.text_gray));
                    setData("realname", data.getStringExtra("content"));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 96 and 97 are the ones passed from the avatar dialog in onCreate; each success
        // branch repeats that dialog's camera or gallery steps.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photoPath = FileUtils.SDPATH2;
                    File destDir = new File(photoPath);
                    //目录不存在时
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    photoPath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (97 == requestCode) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    mFilePath = FileUtils.SDPATH2;
                    File destDir = new File(mFilePath);
                    //目录不存在时
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    mFilePath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                    //照片
                    Intent intent = new Intent(PersonalInfoActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged getData and setData requests so their callbacks do not touch views of
        // a destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
        FileUtils.deleteAllDir();
    }

    @Override
    public int getStatusBarColor() {
        // Colour resource for the status bar, matched to the title bar background.
        return R.color.title_bar_bg;
    }
}
