/*
 * Builds Android view trees at runtime from JSON widget descriptions and applies the properties
 * listed for each widget. A description is parsed with Gson into a WidgetBean. The widget name is
 * resolved to a View class, created by reflection with a Context constructor, and given layout
 * params that match its parent. Its properties are then applied in list order, and its children
 * are inflated recursively. Properties are handled in a fixed order: common view settings, then
 * layout-param rules for the parent type, then widget-specific settings, then custom settings for
 * the library's own views. idMap is shared state: an ID property registers a view there, and later
 * RelativeLayout rules look it up by name. The Fragment overload also collects stack widgets into
 * a flat list instead of attaching them to their parent.
 */
package com.torrerix.component.jsonview.helper

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.const_.JsonListType
import com.torrerix.component.jsonview.bean.PropertyBean
import com.torrerix.component.jsonview.bean.WidgetBean
import com.torrerix.component.jsonview.consts.Property
import com.torrerix.component.jsonview.consts.PropertyValue
import com.torrerix.component.jsonview.consts.PropertyValueType
import com.torrerix.component.jsonview.consts.StackWidgetConfig
import com.torrerix.component.jsonview.consts.WidgetConfig
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.view.JsonListView
import com.torrerix.component.view.RoundConstraintLayout
import com.torrerix.component.view.RoundEditText
import com.torrerix.component.view.RoundFrameLayout
import com.torrerix.component.view.RoundImageView
import com.torrerix.component.view.RoundLinearLayout
import com.torrerix.component.view.RoundRelativeLayout
import com.torrerix.component.view.RoundTextView
import com.torrerix.component.view.ScrollTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The object keeps state between calls. idMap outlives each inflation, so names registered by one
 * inflateView call are still resolvable by later calls.
 */
@Suppress("unused")
object JsonInflateHelper {

    private const val TAG = "JsonInflateHelper"

    /**
     * Maps the raw value of each ID property to the view id assigned for it. A later view with the
     * same value replaces the earlier entry. The relative-position rules in
     * applyRelativeLayoutProperty read this map, so a referenced view must have had its ID
     * property applied first.
     */
    private val idMap = mutableMapOf<String, Int>()

    private fun getViewClass(name: String): Class<*>? {
        // With initialize set to false, the class is loaded but its static initializers do not run
        // yet. An unknown name throws ClassNotFoundException, and only the String overload of
        // inflateView catches it.
        val clazz = Class.forName(name, false, JsonInflateHelper::class.java.classLoader)
        return if (View::class.java.isAssignableFrom(clazz)) clazz else null
    }

