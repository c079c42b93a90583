/*
 * Shared helpers for the tools tests. widgetPage cuts one widget out of the example page JSON,
 * optionally changing its data_json. freshKV drops KVUtil's cached instance so a test starts on a
 * new store.
 */
package com.torrerix.component.tools

import com.branevan.game.utils.util.KVUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torrerix.component.example.examplePageJson

/**
 * A page of only the README example page's [widget], its data_json fields changed by [data]
 * (e.g. "chessType" to 1).
 */
fun widgetPage(widget: String, vararg data: Pair<String, Any>): String {
    // Depth-first search that returns the first node whose widget matches. The !! below fails the
    // test when the example page has no such widget.
    fun find(node: JsonObject): JsonObject? = if (node["widget"].asString == widget) node
        else node.getAsJsonArray("children")?.firstNotNullOfOrNull { find(it.asJsonObject) }
    val bean = find(JsonParser.parseString(examplePageJson()).asJsonObject)!!
    val property = bean.getAsJsonArray("properties").map { it.asJsonObject }.first { it["name"].asString == "data_json" }
    // data_json holds JSON inside a string value, so it is parsed here, changed, and written back
    // as a string.
    val json = JsonParser.parseString(property["value"].asString).asJsonObject
    // Every value is stored through toString, so "chessType" to 2 becomes the JSON string "2".
    data.forEach { (key, value) -> json.addProperty(key, value.toString()) }
    property.addProperty("value", json.toString())
    // The found widget becomes the only child of a LinearLayout root.
    return JsonObject().apply {
        addProperty("widget", "LinearLayout")
        add("children", JsonArray().apply { add(bean) })
    }.toString()
}

/** KVUtil keeps its first application's store for the JVM; each test starts on a fresh one. */
fun freshKV() {
    // Sets the static instance field to null by reflection, so the next getInstance call builds a
    // new store for the current application.
    KVUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
