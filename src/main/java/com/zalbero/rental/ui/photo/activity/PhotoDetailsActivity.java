/*
 * Pages through the images passed in the intent extra "dataList", starting at "position", and lets
 * the user toggle the shown image's path in the chosen list "drr", capped at "size". refresh() is
 * the only place that brings the page counter, the select label and the commit button text in line
 * with the current page and drr. Each refresh also sets a CHOOSEMULTIPHOTORESULTUNDO result
 * carrying drr, so leaving by back still hands the edited list over. The commit button replaces
 * that result with CHOOSEMULTIPHOTORESULT before finishing.
 */
package com.zalbero.rental.ui.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.ui.photo.bean.ImageItem;
import com.zalbero.rental.utils.zoom.ViewPagerFixed;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of an album's images ("dataList", from "position"), paged; 选择 toggles the shown image in
 * the chosen paths "drr" (at most "size"). 完成 returns CHOOSEMULTIPHOTORESULT with "drr", leaving
 * returns CHOOSEMULTIPHOTORESULTUNDO with "drr".
 */
public class PhotoDetailsActivity extends BaseActivity {

    @BindView(R.id.activity_photo_details_rl)
    RelativeLayout rl_title;
    @BindView(R.id.activity_photo_details_tv_title)
    TextView tv_title;
    @BindView(R.id.activity_photo_details_tv_select)
    TextView tv_select;
    @BindView(R.id.activity_photo_details_vp)
    ViewPagerFixed mViewPager;
    @BindView(R.id.activity_photo_details_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.activity_photo_details_btn)
    Button btn_commit;

    /**
     * The album images; an index into this list is the same as a pager position.
     */
    private List<ImageItem> dataList;
    /**
     * Chosen image paths, matched by string equality through contains and remove.
     */
    private ArrayList<String> drr;
    /**
     * Upper bound on drr's size; it is 9 when the caller passes no "size".
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_details);
        ButterKnife.bind(this);
        // Both lists must be in the intent, because the adapter and refresh() read them straight
        // away.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
        drr = (ArrayList<String>) getIntent().getSerializableExtra("drr");
        size = getIntent().getIntExtra("size", 9);
        // Each page is a fresh ImageView that also serves as the page's key object, so
        // isViewFromObject compares identity and destroyItem removes that same view.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoDetailsActivity.this);
                // The application context is given to Glide, and the icon_empty drawable is shown
                // when a path fails to load.
                Glide.with(MyApplication.getInstance()).load(dataList.get(position).getImagePath()).error(R.drawable.icon_empty).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Swipes re-run refresh() so the counter and the select state follow the page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        // smoothScroll false jumps straight to the page. If the target is already page 0,
        // onPageSelected does not fire, which is why refresh() is called explicitly next.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        refresh();
    }

    private void refresh() {
        // For example, item index 2 of 10 images shows "3/10".
        tv_title.setText((mViewPager.getCurrentItem() + 1) + "/" + dataList.size());
        boolean chosen = drr.contains(dataList.get(mViewPager.getCurrentItem()).getImagePath());
        tv_select.setText(chosen ? "已选" : "选择");
        tv_select.setSelected(chosen);
        btn_commit.setText("完成(" + drr.size() + "/" + size + ")");
        // Setting the result here means a finish() from the back row or the back key returns the
        // current drr.
        setResult(TestPicActivity.CHOOSEMULTIPHOTORESULTUNDO, new Intent().putExtra("drr", drr));
    }

    @OnClick({R.id.activity_photo_details_btn, R.id.activity_photo_details_rl_back, R.id.activity_photo_details_rl_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_photo_details_btn:
                // This replaces the undo result that refresh() last set.
                setResult(TestPicActivity.CHOOSEMULTIPHOTORESULT, new Intent().putExtra("drr", drr));
                finish();
                break;
            case R.id.activity_photo_details_rl_back:
                finish();
                break;
            case R.id.activity_photo_details_rl_select:
                String path = dataList.get(mViewPager.getCurrentItem()).getImagePath();
                // Removing is always allowed. Adding stops at the cap: with size 9 and 9 chosen, a
                // tenth only shows the toast and drr stays the same.
                if (drr.contains(path)) {
                    drr.remove(path);
                } else if (drr.size() >= size) {
                    showToast("最多选择" + size + "张图片");
                } else {
                    drr.add(path);
                }
                refresh();
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
