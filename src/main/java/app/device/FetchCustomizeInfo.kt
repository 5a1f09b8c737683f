/*
 * Requests product customization info for a cid, vid and pid pair. The parameters are signed, and
 * the reply goes to the view model's recommend repository.
 */
package app.device

import app.auth.RequestSigner
import app.ui.listeners.MultiTypeListener
import com.dorvemex.libhttp.custom.bean.CustomizeInfoHttpBean
import repository.CustomApiProvider

class FetchCustomizeInfo(
    private val viewModel: DeviceDetailViewModel,
    private val cid: Int,
    private val vid: Int,
    private val pid: Int
) {
    fun fetch() {
        val repository = viewModel.recommendRepositoryLazy.value
        val listener = MultiTypeListener(viewModel, 0xA)

        val signInit = HashMap<String, String>()
        signInit["appKey"] = "YOUR_APP_KEY"
        signInit["cid"] = cid.toString()
        signInit["vid"] = vid.toString()
        signInit["pid"] = pid.toString()
        // The right side runs first, so the signature is computed before "sign" is in the map.
        signInit["sign"] = RequestSigner.sign(signInit)
        val apiService = CustomApiProvider.apiService
        // The !! throws if getProductOfSign returns null.
        repository.request(listener, (CustomizeInfoHttpBean::class.java), apiService.getProductOfSign(signInit)!!)
    }
}
