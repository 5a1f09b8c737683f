/*
 * Keeps the login token, user id, email and user name as properties backed by a multi-process MMKV
 * store, defaulting to empty strings and -1 for the id.
 */
package app.auth

import com.dorvemex.modulebase.kv.KVOwner
import com.tencent.mmkv.MMKV

object UserSession : KVOwner {
    private val tokenStore = kv<String>("TOKEN_DATA", "")//token
    private val userIdStore = kv<Long>("USER_ID", -1L)//id
    private val emailStore = kv<String>("USER_EMAIL", "")//email
    private val userNameStore = kv<String>("USER_NAME", "")//userName

    override val mmkv: MMKV
        get() = MMKV.mmkvWithID("DorveMexHttp", MMKV.MULTI_PROCESS_MODE)

    var token by tokenStore
    var userId by userIdStore
    var email by emailStore
    var userName by userNameStore

}
