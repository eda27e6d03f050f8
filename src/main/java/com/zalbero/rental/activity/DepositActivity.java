/*
 * Shows the user's deposit amount and whether it has been paid. When it is unpaid, a button hands
 * the amount to PayActivity as a deposit payment.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.view.EaseTitleBar;

/**
 * 我的押金: extras "status" ("1" paid) and "money" (amount paid, or due); the due amount is paid on
 * PayActivity (type "3").
 */
public class DepositActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的押金");
        titleBar.leftBack(this);

        // Declared final so the pay listener can read it; the same amount is shown whether it is
        // paid or still due.
        final String money = getIntent().getStringExtra("money");
        TextView statusText = (TextView) findViewById(R.id.activity_deposit_tv_status);
        ((TextView) findViewById(R.id.activity_deposit_tv_money)).setText("¥" + money);
        // Only the exact string "1" counts as paid. A missing or other status shows the unpaid
        // text and the pay button.
        if (TextUtils.equals("1", getIntent().getStringExtra("status"))) {
            statusText.setText("押金已缴纳");
        } else {
            statusText.setText("押金未缴纳，需缴纳");
            // Only this unpaid branch makes the button visible and attaches a listener to it.
            View pay = findViewById(R.id.activity_deposit_bt_pay);
            pay.setVisibility(View.VISIBLE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DepositActivity.this, PayActivity.class);
                    // Type "3" makes PayActivity read the amount from "money" and create the order
                    // with payOrder, passing "" as the id because none is given here.
                    intent.putExtra("type", "3");
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
