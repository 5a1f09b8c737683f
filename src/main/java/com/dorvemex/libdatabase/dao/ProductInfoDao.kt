/*
 * Declares Room operations on PRODUCT_INFO rows keyed by the cid, vid and pid triple: a replacing
 * insert, deletes by entity or by triple, a full listing, and a lookup that returns null on no
 * match.
 */
package com.dorvemex.libdatabase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlin.Unit

import com.dorvemex.libdatabase.entity.ProductInfo

@Dao
interface ProductInfoDao {

	/**
	 * A conflicting row is replaced instead of making the insert fail.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addProductInfo(product: ProductInfo): Unit

	@Delete
	suspend fun deleteProduct(product: ProductInfo): Int?

	@Query("SELECT * FROM PRODUCT_INFO")
	suspend fun getAll(): MutableList<ProductInfo>

	@Query("DELETE FROM PRODUCT_INFO WHERE cid = :cid AND vid = :vid AND pid = :pid")
	suspend fun deleteProduct(cid: Int, vid: Int, pid: Int): Int

	@Query("SELECT * FROM PRODUCT_INFO WHERE cid = :cid And vid = :vid And pid = :pid")
	suspend fun getProductById(cid: Int, vid: Int, pid: Int): ProductInfo?


}
