/*
 * Robolectric tests for the 我的 tab, personal info editing, the identity and licence checks, and
 * album multi-picking. setUp grants the camera and image permissions and puts the Album provider
 * in place of MediaStore before any screen starts; putImages then fills Album so the album screens
 * read those rows. Activities built here go through track into started, and tearDown destroys each
 * one. The helpers chain: openMyTab feeds openPersonalInfo, choose taps dialog options,
 * answerCamera and pickFromAlbum supply photos and wait for the progress dialog to go, and
 * returnTo delivers a finished screen's result to its caller.
 */
package com.zalbero.rental.my;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.find;
import static com.zalbero.rental.TestSupport.startNext;
import static com.zalbero.rental.TestSupport.text;
import static com.zalbero.rental.TestSupport.waitForText;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.CommonWebActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.activity.DriveAuthenticationActivity;
import com.zalbero.rental.event.RefreshMyEvent;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.my.AuthenticationActivity;
import com.zalbero.rental.ui.my.MyRenameActivity;
import com.zalbero.rental.ui.my.PersonalInfoActivity;
import com.zalbero.rental.ui.photo.FileUtils;
import com.zalbero.rental.ui.photo.activity.ImageGridActivity;
import com.zalbero.rental.ui.photo.activity.PImageGridActivity;
import com.zalbero.rental.ui.photo.activity.PhotoDetailsActivity;
import com.zalbero.rental.ui.photo.activity.TestPicActivity;
import com.zalbero.rental.view.CustomProgress;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The 我的 tab, personal info, identity and licence checks, photo picking. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Holds only the controllers built through track; tearDown pauses, stops and destroys each
     * one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Granted before any activity starts, because the photo flows use both the camera and the
        // image store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        // Registers Album under the MediaStore authority, so content resolver calls on MediaStore
        // URIs reach Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // rows is static, so it keeps rows from earlier tests; clearing it also restarts the
        // DATE_ADDED values of putImages at 0.
        Album.rows.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy(); // unregisters MyFragment from the JVM-wide EventBus
        }
        TestSupport.cleanUp();
    }

    @Test
    public void myTabShowsTheProfileAndRedrawsOnLogin() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        Activity main = openMyTab();
        assertEquals("未填写姓名", ((TextView) main.findViewById(R.id.name_text)).getHint().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_my_tv_status).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_my_ll_certified).getVisibility());
        assertEquals("未缴纳", text(main, R.id.pledge_text));
        assertEquals("申请开通", text(main, R.id.the_vip_text_text));
        assertEquals("0.00", text(main, R.id.the_vip_money));

        click(main, R.id.fragment_my_contact);
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("400-800-1234", shadowOf(dial).getMessage().toString());
        click(dial.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:400-800-1234", shadowOf(main).getNextStartedActivity().getDataString());
        String[][] pages = {{"新手指导", "H5.newshand"}, {"常见问题", "H5.problem"}};
        for (String[] page : pages) {
            // page == pages[0] compares references, which works because the loop walks over the
            // same array elements: the first entry taps layout_one and the second taps
            // layout_three.
            click(main, page == pages[0] ? R.id.layout_one : R.id.layout_three);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[0], web.getStringExtra("title"));
            // Only the ending is checked, because the URL begins with a base that is not fixed
            // here.
            assertTrue(web.getStringExtra("url").endsWith(page[1]));
        }

        // LoginEvent redraws from the stored profile and loads it: another account with both checks passed.
        TestSupport.logIn("13900000000", TestSupport.SEEDED_PASSWORD);
        waitForText(main, R.id.name_text, "王芳");
        waitForText(main, R.id.pledge_text, "已缴纳");
        assertEquals("0.00", text(main, R.id.the_vip_money));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_my_ll_certified).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_my_ll_driver).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_my_tv_status).getVisibility());
    }

    @Test
    public void myTabFallsBackToTheStoredProfileAndGuardsTheDeposit() {
        // With the stored user removed, readUserId is empty, so openMyTab skips its wait for the
        // loaded profile.
        MyApplication.getInstance().removeUserAllinfomation();
        Activity main = openMyTab();
        // Logged out, the profile never loads: 我的押金 tells so instead of reading the missing bean.
        click(main, R.id.fragment_my_ll_pledge);
        waitForToast("暂无押金信息，请稍后再试");

        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        // The login must first load a profile, so that the refresh below has a shown profile to
        // fall back from.
        waitForText(main, R.id.pledge_text, "未缴纳"); // the profile that the login loads
        MyApplication.getInstance().getBaseSharePreference().saveRealname("缓存姓名");
        MyApplication.getInstance().getBaseSharePreference().saveUUId("stale");
        // The stored UUID is now "stale", so the refresh is answered with 请先登录 and the tab keeps
        // the name held in preferences.
        EventBus.getDefault().post(new RefreshMyEvent());
        waitForToast("请先登录");
        assertEquals("缓存姓名", text(main, R.id.name_text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real image files: the photo is decoded, cropped and encoded for real
    public void personalInfoChangesNameSexBirthdayAndAvatar() throws Exception {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        // Starts recording requests before any screen opens, for the assertSentOverHttps check at
        // the end.
        TestSupport.watchRequests();
        Activity main = openMyTab();
        click(main, R.id.fragment_my_ll_info);
        PersonalInfoActivity info = startNext(main, PersonalInfoActivity.class);
        // The new account's default sex appearing shows that the profile has loaded.
        waitForText(info, R.id.activity_personal_info_textView_sex, "保密");

        click(info, R.id.activity_personal_info_linearLayout_name);
        MyRenameActivity rename = startNext(info, MyRenameActivity.class);
        ((TextView) rename.findViewById(R.id.activity_my_rename_et)).setText("张三");
        click(rename, R.id.ease_title_bar_right_text);
        // returnTo hands MyRenameActivity's result to PersonalInfoActivity, as a real finish
        // would.
        returnTo(info, rename);
        waitForText(main, R.id.name_text, "张三"); // PersonalInfoEvent reached the 我的 tab

        click(info, R.id.activity_personal_info_linearLayout_sex);
        choose(info, "女");
        click(info, R.id.activity_personal_info_linearLayout_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May; the date later reads 1990/05/06.
        picker.updateDate(1990, 4, 6);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("birthday saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored birthday reads "0" until the pick is saved.
                return !"0".equals(MyApplication.getInstance().getBaseSharePreference().readUserBirthday());
            }
        });

        click(info, R.id.activity_personal_info_linearLayout_portrait);
        choose(info, "拍照");
        // Writes a 64x48 JPEG where the capture intent asked, then answers RESULT_OK.
        answerCamera(info);
        CropImageActivity crop = startNext(info, CropImageActivity.class);
        // Taps the crop screen's view that shows the text 完成.
        click(find(crop.getWindow().getDecorView(), "完成"));
        returnTo(info, crop);
        waitUntil("avatar saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getInstance().getBaseSharePreference().readAvatar().startsWith("uploads/user/");
            }
        });
        // Downloads the avatar from its full URL with a plain OkHttp client, so the check covers
        // the file that the server really stores.
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(BaseContent
                .getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readAvatar())).build()).execute().body().bytes();
        Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(48, avatar.getWidth()); // the 64x48 photo, cropped at 500:500
        assertEquals(48, avatar.getHeight());

        // A fresh, tracked PersonalInfoActivity shows that the name, sex and birthday were saved,
        // not only shown.
        PersonalInfoActivity again = track(Robolectric.buildActivity(PersonalInfoActivity.class).setup());
        waitForText(again, R.id.activity_personal_info_textView_sex, "女");
        assertEquals("张三", text(again, R.id.activity_personal_info_textView_name));
        assertEquals("1990/05/06", text(again, R.id.activity_personal_info_textView_birthday));
        TestSupport.assertSentOverHttps("m=my.personInfo", "m=my.updatePersonInfo", "uploadApi.php?mode=1");
    }

    @Test
    public void savesTheSexWhenTheProfileFailedToLoad() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        // The personInfo request gets a null reply, so the screen can only show the stored
        // profile.
        TestSupport.replyTo("m=my.personInfo", null);
        PersonalInfoActivity info = track(Robolectric.buildActivity(PersonalInfoActivity.class).setup());
        waitForText(info, R.id.activity_personal_info_textView_sex, "保密"); // the stored profile
        click(info, R.id.activity_personal_info_linearLayout_sex);
        choose(info, "男");
        // 男 is stored as "1"; the check polls because the save happens off the main flow.
        waitUntil("sex saved", () -> "1".equals(MyApplication.getInstance().getBaseSharePreference().readUsersex()));
        assertEquals("男", text(info, R.id.activity_personal_info_textView_sex));
    }

    @Test
    public void identityCheckRefusesGapsThenSubmits() throws Exception {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        TestSupport.watchRequests();
        // One image in 相机 gives the album picker something to pick.
        putImages("相机", 1);
        PersonalInfoActivity info = openPersonalInfo();
        click(info, R.id.activity_personal_info_linearLayout_authentication);
        AuthenticationActivity auth = startNext(info, AuthenticationActivity.class);
        View submit = auth.findViewById(R.id.activity_authentication_btn);
        click(submit);
        waitForToast("请填写身份证姓名");
        ((TextView) auth.findViewById(R.id.activity_authentication_et_name)).setText("张三");
        ((TextView) auth.findViewById(R.id.activity_authentication_et_idcard)).setText("110105194912310021");
        click(submit);
        waitForToast("身份证号格式不正确");
        ((TextView) auth.findViewById(R.id.activity_authentication_et_idcard)).setText("11010519491231002X");
        click(submit);
        waitForToast("请上传正面照片");

        // The front comes from the album and the back from the camera, so both photo paths run in
        // one submission.
        click(auth, R.id.activity_authentication_iv_front);
        choose(auth, "从手机相册选择");
        pickFromAlbum(auth);
        click(submit);
        waitForToast("请上传背面照片");
        click(auth, R.id.activity_authentication_iv_behind);
        choose(auth, "拍照");
        answerCamera(auth);
        // The check screen must finish with GOCERTIFIED, which PersonalInfoActivity receives
        // through returnTo.
        submitAndReturn(info, auth, submit, PersonalInfoActivity.GOCERTIFIED);
        assertEquals("审核中", text(info, R.id.activity_personal_info_textView_authentication));
        TestSupport.assertSentOverHttps("uploadApi.php?mode=1", "m=my.identification");
    }

    @Test
    public void licenceCheckSubmitsBothPages() throws Exception {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        TestSupport.watchRequests();
        putImages("相机", 1);
        PersonalInfoActivity info = openPersonalInfo();
        click(info, R.id.activity_personal_info_linearLayout_driver);
        DriveAuthenticationActivity drive = startNext(info, DriveAuthenticationActivity.class);
        ((TextView) drive.findViewById(R.id.activity_drive_authentication_et_name)).setText("张三");
        ((TextView) drive.findViewById(R.id.activity_drive_authentication_et_idcard)).setText("11010519491231002X");
        // Both pages take the same single album image.
        int[] pages = {R.id.activity_drive_authentication_iv_front, R.id.activity_drive_authentication_iv_behind};
        for (int page : pages) {
            click(drive, page);
            choose(drive, "从手机相册选择");
            pickFromAlbum(drive);
        }
        submitAndReturn(info, drive, drive.findViewById(R.id.activity_drive_authentication_btn), PersonalInfoActivity.ISDRIVER);
        assertEquals("审核中", text(info, R.id.activity_personal_info_textView_driver));
        TestSupport.assertSentOverHttps("uploadApi.php?mode=1", "m=my.driver");
    }

    @Test
    public void multiPickListsAlbumsAndPreviewTogglesTheChoice() throws Exception {
        // 截图 is inserted after 相机, so its one image is the newest and its album is listed first.
        List<String> camera = putImages("相机", 3);
        putImages("截图", 1);
        // isSingle false with size 2 allows at most two pictures.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class)
                .putExtra("isSingle", false).putExtra("size", 2);
        TestPicActivity albums = track(Robolectric.buildActivity(TestPicActivity.class, pick).setup());
        RecyclerView buckets = albums.findViewById(R.id.activity_image_bucket_rv);
        layOut(buckets);
        assertEquals(Arrays.asList("截图(1)", "相机(3)"), TestSupport.texts(buckets));

        // Position 1 is 相机, following the order asserted above.
        click(child(buckets, 1, R.id.item_image_bucket_ll));
        ImageGridActivity grid = startNext(albums, ImageGridActivity.class);
        RecyclerView cells = grid.findViewById(R.id.activity_image_grid_rv);
        layOut(cells);
        // Cells 0 and 1 are chosen and the third tap is refused with the toast; the second chosen
        // cell shows 2.
        for (int i = 0; i < 3; i++) {
            click(child(cells, i, R.id.item_image_grid_rl));
        }
        waitForToast("最多选择2张图片");
        assertEquals("2", ((TextView) child(cells, 1, R.id.item_image_grid_tv_num)).getText().toString());

        click(child(cells, 0, R.id.item_image_grid_iv));
        PhotoDetailsActivity preview = startNext(grid, PhotoDetailsActivity.class);
        // Preview opens at the tapped cell, 1 of the 3 images in the album.
        assertEquals("1/3", text(preview, R.id.activity_photo_details_tv_title));
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.activity_photo_details_vp)).setCurrentItem(1);
        assertEquals("2/3", text(preview, R.id.activity_photo_details_tv_title));
        assertEquals("已选", text(preview, R.id.activity_photo_details_tv_select));
        // Page 2 shows cell 1, which is already chosen; tapping deselects it, leaving 1 of 2.
        click(preview, R.id.activity_photo_details_rl_select);
        assertEquals("完成(1/2)", text(preview, R.id.activity_photo_details_btn));
        click(preview, R.id.activity_photo_details_btn);

        returnTo(grid, preview);
        assertTrue(grid.isFinishing());
        returnTo(albums, grid);
        assertEquals(TestPicActivity.CHOOSEMULTIPHOTORESULT, shadowOf(albums).getResultCode());
        // Only cell 0 remains. It is camera.get(2), the newest 相机 image, because Album returns
        // rows newest first.
        assertEquals(Arrays.asList(camera.get(2)), shadowOf(albums).getResultIntent().getSerializableExtra("drr"));
    }

    // ---------- helpers ----------

    private <T extends Activity> T track(ActivityController<T> controller) {
        // Tracked controllers are destroyed in tearDown.
        started.add(controller);
        return controller.get();
    }

    private Activity openMyTab() {
        final Activity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        click(main, R.id.main_tab_my);
        // Only a logged-in user's profile loads; logged out, the wait would time out.
        if (!MyApplication.getInstance().getBaseSharePreference().readUserId().isEmpty()) {
            waitForText(main, R.id.photo_text, "400-800-1234");
        }
        return main;
    }

    private PersonalInfoActivity openPersonalInfo() {
        Activity main = openMyTab();
        click(main, R.id.fragment_my_ll_info);
        PersonalInfoActivity info = startNext(main, PersonalInfoActivity.class);
        // Waits for the new account's default sex, so later steps start from a loaded profile.
        waitForText(info, R.id.activity_personal_info_textView_sex, "保密");
        return info;
    }

    /**
     * Shared poll for the progress dialog to close after a photo is handled.
     */
    private static final Callable<Boolean> PROGRESS_GONE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return !CustomProgress.dialogIshowing();
        }
    };

    /** Hands the callee's result to the caller, as the system does when the callee finishes. */
    private static void returnTo(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        // Uses the callee's own intent as the request, together with its result code and data;
        // idling then runs the handlers the result posts.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps an option of the screen's ChooseDialogFragment. */
    private static void choose(FragmentActivity activity, String option) {
        // The option dialog is looked up by its tag; it must already be showing, or the next line
        // throws.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseDialogFragment");
        RecyclerView options = dialog.getDialog().findViewById(R.id.dialog_fragment_choose_layout_rv);
        layOut(options);
        click(find(options, option));
    }

    /**
     * Lays the view out at a fixed 480x1600, because a RecyclerView binds holders only during
     * layout; without this, child() would find no holder.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static View child(RecyclerView list, int position, int id) {
        // Throws if the position has no bound holder, so layOut must run first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Answers the screen's camera intent with a photo written where the screen asked for it. */
    private static void answerCamera(Activity activity) throws Exception {
        // The screen's next started intent must be the camera capture.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the output URI, placed under FileUtils.SDPATH2.
        writeJpeg(new File(FileUtils.SDPATH2, output.getLastPathSegment()));
        // No data intent is passed, since the photo already sits at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil("photo compressed", PROGRESS_GONE);
    }

    /** TestPicActivity opens the newest album; its first image is picked and handed back. */
    private static void pickFromAlbum(Activity activity) {
        TestPicActivity albums = startNext(activity, TestPicActivity.class);
        // TestPicActivity starts PImageGridActivity for the album it opens.
        PImageGridActivity grid = startNext(albums, PImageGridActivity.class);
        RecyclerView cells = grid.findViewById(R.id.activity_image_grid_rv);
        layOut(cells);
        click(child(cells, 0, R.id.item_image_grid_iv));
        // Results are delivered innermost first: grid to albums, then albums to the screen.
        returnTo(albums, grid);
        returnTo(activity, albums);
        waitUntil("photo compressed", PROGRESS_GONE);
    }

    private static void submitAndReturn(PersonalInfoActivity info, Activity check, View submit, int result) {
        click(submit);
        waitForToast("提交成功，请等待审核");
        // The check screen must have set this result code before returnTo passes it on.
        assertEquals(result, shadowOf(check).getResultCode());
        returnTo(info, check);
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // 64x48 pixels, so a square crop keeps 48 on each side (see the avatar check).
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Writes count photos into an album of the device's storage and MediaStore; returns their paths, oldest first. */
    private static List<String> putImages(String album, int count) throws Exception {
        List<String> paths = new ArrayList<>();
        // Each album gets its own directory, and file names repeat only across albums.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(album);
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + i + ".jpg");
            writeJpeg(file);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // The name's hash is the bucket ID, so every image of one album shares it.
            values.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
            // DATE_ADDED is the row's index across all albums, so later inserts count as newer.
            values.put(MediaStore.Images.Media.DATE_ADDED, Album.rows.size());
            // This insert lands in Album, the provider registered in setUp.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * The device's image store for the test, set up in place of the MediaStore provider that Robolectric registers,
     * so that the test holds the rows the album screens read: rows newest first.
     */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test reaches the rows
         * through the class.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks the rows backwards so the newest comes first; the selection and sort order are
            // ignored.
            for (int r = rows.size() - 1; r >= 0; r--) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _ID is the row's index, the same number that insert appends to the returned
                    // URI.
                    row[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? r : rows.get(r).get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // For example, the third insert returns the URI ending in /2.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size() - 1));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes nothing; only insert and query change or read rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
