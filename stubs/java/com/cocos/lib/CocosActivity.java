// Stand-in for the Cocos Creator engine's Java side (com.cocos.lib), which the registry does not
// serve: the engine is not rebuilt (README: Stand-ins).
package com.cocos.lib;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompatActivity (the engine's own, from Cocos Creator 3.6, is built on the games-activity
 * GameActivity, an AppCompatActivity) whose content is mRootLayout, an empty FrameLayout made by initView.
 */
public class CocosActivity extends AppCompatActivity {
    protected FrameLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        mRootLayout = new FrameLayout(this);
        setContentView(mRootLayout);
    }
}
