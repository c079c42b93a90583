/*
 * A page built in code that shows the saved stop-operation title and content. start opens it from
 * any context, and onCreate reads both texts from the APP_OPERATION_STATUS store. Back closes the
 * task's activities instead of returning to an earlier page.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.KeyValueStore;

/**
 * The service-stop notice: the title and content the attribution server sent (saved by
 * OperationStatusManager). It cannot be dismissed into the app: back leaves the app.
 */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyValueStore store = new KeyValueStore(this, "APP_OPERATION_STATUS");
        String title = store.getString("APP_STOP_OPERATION_TITLE");
        String content = store.getString("APP_STOP_OPERATION_CONTENT");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels and truncates, so a density of 2.625 gives 63.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // An empty or missing title leaves the title view out entirely. Missing content is shown
        // as empty text.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(this);
            titleView.setTextSize(20);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            root.addView(titleView);
        }
        TextView contentView = new TextView(this);
        contentView.setTextSize(16);
        contentView.setText(content != null ? content : "");
        root.addView(contentView);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this page and the activities below it that share its affinity.
        // super is not called, so the default back handling never runs.
        finishAffinity();
    }
}
