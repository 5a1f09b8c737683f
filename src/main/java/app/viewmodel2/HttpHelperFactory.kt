/*
 * Zero-argument function that creates a new HttpRequestManager(3) on each invocation.
 */
package app.viewmodel2

import app.login.HttpRequestManager

object HttpHelperFactory : () -> HttpRequestManager? {
    override fun invoke(): HttpRequestManager {
        return HttpRequestManager(3)
    }
}
