/*
 * Defines three stock levels, each with a Chinese display label; the companion maps a label back
 * to its level and lists all labels.
 */
package com.torrerix.wdtzs.data

/**
 * 库存量档位：
 * - SUFFICIENT「充足」
 * - LOW「偏少」
 * - EMPTY「用完」
 */
enum class StockStatus(val label: String) {
    SUFFICIENT("充足"),
    LOW("偏少"),
    EMPTY("用完");

    companion object {
        /** 按中文标签查找档位，找不到时按「充足」处理 */
        fun fromLabel(label: String): StockStatus =
            entries.firstOrNull { it.label == label } ?: SUFFICIENT
        fun labels(): List<String> = entries.map { it.label }
    }
}
