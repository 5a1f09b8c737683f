/*
 * Creates a new repository, built with 3, on each call.
 */
package app.device

import app.login.HttpRequestManager as RecommendRepository

object RepositoryFactory : () -> RecommendRepository {
    override fun invoke(): RecommendRepository = RecommendRepository(3)
}
