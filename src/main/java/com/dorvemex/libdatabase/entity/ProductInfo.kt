/*
 * Defines a Room entity for the PRODUCT_INFO table that holds a product's display names, icons and
 * purchase contact details, identified by cid, vid and pid next to a generated key.
 */
package com.dorvemex.libdatabase.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvemex.libdatabase.bean.ProductExtraConfig

/**
 * Room has no built-in column type for the Map or ProductExtraConfig fields, so the database needs
 * type converters for them; extraConfig is stored under the extra_config_json column name.
 */
@Entity(tableName = "PRODUCT_INFO")
data class ProductInfo(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var createTime: Long = 0,
    var updateTime:Long = 0,
    var cid : Int = 0,
    var vid : Int = 0,
    var pid: Int = 0,
    var name : String? = null,
    var icon : String? = null,
    var bindIcon : String? = null,
    var buyFaq : Map<String,String>? = null,
    var buyTelPhone: String? = null,
    var buyEmail : String? = null,
    var buyLink : String? = null,
    @ColumnInfo(name = "extra_config_json") var extraConfig : ProductExtraConfig? = null
)
