/*
 * Room converters turn product-related objects, lists and string maps into JSON text and back
 * through GsonUtils. Malformed or empty JSON reads as null instead of failing the query. Lists and
 * maps go through the type-token parser, so their element types survive type erasure.
 */
package com.dorvemex.libdatabase.bean

import androidx.room.TypeConverter

class ProductConverters {
    @TypeConverter
    fun fromAboutUsText(value: AboutUsText?): String? = GsonUtils.toJsonSafe(value)
    @TypeConverter
    fun toAboutUsText(json: String?): AboutUsText? = GsonUtils.fromJsonSafe(json)

    @TypeConverter
    fun fromExtraConfig(value: ProductExtraConfig?): String? = GsonUtils.toJsonSafe(value)
    @TypeConverter
    fun toExtraConfig(json: String?): ProductExtraConfig? = GsonUtils.fromJsonSafe(json)

    @TypeConverter
    fun fromBgImgList(list: List<BgImgConfig>?): String? = GsonUtils.toJsonSafe(list)
    /**
     * The type-token parser makes each element a BgImgConfig rather than an untyped Gson map.
     */
    @TypeConverter
    fun toBgImgList(json: String?): List<BgImgConfig>? = GsonUtils.fromJsonSafeWithType(json)

    @TypeConverter
    fun fromSocialList(list: List<SocialMediaConfig>?): String? = GsonUtils.toJsonSafe(list)
    @TypeConverter
    fun toSocialList(json: String?): List<SocialMediaConfig>? = GsonUtils.fromJsonSafeWithType(json)

    /**
     * Room chooses converters by type, so every Map<String, String> column in these entities is
     * stored with this pair.
     */
    @TypeConverter
    fun fromMap(map: Map<String, String>?): String? = GsonUtils.toJsonSafe(map)
    @TypeConverter
    fun toMap(json: String?): Map<String, String>? = GsonUtils.fromJsonSafeWithType(json)
}
