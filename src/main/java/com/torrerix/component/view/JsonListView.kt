/*
 * Turns a FrameLayout-based widget into a list. addView is overridden so that JSON children go to
 * childItems, setDataListJson and setViewJson rebuild dataItems, and one adapter shows both lists.
 * Every item view is built in advance and handed to its holder unchanged, so nothing is ever
 * bound. viewTypes gives each view its own type number, and onCreateViewHolder looks the view up
 * again by that number. The RecyclerView is the only real child.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.torrerix.component.const_.JsonListType
import com.torrerix.component.jsonview.helper.JsonInflateHelper

/**
 * The JSON "ListView": a RecyclerView whose items are
 * - the widget's children, in JSON order: JsonInflateHelper adds each inflated child with
 *   addView, and this view hands it to the list instead of stacking it, then
 * - one item per element of the "data_list_json" array, each inflated from the widget JSON in
 *   "view_json"; an item that is a JsonBaseView gets its element as its data JSON (and the host
 *   fragment of this list).
 * "list_type" picks the layout (vertical by default, horizontal, or a grid of 2, 4 or 3 columns)
 * and "item_spacing" the gap between items, in px.
 */
class JsonListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private val recyclerView = RecyclerView(context)

    private val childItems = mutableListOf<View>()

    private val dataItems = mutableListOf<View>()

    /**
     * Each item view is its own view type, so a holder is only ever reused for its own view.
     */
    private val viewTypes = HashMap<View, Int>()

    /**
     * Only ever grows, so a number is never given to another view, even after the data items are
     * rebuilt.
     */
    private var nextViewType = 0

    private var itemJson: String = ""

    private var dataList: List<JsonElement> = emptyList()

    private var itemSpacing = 0

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = childItems.size + dataItems.size

        override fun getItemViewType(position: Int): Int {
            val view = itemAt(position)
            // The first time a view is asked for, it gets the next number.
            return viewTypes.getOrPut(view) { nextViewType++ }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A reverse lookup through the map, linear in the number of items. A view still inside
            // another parent is detached first, because a view can have only one parent.
            val view = viewTypes.entries.first { it.value == viewType }.key
            (view.parent as? ViewGroup)?.removeView(view)
            return object : RecyclerView.ViewHolder(view) {}
        }

        // Empty: each view already holds its content from inflation.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        }
    }

    init {
        setListType(JsonListType.VERTICAL)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingDecoration())
        // This goes through the overridden addView, which lets the recycler through by identity.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun itemAt(position: Int): View {
        return if (position < childItems.size) childItems[position] else dataItems[position - childItems.size]
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The recycler must skip the item list, or it would be shown as one of its own items.
        if (child === recyclerView) {
            super.addView(child, index, params)
            return
        }
        // An index outside 0..size appends the child; addView(child) passes -1.
        if (index < 0 || index > childItems.size) childItems.add(child) else childItems.add(index, child)
        // Any change re-lays out every item, because the adapter reports no finer changes.
        adapter.notifyDataSetChanged()
    }

    fun setListType(listType: JsonListType) {
        // Builds a new layout manager on every call; item decorations are kept.
        recyclerView.layoutManager = when (listType) {
            JsonListType.HORIZONTAL -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            JsonListType.GRID -> GridLayoutManager(context, 2)
            JsonListType.GRID_FOUR_COLUMN -> GridLayoutManager(context, 4)
            JsonListType.GRID_THREE_COLUMN -> GridLayoutManager(context, 3)
            else -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Gap between neighbouring items in px.
     */
    fun setItemSpacing(spacing: Int) {
        itemSpacing = spacing
        recyclerView.invalidateItemDecorations()
    }

    private fun buildDataItems() {
        // Old data views give up their type numbers so the map stops holding them. The pool is
        // cleared so no holder of an old view is reused.
        dataItems.forEach { viewTypes.remove(it) }
        dataItems.clear()
        recyclerView.recycledViewPool.clear()
        if (itemJson.isNotBlank()) {
            for (element in dataList) {
                // A null result skips that element, so dataItems can be shorter than dataList.
                val item = JsonInflateHelper.inflateView(context, itemJson, recyclerView) ?: continue
                if (item is JsonBaseView) {
                    // baseFragment is read at build time, so a fragment set later does not reach
                    // items that already exist.
                    baseFragment?.let { item.setBaseFragment(it) }
                    // A string element passes its content without quotes and any other element
                    // passes its JSON text: "a" gives a, {"x":1} gives {"x":1}.
                    item.setDataJson(if (element.isJsonPrimitive) element.asString else element.toString())
                }
                dataItems.add(item)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreate() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
        if (dataListJson.isNotBlank()) {
            // Throws if the text is not a JSON array.
            dataList = JsonParser.parseString(dataListJson).asJsonArray.toList()
            buildDataItems()
        }
    }

    /**
     * The widget JSON each element of the data list is inflated from.
     */
    override fun setViewJson(viewJson: String) {
        if (viewJson.isNotBlank()) {
            // Either setter rebuilds all data items, so setViewJson and setDataListJson can come
            // in either order; nothing is built until both have a value.
            itemJson = viewJson
            buildDataItems()
        }
    }

    private inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // GridLayoutManager extends LinearLayoutManager, so it has to be matched first.
            when (val manager = parent.layoutManager) {
                is GridLayoutManager -> {
                    val span = manager.spanCount
                    // Splits itemSpacing across the columns so every item loses the same width.
                    // With span 3 and spacing 30, left/right are 0/20, 10/10 and 20/0.
                    val column = position % span
                    outRect.left = column * itemSpacing / span
                    outRect.right = itemSpacing - (column + 1) * itemSpacing / span
                    // Every row except the first gets the gap on top; this assumes each item fills
                    // one column.
                    if (position >= span) {
                        outRect.top = itemSpacing
                    }
                }
                is LinearLayoutManager -> {
                    // The first item has no gap before it; each later item gets the gap on its
                    // leading side.
                    if (position == 0) {
                        return
                    }
                    if (manager.orientation == RecyclerView.HORIZONTAL) {
                        outRect.left = itemSpacing
                    } else {
                        outRect.top = itemSpacing
                    }
                }
            }
        }
    }
}
