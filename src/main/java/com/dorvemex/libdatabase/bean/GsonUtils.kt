/*
 * Wraps one shared Gson instance in helpers that return null instead of throwing, and the Room
 * converters use these helpers.
 */
package com.dorvemex.libdatabase.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    val gson: Gson = Gson()

    /**
     * T::class.java loses generic arguments, so use fromJsonSafeWithType for lists and maps.
     */
    inline fun <reified T> fromJsonSafe(json: String?): T? {
        return try {
            if (json.isNullOrEmpty()) null else gson.fromJson(json, T::class.java)
        } catch (e: Exception) { null }
    }

    inline fun <reified T> fromJsonSafeWithType(json: String?): T? {
        return try {
            if (json.isNullOrEmpty()) {
                null
            } else {
                // Because the function is inline and reified, this anonymous TypeToken captures
                // the full generic type, such as List<BgImgConfig>.
                val type = object : TypeToken<T>() {}.type
                gson.fromJson(json, type)
            }
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Gson writes a null input as the text "null", which the parse helpers read back as null.
     */
    fun toJsonSafe(any: Any?): String? {
        return try {
            gson.toJson(any)
        } catch (e: Exception) {
            null
        }
    }
}
