package com.torrerix.component.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.ComponentApi
import com.torrerix.component.R
import com.torrerix.component.activity.PlanAddActivity
import com.torrerix.component.example.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp-mdpi")
class ExploreD {
    @Test
    fun plan() {
        initComponentApi()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ComponentApi.provideFragment("page://fragment.PlanFragment")
        println("fragment: " + fragment.javaClass + " args " + fragment.arguments)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle(100)
        println("texts: " + fragment.view!!.texts())
        println("bg: " + fragment.view!!.background)
        fragment.view!!.findViewById<View>(R.id.planIvNullAdd).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        println("started: " + started?.intent + " extras " + started?.intent?.extras?.keySet())
        val add = Robolectric.buildActivity(PlanAddActivity::class.java, started.intent).setup().get()
        add.findViewById<EditText>(R.id.plan_add_name).setText("早起")
        add.findViewById<EditText>(R.id.plan_add_content).setText("七点前起床")
        add.findViewById<View>(R.id.plan_add_save).performClick()
        val sa = shadowOf(add)
        println("result " + sa.resultCode + " " + sa.resultIntent.extras)
        shadowOf(activity).receiveResult(started.intent, sa.resultCode, sa.resultIntent)
        settle(5)
        val recycler = fragment.view!!.findViewById<RecyclerView>(R.id.planRecycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)); recycler.layout(0,0,400,1000)
        println("after add: " + fragment.view!!.texts())
        val checkIn = recycler.find<TextView>().first { it.text == "打卡" }
        checkIn.performClick()
        settle(5)
        println("after checkin: " + fragment.view!!.texts())
    }
}
