/*
 * Shows a greeting card template and lets the user fill two photo slots, then saves the scrollable
 * card to the gallery. It reads a view-data extra and a template extra to theme the text and
 * backgrounds, and takes the title and statement from GreetingData by the view data's type.
 * onViewInflate runs initView before initData, so the extras are loaded before the lookup. The
 * isIvPhoto1 flag is set by each photo click and read later in the picker callback, which puts the
 * picture in the matching slot.
 */
package com.torrerix.component.activity

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.bumptech.glide.Glide
import com.torrerix.component.data.GreetingCardTempleData
import com.torrerix.component.data.GreetingCardTempleViewData
import com.torrerix.component.data.GreetingData
import com.torrerix.component.databinding.ComponentActivityGreetingCommonTempleTypeBinding
import com.torrerix.component.util.BitmapUtil
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TorreRixAuditImageUtil
import com.torrerix.component.util.PermissionUtil
import com.torrerix.component.util.fileSelection.SelectPicture

/**
 * @description: 问候语模板页面
 */

class GreetingCommonTempleActivity : BaseActivity<ComponentActivityGreetingCommonTempleTypeBinding>() {
    private var viewData: GreetingCardTempleViewData? = null
    private var itemTemple: GreetingCardTempleData.TempleData? = null
    private var selectPhotoUri: Uri? = null
    /**
     * Chooses the slot for the next picked photo: true means ivPhoto1, false means ivPhoto2.
     */
    private var isIvPhoto1=true


    override fun onViewInflate() {
        initView()
        initData()
    }

    override fun createViewBinding(): ComponentActivityGreetingCommonTempleTypeBinding {
        return ComponentActivityGreetingCommonTempleTypeBinding.inflate(layoutInflater)
    }

    private fun initView() {
        viewData = intent.getSerializableExtra("viewData") as GreetingCardTempleViewData
        itemTemple = intent.getSerializableExtra("otherItem") as GreetingCardTempleData.TempleData
        if (viewData == null || itemTemple == null) {
            return
        }
        viewData!!.run {
            // themeColor is also passed to Color.parseColor for downLoad, so it must be a colour
            // string that parseColor accepts, or that call throws.
            binding.tv1.setThemeColor(themeColor)
            binding.tv4.setThemeColor(themeColor)
            binding.tv5.setThemeColor(themeColor)
            binding.tv6.setThemeColor(themeColor)
            binding.downLoad.setTextColor(Color.parseColor(themeColor))
        }
        // The template's own image goes into ivBg, apart from the page background set below.
        GlideUtils.setBackgroundImg(itemTemple!!.templeBgImg, binding.ivBg)


        // A non-blank bgImgUrl takes priority; only when it is blank is a top-to-bottom gradient
        // built from the start and end colours.
        if (viewData!!.bgImgUrl.isNotBlank()) {
            GlideUtils.setBackgroundImg(viewData!!.bgImgUrl, binding.root)
        } else {
            val colors = intArrayOf(Color.parseColor(viewData!!.bgColorStart), Color.parseColor(viewData!!.bgColorEnd))
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            binding.root.background = drawable
        }

        binding.ivPhoto1.setOnClickListener {
            isIvPhoto1=true
            searchPickPicture()
        }

        binding.ivPhoto2.setOnClickListener {
            isIvPhoto1=false
            searchPickPicture()
        }

        binding.back.setOnClickListener {
            finish()
        }

        binding.downLoad.setOnClickListener {
            downLoad()
        }
    }


    private fun initData() {
        // Runs after initView. If the map has no entry for the type, data is null and both texts
        // are set to null.
        val data = GreetingData.INSTANCE.getDataMap()[viewData?.type]
        binding.tv1.text = data?.title
        binding.tv6.text=data?.statement
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val searchPicLauncher = registerForActivityResult(SelectPicture()) { result ->
        if (result.isSuccess && result.uri != null) {
            selectPhotoUri = result.uri
            // If the URI cannot be turned into a bitmap, neither slot changes. selectPhotoUri
            // keeps only the latest pick, whichever slot it went to.
            BitmapUtil.uriToBitmap(this, selectPhotoUri.toString())?.let { bitMap ->
                // Load the picked picture into whichever photo slot was tapped
                if (isIvPhoto1) {
                    Glide.with(this).load(bitMap).into(binding.ivPhoto1)
                } else {
                    Glide.with(this).load(bitMap).into(binding.ivPhoto2)
                }
            }
        }
    }

    private fun searchPickPicture() {
        // Photos are read with READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before it.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        // The picker is launched from the callback passed to requestPermission.
        PermissionUtil.requestPermission(this, permission, "请允许使用储存权限，以使用图片上传功能") {
            searchPicLauncher.launch(null)
        }
    }

    private fun downLoad() {
        // Both branches run the same save steps, so keep them in step when changing either. From
        // API 29 the card goes through MediaStore, which needs no storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Scrolls the card back to the top before saveScrollViewToGallery is called; the toast
            // follows once that call returns.
            binding.scView.scrollTo(0, 0)
            TorreRixAuditImageUtil.saveScrollViewToGallery(this, binding.scView)
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        } else {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限说明\n需要申请存储权限，以便保存图片") {
                binding.scView.scrollTo(0, 0)
                TorreRixAuditImageUtil.saveScrollViewToGallery(this, binding.scView)
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
