/*
 * Reads and writes typed values in MMKV. Each call uses the given instance, or else the default
 * instance, which MmkvProvider supplies lazily the first time one is needed.
 */
package mmkv.store

import com.tencent.mmkv.MMKV

object MmkvStore {
    /**
     * 延迟获取 MMKV 实例
     */
    @JvmField
    val mmkvLazy: Lazy<MMKV> = lazy(MmkvProvider)

    /**
     * 从存储中解码数据
     */
    @JvmStatic
    fun decode(mmkv: MMKV?, key: String, defaultValue: Any?): Any? {
        // 使用传入的 MMKV 或延迟获取的 MMKV
        val kv = mmkv ?: mmkvLazy.value
        // The runtime type of defaultValue picks the decoder. A null default or any other type
        // returns the default without reading the store.
        return when (defaultValue) {
            is Int -> kv.decodeInt(key, defaultValue)
            is Long -> kv.decodeLong(key, defaultValue)
            is Float -> kv.decodeFloat(key, defaultValue)
            is Double -> kv.decodeDouble(key, defaultValue)
            is Boolean -> kv.decodeBool(key, defaultValue)
            is String -> kv.decodeString(key, defaultValue)
            else -> defaultValue
        }
    }

    /**
     * 将数据编码到存储中
     */
    @JvmStatic
    fun encode(mmkv: MMKV?, key: String, value: Any?) {
        val kv = mmkv ?: mmkvLazy.value
        // Only the six listed types are written, so a null or other value stores nothing.
        when (value) {
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is String -> kv.encode(key, value)
        }
    }
}
