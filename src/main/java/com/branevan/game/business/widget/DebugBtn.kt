package com.branevan.game.business.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/** The debug entry on the game screen; GameBusinessSdk.initDebugPage shows it in debug mode. */
class DebugBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
