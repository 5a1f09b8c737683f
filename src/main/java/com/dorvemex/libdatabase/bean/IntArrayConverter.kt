/*
 * Room converter that stores an IntArray as a comma-joined string; for example, [3,10,7] becomes
 * "3,10,7", and parsing reverses it.
 */
package com.dorvemex.libdatabase.bean

import androidx.room.TypeConverter

/**
 * IntArray 与逗号分隔字符串之间的类型转换器
 */
class IntArrayConverter {
    @TypeConverter
    fun fromIntArray(array: IntArray?): String? {
        return array?.joinToString(",", "", "")
    }

    @TypeConverter
    fun toIntArray(data: String?): IntArray? {
        // 空数组保存为空字符串
        if (data != null && data.isEmpty()) return IntArray(0)
        // The empty-string case above matters because splitting "" gives one empty piece, and
        // toInt would throw on it. A non-numeric piece also throws.
        return data?.split(",")?.map { it.toInt() }?.toIntArray()
    }
}