    /**
     * Chooses between a drawable resource, a solid color, a two-color gradient and a remote image,
     * based on the value's type and leading character.
     */
    private fun applyBackground(view: View, bean: PropertyBean) {
        // A leading comma is dropped, so ",#FFFFFF" is treated the same as "#FFFFFF".
        val value = bean.value.removePrefix(",")
        // The resource lookup uses bean.value as given, not the stripped value.
        if (bean.type == PropertyValueType.REFERENCE.value) {
            view.setBackgroundResource(view.resources.getIdentifier(bean.value, "drawable", view.context.packageName))
            return
        }
        // Values starting with "#" are comma-separated colors. A single entry gives a solid color.
        if (value.startsWith("#")) {
            val colors = value.split(",")
            // With three or more parts, only the first two are used as colors and the last part
            // picks the orientation. For example, "#FF0000,#0000FF,X" gives a red-to-blue gradient
            // whose direction getGradientOrientation takes from X.
            if (colors.size >= 3) {
                val orientation = getGradientOrientation(colors[colors.size - 1])
                view.background = GradientDrawable(orientation, IntArray(2).apply {
                    this[0] = Color.parseColor(colors[0])
                    this[1] = Color.parseColor(colors[1])
                })
            } else if (colors.size >= 2) {
                view.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, IntArray(2).apply {
                    this[0] = Color.parseColor(colors[0])
                    this[1] = Color.parseColor(colors[1])
                })
            } else {
                view.setBackgroundColor(Color.parseColor(colors[0]))
            }
            return
        }
        // Any other non-blank value is taken as an image URL, cut at the first comma. A blank
        // value leaves the background unchanged.
        if (!value.isBlank()) {
            val url = value.split(",")[0]
            // Glide loads the image asynchronously, and the background is set only when the image
            // arrives. Until then the view keeps its previous background.
            Glide.with(view).asDrawable().load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                // Nothing is done when the load is cleared, so a drawable that was already set
                // stays as the background.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    /**
     * Handles properties that apply to any View. view.layoutParams must already be set, because
     * width and height are written to it without a null check, and inflateView calls
     * applyLayoutParams before this point. Each branch returns, but that only leaves this method:
     * applyProperty still passes the same bean to the other handlers.
     */
    private fun applyCommonProperty(view: View, parent: ViewGroup?, bean: PropertyBean) {
        val layoutParams = view.layoutParams
        when (bean.name) {
            Property.ID.value -> {
                // A reference becomes the matching R.id value from the app package. If the name is
                // unknown, getIdentifier returns 0 and a fresh generated id is used instead.
                if (bean.type == PropertyValueType.REFERENCE.value && bean.value.isNotBlank()) {
                    val id = view.resources.getIdentifier(bean.value, "id", view.context.packageName)
                    view.id = if (id != 0) id else View.generateViewId()
                } else {
                    view.id = View.generateViewId()
                }
                // The entry is keyed by the raw value even for non-reference or blank values, so
                // any two views whose ID values are equal share one key.
                idMap[bean.value] = view.id
                return
            }
            // MATCH_PARENT and WRAP_CONTENT map to the framework constants. Any other value goes
            // through convertDimen, for example "100dp" becomes dp2px(100).
            Property.LAYOUT_WIDTH.value -> {
                layoutParams.width = getLayoutSize(view, bean)
                return
            }
            Property.LAYOUT_HEIGHT.value -> {
                layoutParams.height = getLayoutSize(view, bean)
                return
            }
            Property.BACKGROUND.value -> {
                applyBackground(view, bean)
                return
            }
            // PADDING sets all four sides. The single-side branches below keep the current values
            // of the other sides, so a later PADDING_TOP in the same list only overrides the top.
            Property.PADDING.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(dimen, dimen, dimen, dimen)
                return
            }
            Property.PADDING_VERTICAL.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(view.paddingStart, dimen, view.paddingEnd, dimen)
                return
            }
            Property.PADDING_HORIZONTAL.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(dimen, view.paddingTop, dimen, view.paddingBottom)
                return
            }
            Property.PADDING_START.value, Property.PADDING_LEFT.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(dimen, view.paddingTop, view.paddingEnd, view.paddingBottom)
                return
            }
            Property.PADDING_END.value, Property.PADDING_RIGHT.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(view.paddingStart, view.paddingTop, dimen, view.paddingBottom)
                return
            }
            Property.PADDING_TOP.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(view.paddingStart, dimen, view.paddingEnd, view.paddingBottom)
                return
            }
            Property.PADDING_BOTTOM.value -> {
                val dimen = convertDimen(view, bean)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, dimen)
                return
            }
            // Margins apply only when the params are MarginLayoutParams. The plain
            // ViewGroup.LayoutParams that a root view receives with a null parent is not, so
            // margin properties on such a view are silently ignored.
            Property.LAYOUT_MARGIN.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.setMargins(dimen, dimen, dimen, dimen)
                }
                return
            }
            Property.LAYOUT_MARGIN_VERTICAL.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.topMargin = dimen
                    layoutParams.bottomMargin = dimen
                }
                return
            }
            Property.LAYOUT_MARGIN_HORIZONTAL.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.leftMargin = dimen
                    layoutParams.rightMargin = dimen
                }
                return
            }
            Property.LAYOUT_MARGIN_START.value, Property.LAYOUT_MARGIN_LEFT.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.leftMargin = dimen
                }
                return
            }
            Property.LAYOUT_MARGIN_END.value, Property.LAYOUT_MARGIN_RIGHT.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.rightMargin = dimen
                }
                return
            }
            Property.LAYOUT_MARGIN_TOP.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.topMargin = dimen
                }
                return
            }
            Property.LAYOUT_MARGIN_BOTTOM.value -> {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val dimen = convertDimen(view, bean)
                    layoutParams.bottomMargin = dimen
                }
                return
            }
            // Layout gravity is applied only under a LinearLayout parent. With other params the
            // bean falls through with no effect.
            Property.LAYOUT_GRAVITY.value -> {
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.gravity = getGravity(view, bean)
                }
            }
        }
    }

    /**
     * Handles behavior and properties specific to the library's own view classes. A bean whose
     * name matches a branch but whose view type does not match has no effect.
     */
    private fun applyCustomProperty(view: View, bean: PropertyBean) {
        when (bean.name) {
            // The click listener opens the page named by the value through ComponentApi, then
            // reports the click to the Sensors Data analytics tracker. A blank value leaves the
            // view without a listener.
            Property.ONCLICK.value -> {
                if (bean.value.isNotBlank()) {
                    view.setOnClickListener {
                        ComponentApi.jumpToPage(view.context, bean.value)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                return
            }
            // Each rounded view type is checked separately because they share no common radius
            // setter here. RoundImageView uses setCornerRadius, while the others use setRadius.
            Property.RADIUS.value -> {
                when (view) {
                    is RoundLinearLayout -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundRelativeLayout -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundConstraintLayout -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundFrameLayout -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundImageView -> {
                        view.setCornerRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundTextView -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is ScrollTextView -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                    is RoundEditText -> {
                        view.setRadius(convertDimen(view, bean))
                        return
                    }
                }
            }
            // toBoolean is true only for "true", ignoring case. Any other text turns circle mode
            // off.
            Property.IS_CIRCLE.value -> {
                when (view) {
                    is RoundImageView -> {
                        view.setCircle(bean.value.toBoolean())
                        return
                    }
                }
            }
            // Unknown list types fall back to vertical; see getListType.
            Property.LIST_TYPE.value -> {
                if (view is JsonListView) {
                    view.setListType(getListType(bean))
                }
                return
            }
            Property.ITEM_SPACING.value -> {
                if (view is JsonListView) {
                    view.setItemSpacing(convertDimen(view, bean))
                }
                return
            }
            // These three properties pass the raw JSON text on to a JsonBaseView. What it does
            // with the text is decided by that view.
            Property.VIEW_JSON.value -> {
                if (view is JsonBaseView) {
                    view.setViewJson(bean.value)
                }
                return
            }
            Property.DATA_JSON.value -> {
                if (view is JsonBaseView) {
                    view.setDataJson(bean.value)
                }
                return
            }
            Property.DATA_LIST_JSON.value -> {
                if (view is JsonBaseView) {
                    view.setDataListJson(bean.value)
                }
                return
            }
        }
    }

    /**
     * Mirrors applyTextViewProperty, but also covers hint, hint color and input type. Bold, italic
     * and normal are set through Typeface.defaultFromStyle.
     */
    private fun applyEditTextProperty(view: EditText, bean: PropertyBean) {
        when (bean.name) {
            Property.TEXT_COLOR.value -> view.setTextColor(getColor(view, bean))
            // The unit matches getTextSize: a resource reference already yields pixels and is
            // applied as px, while a literal number is applied as sp.
            Property.TEXT_SIZE.value -> view.setTextSize(if (bean.type == PropertyValueType.REFERENCE.value) TypedValue.COMPLEX_UNIT_PX else TypedValue.COMPLEX_UNIT_SP, getTextSize(view, bean))
            Property.TEXT_STYLE.value -> {
                when (bean.value) {
                    PropertyValue.BOLD.value -> view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    PropertyValue.ITALIC.value -> view.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
                    PropertyValue.NORMAL.value -> view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
            Property.INCLUDE_FONT_PADDING.value -> view.includeFontPadding = bean.value.toBoolean()
            // toInt throws NumberFormatException on text that is not an integer, so a value such
            // as "two" aborts the whole inflation.
            Property.MAX_LINES.value -> view.maxLines = bean.value.toInt()
            // Replaces every existing input filter with one length filter. For example, "20"
            // limits input to 20 characters.
            Property.MAX_LENGTH.value -> view.filters = arrayOf(InputFilter.LengthFilter(bean.value.toInt()))
            Property.ELLIPSIZE.value -> {
                when (bean.value) {
                    PropertyValue.START.value -> view.ellipsize = TextUtils.TruncateAt.START
                    PropertyValue.END.value -> view.ellipsize = TextUtils.TruncateAt.END
                    PropertyValue.MIDDLE.value -> view.ellipsize = TextUtils.TruncateAt.MIDDLE
                }
            }
            Property.GRAVITY.value -> view.gravity = getGravity(view, bean)
            Property.TEXT_COLOR_HINT.value -> view.setHintTextColor(getColor(view, bean))
            Property.HINT.value -> view.hint = getText(view, bean)
            // An unknown input-type value yields TYPE_NULL; see getInputType.
            Property.INPUT_TYPE.value -> view.inputType = getInputType(bean)
            Property.TEXT.value -> view.setText(getText(view, bean), TextView.BufferType.NORMAL)
        }
    }

    /**
     * A reference is looked up among mipmap resources, not drawables. Any other value is handed to
     * Glide as a model, such as a URL, and loaded straight into the view.
     */
    private fun applyImageSrc(view: ImageView, bean: PropertyBean) {
        if (bean.type == PropertyValueType.REFERENCE.value) {
            view.setImageResource(view.resources.getIdentifier(bean.value, "mipmap", view.context.packageName))
        } else {
            Glide.with(view).load(bean.value).into(view)
        }
    }

    /**
     * Unknown scale-type values leave the current scale type unchanged.
     */
    private fun applyImageViewProperty(view: ImageView, bean: PropertyBean) {
        when (bean.name) {
            Property.SRC.value -> applyImageSrc(view, bean)
            Property.SCALE_TYPE.value -> {
                when (bean.value) {
                    PropertyValue.CENTER_CROP.value -> view.scaleType = ImageView.ScaleType.CENTER_CROP
                    PropertyValue.CENTER_INSIDE.value -> view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    PropertyValue.FIT_CENTER.value -> view.scaleType = ImageView.ScaleType.FIT_CENTER
                    PropertyValue.FIT_START.value -> view.scaleType = ImageView.ScaleType.FIT_START
                    PropertyValue.FIT_XY.value -> view.scaleType = ImageView.ScaleType.FIT_XY
                }
            }
        }
    }

    /**
     * Picks a layout-params class that matches the parent, starting at WRAP_CONTENT in both
     * directions. This choice decides which layout-rule handler applyProperty runs: LinearLayout
     * parents get weight and gravity support, and RelativeLayout parents get positioning rules.
     */
    private fun applyLayoutParams(view: View, parent: ViewGroup?) {
        when (parent) {
            is LinearLayout -> view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            is RelativeLayout -> view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            else -> view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Weight is parsed with toFloat, so "1" and "0.5" are both accepted.
     */
    private fun applyLinearLayoutProperty(layoutParams: LinearLayout.LayoutParams, bean: PropertyBean) {
        if (bean.name == Property.LAYOUT_WEIGHT.value) {
            layoutParams.weight = bean.value.toFloat()
        }
    }

    /**
     * Handles settings of the LinearLayout container itself, as opposed to the layout-param
     * settings of its children.
     */
    private fun applyLinearProperty(view: LinearLayout, parent: ViewGroup?, bean: PropertyBean) {
        when (bean.name) {
            // Any value other than the vertical keyword, including an unknown or empty one, gives
            // HORIZONTAL.
            Property.ORIENTATION.value -> view.orientation = when (bean.value) {
                PropertyValue.VERTICAL.value -> LinearLayout.VERTICAL
                else -> LinearLayout.HORIZONTAL
            }
            Property.GRAVITY.value -> view.gravity = getGravity(view, bean)
            Property.WEIGHT_SUM.value -> view.weightSum = bean.value.toFloat()
        }
    }

    /**
     * Boolean rules are added only when the value is "true". "false" adds nothing and does not
     * remove a rule that is already set.
     */
    private fun applyRelativeLayoutProperty(layoutParams: RelativeLayout.LayoutParams, bean: PropertyBean) {
        when (bean.name) {
            Property.LAYOUT_CENTER_IN_PARENT.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }
            Property.LAYOUT_CENTER_VERTICAL.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }
            Property.LAYOUT_CENTER_HORIZONTAL.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_START.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_END.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_LEFT.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_RIGHT.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_TOP.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
            }
            Property.LAYOUT_ALIGN_PARENT_BOTTOM.value -> {
                if (bean.value.toBoolean()) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            // Sibling rules resolve the name through idMap. If that name has not been registered
            // yet, the rule is skipped without an error. This is why the anchor view must come
            // earlier in the JSON, or in an earlier inflation.
            Property.LAYOUT_ABOVE.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.ABOVE, it)
                }
            }
            Property.LAYOUT_BELOW.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.BELOW, it)
                }
            }
            Property.LAYOUT_TO_LEFT_OF.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, it)
                }
            }
            Property.LAYOUT_TO_RIGHT_OF.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, it)
                }
            }
            Property.LAYOUT_TO_START_OF.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.START_OF, it)
                }
            }
            Property.LAYOUT_TO_END_OF.value -> {
                idMap[bean.value]?.let {
                    layoutParams.addRule(RelativeLayout.END_OF, it)
                }
            }
        }
    }

    private fun applyTextViewProperty(view: TextView, bean: PropertyBean) {
        when (bean.name) {
            Property.TEXT_COLOR.value -> view.setTextColor(getColor(view, bean))
            Property.TEXT_SIZE.value -> view.setTextSize(if (bean.type == PropertyValueType.REFERENCE.value) TypedValue.COMPLEX_UNIT_PX else TypedValue.COMPLEX_UNIT_SP, getTextSize(view, bean))
            Property.TEXT_STYLE.value -> {
                when (bean.value) {
                    PropertyValue.BOLD.value -> {
                        view.setTypeface(null, Typeface.BOLD)
                    }
                    PropertyValue.ITALIC.value -> {
                        view.setTypeface(null, Typeface.ITALIC)
                    }
                    PropertyValue.NORMAL.value -> {
                        view.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
            Property.INCLUDE_FONT_PADDING.value -> view.includeFontPadding = bean.value.toBoolean()
            Property.MAX_LINES.value -> view.maxLines = bean.value.toInt()
            Property.MAX_LENGTH.value -> view.filters = arrayOf(InputFilter.LengthFilter(bean.value.toInt()))
            Property.ELLIPSIZE.value -> {
                when (bean.value) {
                    PropertyValue.START.value -> view.ellipsize = TextUtils.TruncateAt.START
                    PropertyValue.END.value -> view.ellipsize = TextUtils.TruncateAt.END
                    PropertyValue.MIDDLE.value -> view.ellipsize = TextUtils.TruncateAt.MIDDLE
                }
            }
            Property.GRAVITY.value -> view.gravity = getGravity(view, bean)
            Property.TEXT.value -> view.setText(getText(view, bean), TextView.BufferType.NORMAL)
        }
    }

    /**
     * A reference resolves through dimen resources. Otherwise the suffix decides: "16dp" passes 16
     * and "14sp" passes 14 to the SizeUtils helpers, and "12px" returns 12 unchanged. Any other
     * form, such as "12", returns 0.
     */
    private fun convertDimen(view: View, bean: PropertyBean): Int {
        if (bean.type == PropertyValueType.REFERENCE.value) {
            val id = view.resources.getIdentifier(bean.value, "dimen", view.context.packageName)
            return view.resources.getDimensionPixelSize(id)
        }
        return if (bean.value.endsWith("dp")) {
            // The number before the suffix must be an integer: "1.5dp" throws
            // NumberFormatException. An unknown reference name gives id 0, and
            // getDimensionPixelSize then throws Resources.NotFoundException.
            val dp = bean.value.substring(0, bean.value.length - 2).toInt()
            SizeUtils.dp2px(dp.toFloat())
        } else if (bean.value.endsWith("sp")) {
            val sp = bean.value.substring(0, bean.value.length - 2).toInt()
            SizeUtils.sp2px(sp.toFloat())
        } else if (bean.value.endsWith("px")) {
            bean.value.substring(0, bean.value.length - 2).toInt()
        } else {
            0
        }
    }

    /**
     * Resolves a color from a color resource, a "#" hex string parsed by Color.parseColor, or a
     * decimal ARGB integer.
     */
    private fun getColor(view: View, bean: PropertyBean): Int {
        if (bean.type == PropertyValueType.REFERENCE.value) {
            val colorId = view.resources.getIdentifier(bean.value, "color", view.context.packageName)
            return view.resources.getColor(colorId)
        }
        return if (bean.value.startsWith("#")) {
            Color.parseColor(bean.value)
        } else {
            // A decimal value is taken as the packed ARGB int. For example, "-16777216" is
            // 0xFF000000, which is opaque black.
            bean.value.toInt()
        }
    }

    /**
     * Only TOP_BOTTOM changes the direction. Any other value, including an unknown one, gives
     * LEFT_RIGHT.
     */
    private fun getGradientOrientation(value: String): GradientDrawable.Orientation {
        return if (value == PropertyValue.LEFT_RIGHT.value) {
            GradientDrawable.Orientation.LEFT_RIGHT
        } else if (value == PropertyValue.TOP_BOTTOM.value) {
            GradientDrawable.Orientation.TOP_BOTTOM
        } else {
            GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    /**
     * Maps a gravity keyword to Gravity flags. An unknown value gives CENTER rather than leaving
     * the current gravity.
     */
    private fun getGravity(view: View, bean: PropertyBean): Int {
        return when (bean.value) {
            PropertyValue.CENTER.value -> Gravity.CENTER
            PropertyValue.START.value -> Gravity.START
            PropertyValue.END.value -> Gravity.END
            PropertyValue.LEFT.value -> Gravity.LEFT
            PropertyValue.RIGHT.value -> Gravity.RIGHT
            PropertyValue.TOP.value -> Gravity.TOP
            PropertyValue.BOTTOM.value -> Gravity.BOTTOM
            PropertyValue.CENTER_HORIZONTAL.value -> Gravity.CENTER_HORIZONTAL
            PropertyValue.CENTER_VERTICAL.value -> Gravity.CENTER_VERTICAL
            // Compound keywords combine two flags. For example, CENTER_START becomes
            // CENTER_VERTICAL or START, which centers vertically and aligns to the start edge.
            PropertyValue.CENTER_START.value -> Gravity.CENTER_VERTICAL or Gravity.START
            PropertyValue.CENTER_END.value -> Gravity.CENTER_VERTICAL or Gravity.END
            PropertyValue.CENTER_LEFT.value -> Gravity.CENTER_VERTICAL or Gravity.LEFT
            PropertyValue.CENTER_RIGHT.value -> Gravity.CENTER_VERTICAL or Gravity.RIGHT
            PropertyValue.CENTER_TOP.value -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
            PropertyValue.CENTER_BOTTOM.value -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            PropertyValue.START_TOP.value -> Gravity.START or Gravity.TOP
            PropertyValue.START_BOTTOM.value -> Gravity.START or Gravity.BOTTOM
            PropertyValue.LEFT_TOP.value -> Gravity.LEFT or Gravity.TOP
            PropertyValue.LEFT_BOTTOM.value -> Gravity.LEFT or Gravity.BOTTOM
            PropertyValue.END_TOP.value -> Gravity.END or Gravity.TOP
            PropertyValue.END_BOTTOM.value -> Gravity.END or Gravity.BOTTOM
            PropertyValue.RIGHT_TOP.value -> Gravity.RIGHT or Gravity.TOP
            PropertyValue.RIGHT_BOTTOM.value -> Gravity.RIGHT or Gravity.BOTTOM
            else -> Gravity.CENTER
        }
    }

    /**
     * Maps an input-type keyword to InputType class and variation flags. Any unrecognized value
     * gives TYPE_NULL.
     */
    private fun getInputType(bean: PropertyBean): Int {
        return when (bean.value) {
            PropertyValue.TEXT.value -> InputType.TYPE_CLASS_TEXT
            PropertyValue.DATE.value -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            PropertyValue.DATETIME.value -> InputType.TYPE_CLASS_DATETIME
            PropertyValue.NUMBER.value -> InputType.TYPE_CLASS_NUMBER
            PropertyValue.NUMBER_DECIMAL.value -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            PropertyValue.NUMBER_PASSWORD.value -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            PropertyValue.PHONE.value -> InputType.TYPE_CLASS_PHONE
            PropertyValue.TEXT_PASSWORD.value -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            PropertyValue.TIME.value -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
            else -> InputType.TYPE_NULL
        }
    }

    /**
     * Turns a width or height value into a layout size: the two keywords become their constants,
     * and anything else is a dimension.
     */
    private fun getLayoutSize(view: View, bean: PropertyBean): Int {
        return if (bean.value == PropertyValue.MATCH_PARENT.value) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else if (bean.value == PropertyValue.WRAP_CONTENT.value) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            convertDimen(view, bean)
        }
    }

    /**
     * Unrecognized list types default to VERTICAL.
     */
    private fun getListType(bean: PropertyBean): JsonListType {
        return when (bean.value) {
            PropertyValue.VERTICAL.value -> JsonListType.VERTICAL
            PropertyValue.HORIZONTAL.value -> JsonListType.HORIZONTAL
            PropertyValue.GRID.value -> JsonListType.GRID
            PropertyValue.GRID_FOUR_COLUMN.value -> JsonListType.GRID_FOUR_COLUMN
            PropertyValue.GRID_THREE_COLUMN.value -> JsonListType.GRID_THREE_COLUMN
            else -> JsonListType.VERTICAL
        }
    }

    /**
     * A reference is read from string resources. Any other value is used as literal text.
     */
    private fun getText(view: View, bean: PropertyBean): String {
        return if (bean.type == PropertyValueType.REFERENCE.value) {
            val id = view.resources.getIdentifier(bean.value, "string", view.context.packageName)
            view.resources.getString(id)
        } else {
            bean.value
        }
    }

    /**
     * "14sp" and "14" both give 14f, which callers apply in sp. A reference returns the resource's
     * getDimension value instead, which is already in px and is applied as px.
     */
    private fun getTextSize(view: View, bean: PropertyBean): Float {
        if (bean.type == PropertyValueType.REFERENCE.value) {
            val id = view.resources.getIdentifier(bean.value, "dimen", view.context.packageName)
            return view.resources.getDimension(id)
        }
        // Unlike convertDimen, fractions are allowed here: "14.5sp" gives 14.5f.
        return if (bean.value.endsWith("sp")) {
            bean.value.substring(0, bean.value.length - 2).toFloat()
        } else {
            bean.value.toFloat()
        }
    }

    /**
     * Applies the beans in list order, so for the same property a later bean overrides an earlier
     * one. The view's layout params must already be set.
     */
    fun applyProperty(view: View, parent: ViewGroup?, properties: List<PropertyBean>) {
        for (property in properties) {
            applyProperty(view, parent, property)
        }
    }

    /**
     * Parses the JSON and inflates it. Any exception, whether from bad JSON, an unknown class,
     * reflection, resource lookup or number parsing, is printed and turned into a null result.
     */
    fun inflateView(context: Context, jsonStr: String, parent: ViewGroup? = null): View? {
        return try {
            // A new Gson instance is created on each call. The JSON fields must match WidgetBean's
            // shape.
            val widget = Gson().fromJson(jsonStr, WidgetBean::class.java)
            inflateView(context, widget, parent)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Passes one bean through every handler in a fixed order. Each handler ignores names it does
     * not recognize, so a single bean can affect several layers, such as GRAVITY on a TextView.
     */
    private fun applyProperty(view: View, parent: ViewGroup?, property: PropertyBean) {
        // Common properties run first, so width, height and margins are settled before the
        // parent-specific rules.
        applyCommonProperty(view, parent, property)
        val layoutParams = view.layoutParams
        // The layout-params type was chosen by applyLayoutParams from the parent, so only the
        // matching parent's rules can apply.
        if (layoutParams is LinearLayout.LayoutParams) {
            applyLinearLayoutProperty(layoutParams, property)
        } else if (layoutParams is RelativeLayout.LayoutParams) {
            applyRelativeLayoutProperty(layoutParams, property)
        }
        // The order of the checks matters: EditText extends TextView, so its branch has to come
        // before the TextView branch to get the hint and input-type handling.
        when (view) {
            is LinearLayout -> applyLinearProperty(view, parent, property)
            is EditText -> applyEditTextProperty(view, property)
            is TextView -> applyTextViewProperty(view, property)
            is ImageView -> applyImageViewProperty(view, property)
            is ScrollTextView -> applyTextViewProperty(view.textView, property)
        }
        // Custom properties run last, after the generic handlers have already processed the same
        // bean.
        applyCustomProperty(view, property)
    }

    /**
     * Builds the view and its whole subtree. The view is not added to parent; the caller must add
     * the returned root itself.
     */
    fun inflateView(context: Context, widgetBean: WidgetBean, parent: ViewGroup? = null): View? {
        // Unregistered widget names without a package are taken from android.widget
        val widget = WidgetConfig.getWidgetClassName(widgetBean.widget) ?: run {
            if (widgetBean.widget.contains(".")) widgetBean.widget else "android.widget.${widgetBean.widget}"
        }
        // A name that loads but is not a View subclass returns null, and the whole subtree is
        // skipped.
        val viewClass = getViewClass(widget) ?: return null
        // The class must have a constructor that takes a Context; ReflectUtils finds it by the
        // argument given.
        val view = ReflectUtils.reflect(viewClass).newInstance(context).get<View>() ?: return null
        // Layout params are set before properties, because applyCommonProperty writes to them
        // directly.
        applyLayoutParams(view, parent)
        // A null or empty property list leaves the view with its default WRAP_CONTENT params.
        widgetBean.properties?.let {
            if (it.isNotEmpty()) {
                applyProperty(view, parent, it)
            }
        }
        // Children are only accepted on a ViewGroup. If this view is not one, the cast below
        // throws ClassCastException.
        widgetBean.children?.let {
            if (it.isNotEmpty()) {
                for (child in it) {
                    // Each child is fully built, with its own subtree and properties, before it is
                    // added. Children are added in JSON order, and a child that fails to inflate
                    // is skipped.
                    inflateView(context, child, view as ViewGroup)?.let { child ->
                        (view as ViewGroup).addView(child)
                    }
                }
            }
        }
        return view
    }

    /**
     * @return first: root view, second: stack view and properties
     */
    fun inflateView(fragment: Fragment, widgetBean: WidgetBean, parent: ViewGroup? = null): Pair<View?, List<Pair<View, List<PropertyBean>>>> {
        // requireActivity throws IllegalStateException if the fragment is not attached. The
        // activity becomes the Context of every view in the tree.
        val context = fragment.requireActivity()
        // A new list for each call, so one inflation's stack views are never handed back by another.
        val stackList = mutableListOf<Pair<View, List<PropertyBean>>>()
        // Unregistered widget names without a package are taken from android.widget
        val widget = WidgetConfig.getWidgetClassName(widgetBean.widget) ?: run {
            if (widgetBean.widget.contains(".")) widgetBean.widget else "android.widget.${widgetBean.widget}"
        }
        // On failure the root is null, but an empty stack list is still returned so callers can
        // destructure the result.
        val viewClass = getViewClass(widget) ?: return Pair(null, stackList)
        val view = ReflectUtils.reflect(viewClass).newInstance(context).get<View>() ?: return Pair(null, stackList)
        // The fragment is set before any properties are applied, so it is already in place when
        // setViewJson and the data setters run.
        if (view is JsonBaseView) {
            view.setBaseFragment(fragment)
        }
        applyLayoutParams(view, parent)
        widgetBean.properties?.let {
            if (it.isNotEmpty()) {
                applyProperty(view, parent, it)
            }
        }
        widgetBean.children?.let {
            if (it.isNotEmpty()) {
                for (child in it) {
                    // The child's own stack widgets are added to this stackList, so stack widgets at
                    // any depth end up in one flat list. Only the child's root view is checked here.
                    inflateView(fragment, child, view as ViewGroup).also { (_, childStacks) -> stackList.addAll(childStacks) }.first?.let { childView ->
                        val stackViewClass = StackWidgetConfig.getStackWidgetClass(child.widget)
                        // Stack widgets are handed back to the caller instead of being added to the parent
                        if (!stackViewClass.isNullOrBlank()) {
                            // The stack child has already had its properties applied while it was
                            // inflated. It still has layout params made for this parent, even
                            // though it is never added to this parent. The caller receives the
                            // same property list again, or an empty list if there is none.
                            stackList.add(childView to (child.properties ?: ArrayList<PropertyBean>()))
                        } else {
                            (view as ViewGroup).addView(childView)
                        }
                    }
                }
            }
        }
        // The pair holds the root view and every stack widget found below it, in the order their
        // inflation finished.
        return Pair(view, stackList)
    }
}
