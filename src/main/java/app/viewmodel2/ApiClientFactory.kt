/*
 * Zero-argument function returning a new HttpClientHolder built with 3 per call.
 */
package app.viewmodel2

import app.login.HttpRequestManager as HttpClientHolder

object ApiClientFactory : () -> HttpClientHolder? {
    override fun invoke(): HttpClientHolder {
        return HttpClientHolder(3)
    }
}
