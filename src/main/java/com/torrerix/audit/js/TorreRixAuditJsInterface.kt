package com.torrerix.audit.js

import android.webkit.JavascriptInterface
import android.widget.Toast
import com.torrerix.audit.TorreRixAuditSdk
import com.torrerix.audit.utils.TorreRixAuditImageUtil
import org.json.JSONObject

open class TorreRixAuditJsInterface {

    /** 保存图片到相册 **/
    // A page's script can hand a Java bridge only strings and numbers, so the JSON comes as text.
    @JavascriptInterface
    fun downloadImageInPhotoByBase64(json: String) {
        val jsonObject = JSONObject(json)
        // When permission is missing, a request is started and nothing is saved; the page must
        // call again once it is granted.
        if (TorreRixAuditImageUtil.requestSaveImagePermission()) {
            val bmpImage = TorreRixAuditImageUtil.base64ToBitmap(jsonObject.getString("base64code"))
            val activity = TorreRixAuditSdk.instance.activity
            var msg: String = if (TorreRixAuditImageUtil.saveBitmap(activity, bmpImage)) {
                "保存成功"
            } else {
                "保存失败"
            }
            // The toast is shown only when an activity is attached.
            activity?.run {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }
        }
    }

}
