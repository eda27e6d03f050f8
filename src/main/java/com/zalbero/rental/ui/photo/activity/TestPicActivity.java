/*
 * Entry point of the photo picker. It loads the device's image albums through AlbumHelper, at once
 * opens the first album in either the single-pick grid (PImageGridActivity) or the multi-pick grid
 * (ImageGridActivity), and also lists every album so another can be chosen. A confirmed result
 * from a grid is passed back to this activity's caller unchanged, and this activity then finishes.
 * The drr list holds the current multi-selection and is handed to each grid launch, so picks carry
 * over between albums.
 */
package com.zalbero.rental.ui.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.ui.photo.AlbumHelper;
import com.zalbero.rental.ui.photo.adapter.ImageBucketAdapter;
import com.zalbero.rental.ui.photo.bean.ImageBucket;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * The request codes (21, 22) and result codes (23–25) are agreed values shared with the grid
 * activities; the result codes are passed to setResult in place of RESULT_OK.
 */
public class TestPicActivity extends BaseActivity {

    //选择多个相片
    public static final int CHOOSEMULTIPHOTO = 22;
    //选择单个相片
    public static final int CHOOSESINGLEPHOTO = 21;
    //返回选择多个相片的结果
    public static final int CHOOSEMULTIPHOTORESULT = 24;
    //取消选择多个相片的结果
    public static final int CHOOSEMULTIPHOTORESULTUNDO = 25;
    //返回选择单个相片的结果
    public static final int CHOOSESINGLEPHOTORESULT = 23;


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_image_bucket_rv)
    RecyclerView mRecyclerView;

    ImageBucketAdapter adapter;
    AlbumHelper helper;
    List<ImageBucket> dataList;

    /**
     * Set once from the launching intent; drr is also replaced when a multi-pick grid returns the
     * cancel code.
     */
    private boolean isSingle;
    private List<String> drr;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        ButterKnife.bind(this);

        titleBar.setTitle("选择相册");
        titleBar.setRightText("取消");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // isSingle defaults to true and size (the maximum number of picks) defaults to 9 when the
        // caller omits them.
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        // May be null when the caller passes no earlier selection; it is forwarded as is.
        drr = (List<String>) getIntent().getSerializableExtra("drr");
        size = getIntent().getIntExtra("size", 9);

        // init must run before getImagesBucketList; the application context is passed so the
        // helper does not hold this activity.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        dataList = helper.getImagesBucketList();
        // With no albums it finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (dataList == null || dataList.size() <= 0) {
            showToast("相册无照片");
            finish();
        } else {
            //直接打开第一个相册
            if (isSingle) {
                // The grid opens on top of this activity, so backing out of it reveals the album
                // list built by initView.
                Intent intent = new Intent(TestPicActivity.this, PImageGridActivity.class);
                intent.putExtra("album", dataList.get(0).bucketName);
                intent.putExtra("dataList", dataList.get(0).imageList);
                startActivityForResult(intent, CHOOSESINGLEPHOTO);
            } else {
                Intent intent = new Intent(TestPicActivity.this,
                        ImageGridActivity.class);
                intent.putExtra("album", dataList.get(0).bucketName);
                intent.putExtra("dataList", dataList.get(0).imageList);
                intent.putExtra("drr", (Serializable) drr);
                intent.putExtra("size", size);
                startActivityForResult(intent, CHOOSEMULTIPHOTO);
            }
            // Runs after the grid launch so the album list is ready when the grid returns.
            initView();
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageBucketAdapter(dataList);
        adapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(adapter);

        // Fires for the row view the adapter registers with addOnClickListener; position indexes
        // dataList, the same list the adapter shows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSingle) {
                    Intent intent = new Intent(TestPicActivity.this, PImageGridActivity.class);
                    intent.putExtra("album", dataList.get(position).bucketName);
                    intent.putExtra("dataList", dataList.get(position).imageList);
                    startActivityForResult(intent, CHOOSESINGLEPHOTO);
                } else {
                    Intent intent = new Intent(TestPicActivity.this,
                            ImageGridActivity.class);
                    intent.putExtra("album", dataList.get(position).bucketName);
                    intent.putExtra("dataList", dataList.get(position).imageList);
                    // Passes the latest drr, which the cancel result below may have updated, so
                    // selections from other albums are kept.
                    intent.putExtra("drr", (Serializable) drr);
                    intent.putExtra("size", size);
                    startActivityForResult(intent, CHOOSEMULTIPHOTO);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSESINGLEPHOTO:
                // Any other result code, such as a plain back press, leaves the album list open.
                if (resultCode == CHOOSESINGLEPHOTORESULT) {
                    if (data != null) {
                        // The grid's intent is forwarded unchanged under the same code, so the
                        // caller reads the grid's extras directly.
                        setResult(CHOOSESINGLEPHOTORESULT, data);
                    }
                    finish();
                }
                break;
            case CHOOSEMULTIPHOTO:
                if (resultCode == CHOOSEMULTIPHOTORESULT) {
                    if (data != null) {
                        setResult(CHOOSEMULTIPHOTORESULT, data);
                    }
                    finish();
                } else if (resultCode == CHOOSEMULTIPHOTORESULTUNDO) {
                    drr = (List<String>) data.getSerializableExtra("drr");
                }
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.title_bar_bg;
    }
}
