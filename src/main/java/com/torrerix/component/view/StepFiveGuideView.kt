/*
 * Shows a guide for one of four board game types, chosen by the chessType field of data parsed
 * from JSON. setDataJson must run before onCreate, since onCreate adds the inflated layout and
 * calls initView, which reads data only once to set the title, fill the section list and attach
 * the adapter. If data is null or chessType is not 1 to 4, the title is left unset and the adapter
 * gets an empty list. Tapping an item opens StepFiveGuideActivity with the value the adapter
 * reports and the same data object, and the back button finishes the hosting activity.
 */
package com.torrerix.component.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.activity.StepFiveGuideActivity
import com.torrerix.component.adapter.StepFiveGuideAdapter
import com.torrerix.component.data.StepFiveGuideAdapterData
import com.torrerix.component.data.StepFiveGuideViewData
import com.torrerix.component.databinding.ComponentStepFiveGuideViewBinding

/**
 * 走法指南视图控件
 */
class StepFiveGuideView(context: Context, attrs: AttributeSet?) : JsonBaseView(context, attrs) {

    /**
     * Constructor for creating the view in code, with no XML attributes.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Inflated with no parent, so the layout only appears once onCreate adds binding.root as a
     * child of this view.
     */
    private val binding = ComponentStepFiveGuideViewBinding.inflate(LayoutInflater.from(context))

    //数据
    private var data: StepFiveGuideViewData? = null

    //数据
    private val list = mutableListOf<StepFiveGuideAdapterData>()

    override fun onCreate() {
        addView(binding.root)
        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        // Replaces data on each call, but the screen is only built from it in initView, so a call
        // after onCreate changes neither the title nor the list.
        data = Gson().fromJson(dataJson, StepFiveGuideViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    /**
     * 设置View配置数据
     */
    override fun setViewJson(viewJson: String) {

    }

    //初始化view
    private fun initView() {
        // Loads the back icon from a remote image into the back button view.
        Glide.with(context)
            .load("https://cdn.example/upload/20250526/066827abd63547aa9d8032c8362562d5.png")
            .into(binding.stepGuideBack)
        // Back closes the whole hosting activity returned by requireActivity, not just this view.
        binding.stepGuideBack.setOnClickListener {
            requireActivity().finish()
        }
        // A null data gives a null subject, which matches no branch, so nothing is added and the
        // title stays as the layout sets it.
        when(data?.chessType){
            // Type 1 adds five sections, while types 2, 3 and 4 add four each; entries are
            // appended to list, not replacing earlier ones.
            1 -> {
                binding.stepGuideTitle.text = "五子棋"
                list.add(
                    StepFiveGuideAdapterData(
                        "五子棋的起源",
                        "相传中华民族的祖先轩辕黄帝无意之中画下了十七条横线十条竖线，这无意中的发明..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "五子棋的基本规则",
                        "一、五子棋的基本下法\n" +
                                "1.对局开始时，棋盘为空，双方轮流..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "五子棋的技巧图解",
                        "1、斜线比直线更有威力，因而尽可能发展斜线 下图是典型的斜线攻击手段，在走出..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "五子棋的技巧口诀",
                        "1、先手要攻，后手要守\n" +
                                "这句话的表面意思应该很容易理解..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "五子棋的必胜技巧",
                        "五子棋是一种非常经典的棋类游戏，在全球范围内广受欢迎。而要在游戏中取得胜利..."
                    )
                )
            }
            // Type 2 sets its own title and adds four sections in the same title-then-body form.
            2->{
                binding.stepGuideTitle.text = "围棋"
                list.add(
                    StepFiveGuideAdapterData(
                        "围棋的起源",
                        "被人们形象地比喻为黑白世界的围棋，是我国在文化方面的一项创造发明，同时也是人..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "围棋的基本规则",
                        "一、围棋规则。\n" +
                                "（一）棋盘与棋子。..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "围棋的技巧口诀",
                        "围棋布局是指在开局时，将棋子放置在棋盘上的一系列策略和技巧。合理的布局..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "围棋的必胜技巧",
                        "围棋是一种古老流行于中国的棋类游戏，它有着悠久的历史文化底蕴和优秀的棋艺追求..."
                    )
                )
            }
            // Type 3 also adds four sections; its text blocks are kept exactly as written,
            // including any leading space.
            3->{
                binding.stepGuideTitle.text = "象棋"
                list.add(
                    StepFiveGuideAdapterData(
                        "象棋的起源",
                        " 据我国最早的传说，象棋是虞舜为了教他的弟弟下棋发明的，因他的弟弟名字..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "象棋的基本规则",
                        "（一）赛制\n" +
                                "1．赛制：实行抽签淘汰制，三局两胜，取前3名..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "象棋的技巧口诀",
                        "撇步攻击，马走日：象棋中的攻击方式有很多种，而撇步攻击是其中一种..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "象棋的必胜技巧",
                        "首先，象棋必胜的技巧之一就是要全面掌握棋盘的形势。棋盘上有32颗棋子，每一颗棋子..."
                    )
                )
            }
            // Type 4 adds four sections, the third of which holds move rules instead of tips.
            4->{
                binding.stepGuideTitle.text = "国际象棋"
                list.add(
                    StepFiveGuideAdapterData(
                        "国际象棋的起源",
                        "关于国际象棋的产生，国际上流传着一个有趣的故事。据说2000年以前，印度有一个..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "国际象棋的基本规则",
                        "国际象棋是一种双人对弈的棋类游戏，其棋盘为8x8的方格，每方各有16枚棋子。以下..."
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "国际象棋的走法教程",
                        "（一）国际象棋教程：特殊走法\n" +
                                "1、王车易位"
                    )
                )

                list.add(
                    StepFiveGuideAdapterData(
                        "国际象棋的必胜技巧",
                        "国际象棋是一种非常受欢迎的棋类游戏，它需要玩家在一个棋盘上摆放棋子并进..."
                    )
                )
            }
        }
        // A vertical linear layout shows the sections one under another in the order they were
        // added.
        binding.stepGuideRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter receives list and data directly; its click callback passes a value that is
        // sent as the "title" extra, and the view's whole data object goes as the "data" extra.
        val adapter = StepFiveGuideAdapter(list,data) {
            requireActivity().startActivity(Intent(context,StepFiveGuideActivity::class.java).apply {
                putExtra("title",it)
                putExtra("data",this@StepFiveGuideView.data)
            })
        }
        // Attached only after list is filled, so the first layout already shows every section.
        binding.stepGuideRecycler.adapter=adapter
    }
}
