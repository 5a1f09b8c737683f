package com.dorvemex.modulebase.kv

import com.tencent.mmkv.MMKV
import mmkv.store.MmkvStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An object that keeps its settings in one MMKV store; its properties are delegated to keys of that store.
 */
interface KVOwner {
    val mmkv: MMKV

    fun mmkvInt(key: String, default: Int = 0) = kv(key, default)
    fun mmkvString(key: String, default: String = "") = kv(key, default)
    fun mmkvBool(key: String, default: Boolean = false) = kv(key, default)

    /** A property stored under [key]; the type of [default] picks the MMKV codec. */
    fun <T> kv(key: String, default: T): ReadWriteProperty<KVOwner, T> =
        object : ReadWriteProperty<KVOwner, T> {
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: KVOwner, property: KProperty<*>): T =
                MmkvStore.decode(thisRef.mmkv, key, default) as T

            override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: T) =
                MmkvStore.encode(thisRef.mmkv, key, value)
        }
}
