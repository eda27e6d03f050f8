/*
 * Shows one album's images in a three-column grid and returns the path of the tapped image to the
 * caller.
 */
package com.zalbero.rental.ui.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.ui.photo.adapter.PmageGridAdapter;
import com.zalbero.rental.ui.photo.bean.ImageItem;
import com.zalbero.rental.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Single pick from one album ("album", "dataList"): a tap returns CHOOSESINGLEPHOTORESULT with the
 * image's path as "uri".
 */
public class PImageGridActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra("album"));
        titleBar.leftBack(this);
        // The album's image list comes from the caller; each item's path is read only when it is
        // tapped.
        final List<ImageItem> dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_image_grid_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        PmageGridAdapter adapter = new PmageGridAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view with a listener returns at once. No selection state is
                // kept, and leaving by back sets no result.
                setResult(TestPicActivity.CHOOSESINGLEPHOTORESULT, new Intent().putExtra("uri", dataList.get(position).getImagePath()));
                finish();
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
