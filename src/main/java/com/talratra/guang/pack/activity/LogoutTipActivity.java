/*
 * A page built in code that shows one fixed tip and an exit button. Both the button and back
 * finish this activity and the ones below it with the same affinity, so neither returns to an
 * earlier page.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when the account service reports this account as logged out (cancelled): the app
 * cannot be used with it. Closing the page leaves the app.
 */
public class LogoutTipActivity extends Activity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LogoutTipActivity.class);
        // A context that is not an Activity needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(this);
        tip.setTextSize(18);
        tip.setGravity(Gravity.CENTER);
        // These texts are fixed strings, not resources, so they do not follow the device language.
        tip.setText("账号已注销");
        root.addView(tip);
        Button close = new Button(this);
        close.setText("退出");
        close.setOnClickListener(v -> finishAffinity());
        root.addView(close);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
