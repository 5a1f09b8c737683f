package app.viewmodel2

import app.login.HttpClientHolder

object ApiClientFactory : () -> HttpClientHolder? {
    override fun invoke(): HttpClientHolder {
        return HttpClientHolder(3)
    }
}
