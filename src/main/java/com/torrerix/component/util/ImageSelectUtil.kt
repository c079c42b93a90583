/*
 * Opens the system image picker behind a media-permission check and copies the picked image into
 * app-private storage. getSelectImage registers a picker launcher and a permission launcher on the
 * given Fragment or AppCompatActivity. It then sets a click listener that either opens the gallery
 * or asks for permission once. A picked Uri is copied by copyFileUri through copyStream, and the
 * new path goes to the callback. getSelectImagePermission leaves the pick result to the caller's
 * launcher, and getStorageImage delegates the request to PermissionUtil. AndroidX only allows
 * registerForActivityResult before the owner is started, so the first two methods must be called
 * early, for example in onCreate.
 */
package com.torrerix.component.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.PermissionUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar

object ImageSelectUtil {

    /**
     * Copies in 2048-byte chunks until read returns -1 and then closes both buffered wrappers. An
     * IOException is only printed, so the caller cannot tell a partial copy from a full one.
     */
    private fun copyStream(source: InputStream, target: OutputStream) {
        val buf = ByteArray(2048)
        var len: Int
        val `in` = BufferedInputStream(source)
        val out = BufferedOutputStream(target)
        try {
            do {
                len = `in`.read(buf, 0, buf.size)
                if (len > 0) {
                    out.write(buf, 0, len)
                }
            } while (len > 0)
            out.flush()
            out.close()
            `in`.close()
        } catch (exc: IOException) {
            exc.printStackTrace()
        }
    }

    /**
     * Names the file by the current time in milliseconds with a .png suffix whatever the image
     * type. Returns the absolute path, or the literal text "null" when the resolver gives no
     * stream.
     */
    fun copyFileUri(uri: Uri, context: Context): String {

        val fileName = context.filesDir.toString() + "/" + Calendar.getInstance().timeInMillis + ".png"
        val file = File(fileName)

        val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        return if (inputStream != null) {
            val outputStream: OutputStream = FileOutputStream(file)
            copyStream(inputStream, outputStream)
            inputStream.close()
            outputStream.close()
            fileName
        } else {
            "null"
        }
    }

    private fun openGallery(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        launcher.launch(intent)
    }

    /**
     * Sets up picking for the given view and delivers the path of the copied image to the
     * callback.
     */
    fun getSelectImage(
        lifecycleOwner: LifecycleOwner, context: Context, view: View, dialogStatement: String, permissionView: View?,
        callback: (String) -> Unit
    ) {
        // An owner that is neither a Fragment nor an AppCompatActivity fails this cast with
        // ClassCastException.
        val activityResultCaller = lifecycleOwner as? Fragment
            ?: lifecycleOwner as AppCompatActivity
        val launcher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
                // Any other result code, such as a cancelled pick, ends here without calling the
                // callback.
                if (it.resultCode == Activity.RESULT_OK) {
                    val uri: Uri? = it.data?.data
                    permissionView?.visibility = View.GONE
                    // A missing Uri gives an empty string, while a stream that cannot be opened
                    // gives "null" from copyFileUri.
                    val path = if (uri == null) {
                        ""
                    } else {
                        copyFileUri(uri, context)
                    }
                    callback(path)
                }
            }
        )
        // Hides the rationale view whatever the answer, and opens the gallery only if permission
        // was granted.
        val permissionLauncher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { result: Boolean? ->
                permissionView?.visibility = View.GONE
                if (result!!) {
                    openGallery(launcher)
                } else {
                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show()
                }
            })
        // The permission is requested only on the first click; later refusals just show a toast
        var times = 0

        // The counter below is captured by this listener, so it counts clicks on this view for as
        // long as the listener stays set.
        view.setOnClickListener {
            // From API 33, image access is granted through READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE.
            val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            if (!PermissionUtils.isGranted(permission)) {
                // The first click without permission shows the rationale view and sends the
                // request. Every later click without permission only shows a toast, even if the
                // user was never asked again.
                if (times == 0) {
                    times++
                    if (dialogStatement.isNotBlank()) {
                        (permissionView as TextView?)?.text = dialogStatement
                    }
                    permissionView?.visibility = View.VISIBLE
                    permissionLauncher.launch(permission)
                } else {
                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show()
                }
            } else {
                // When permission is already granted, the rationale view is not touched.
                openGallery(launcher)
            }
        }

    }

    /**
     * The caller's launcher receives the pick result. This variant checks READ_MEDIA_IMAGES
     * from API 33, and READ_EXTERNAL_STORAGE below it.
     */
    fun getSelectImagePermission(
        lifecycleOwner: LifecycleOwner, context: Context, view: View, launcher: ActivityResultLauncher<Intent>,
        dialogStatement: String, permissionView: TextView?
    ) {

        // Same rule as in getSelectImage: the owner must be a Fragment or an AppCompatActivity.
        val activityResultCaller = lifecycleOwner as? Fragment
            ?: lifecycleOwner as AppCompatActivity

        val permissionLauncher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { result: Boolean? ->
                permissionView?.visibility = View.GONE
                if (result!!) {
                    openGallery(launcher)
                } else {
                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show()
                }
            })

        // Counts clicks without permission, so the system request is launched at most once for
        // this view.
        var times = 0

        view.setOnClickListener {
            // A blank dialogStatement falls back to a fixed default text for the rationale view.
            val text = dialogStatement.ifBlank {
                "用于上传图片"
            }
            val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            if (!PermissionUtils.isGranted(permission)) {
                if (times == 0) {
                    times++
                    permissionView?.text = text
                    permissionView?.visibility = View.VISIBLE
                    permissionLauncher.launch(permission)
                } else {
                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show()
                }
            } else {
                openGallery(launcher)
            }

        }
    }

    /**
     * Has no click handling or counter: it checks the permission right away, and when it is
     * missing, passes PermissionUtil a block that opens the gallery.
     */
    fun getStorageImage(
        activity: FragmentActivity, tips: String, launcher: ActivityResultLauncher<Intent>
    ) {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

        if (!PermissionUtils.isGranted(permission)) {
            PermissionUtil.requestPermission(
                activity, permission, tips
            ) {
                openGallery(launcher)
            }
        } else {
            openGallery(launcher)
        }
    }
}
