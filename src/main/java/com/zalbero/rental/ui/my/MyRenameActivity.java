/*
 * Edits one text value passed in by the caller and returns it with result code 10000 when saved.
 */
package com.zalbero.rental.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.view.EaseTitleBar;

/**
 * 修改资料: edits the text given as "content" under the title "title"; 保存 returns 10000 with the new
 * "content".
 */
public class MyRenameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rename);
        // title serves as the screen title, the input hint and the message shown for empty input.
        final String title = getIntent().getStringExtra("title");
        final EditText et_content = (EditText) findViewById(R.id.activity_my_rename_et);
        et_content.setHint("请输入" + title);
        et_content.setText(getIntent().getStringExtra("content"));
        // Puts the cursor after the prefilled text.
        et_content.setSelection(et_content.getText().length());
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                // Whitespace-only input is refused with a toast, and no result is set.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入" + title);
                    return;
                }
                // Callers must test for 10000, not RESULT_OK. Leaving by back sets no result here,
                // so the caller gets RESULT_CANCELED with no data.
                setResult(10000, new Intent().putExtra("content", content));
                finish();
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
