/*
 * Lets the user pick several images from one album, keeping the chosen paths in drr, which the
 * adapter and the preview screen share. Tapping the corner toggles a path within the size limit,
 * and tapping the image opens PhotoDetailsActivity with the current choice. After each change,
 * refresh brings the item flags, the adapter and the title counter back in step. refresh also sets
 * the undo result each time, so leaving by back returns the latest drr.
 */
package com.zalbero.rental.ui.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.ui.photo.adapter.ImageGridAdapter;
import com.zalbero.rental.ui.photo.bean.ImageItem;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi pick from one album ("album", "dataList"), starting from the chosen paths "drr", at most
 * "size". The corner toggles an image, the image opens the preview; 完成 returns
 * CHOOSEMULTIPHOTORESULT with "drr", leaving returns CHOOSEMULTIPHOTORESULTUNDO with "drr".
 */
public class ImageGridActivity extends BaseActivity {
    /**
     * Request code for the preview screen.
     */
    private static final int PREVIEW = 1;

    private EaseTitleBar titleBar;
    private ImageGridAdapter adapter;
    private ArrayList<ImageItem> dataList;
    /**
     * Chosen image paths in the order they were picked; the adapter is given this list.
     */
    private ArrayList<String> drr;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra("album"));
        titleBar.leftBack(this);
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(TestPicActivity.CHOOSEMULTIPHOTORESULT, new Intent().putExtra("drr", drr));
                finish();
            }
        });
        dataList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("dataList");
        List<String> chosen = (List<String>) getIntent().getSerializableExtra("drr");
        // Copied into a new list so it can be edited here. A missing extra starts with an empty
        // choice.
        drr = chosen == null ? new ArrayList<String>() : new ArrayList<>(chosen);
        // Defaults to 9 when the caller sends no limit.
        size = getIntent().getIntExtra("size", 9);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_image_grid_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageGridAdapter(dataList, drr);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Any other child view that reports a click is treated as the select toggle.
                if (view.getId() == R.id.item_image_grid_iv) {
                    Intent intent = new Intent(ImageGridActivity.this, PhotoDetailsActivity.class);
                    intent.putExtra("dataList", dataList);
                    intent.putExtra("position", position);
                    intent.putExtra("drr", drr);
                    intent.putExtra("size", size);
                    startActivityForResult(intent, PREVIEW);
                    return;
                }
                String path = dataList.get(position).getImagePath();
                // Removing is always allowed, but adding stops at the limit. For example, with
                // size 9 and 9 already chosen, a tenth tap only shows the toast and leaves drr
                // unchanged.
                if (drr.contains(path)) {
                    drr.remove(path);
                } else if (drr.size() >= size) {
                    showToast("最多选择" + size + "张图片");
                    return;
                } else {
                    drr.add(path);
                }
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        // Flags are rebuilt from drr on every call, so they cannot drift from the chosen paths.
        for (ImageItem item : dataList) {
            item.setSelected(drr.contains(item.getImagePath()));
        }
        adapter.setData(drr);
        titleBar.setRightText("完成(" + drr.size() + "/" + size + ")");
        // Set on every refresh so that leaving by back also returns the current choice.
        setResult(TestPicActivity.CHOOSEMULTIPHOTORESULTUNDO, new Intent().putExtra("drr", drr));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW && data != null) {
            // The preview's returned list replaces drr, keeping the changes made there. A preview
            // closed without data changes nothing.
            drr = (ArrayList<String>) data.getSerializableExtra("drr");
            refresh();
            // When the preview was confirmed, its result is passed straight through and this
            // screen closes too.
            if (resultCode == TestPicActivity.CHOOSEMULTIPHOTORESULT) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
