package mmkv.store

import com.tencent.mmkv.MMKV

/**
 * MmkvProvider: 把 MMKV.defaultMMKV() 封装成无参函数，给 lazy 用。
 */
object MmkvProvider : () -> MMKV {
    /**
     * Called only when mmkvLazy is first read, so MMKV must already be initialized by then.
     */
    override fun invoke(): MMKV = MMKV.defaultMMKV()
}
