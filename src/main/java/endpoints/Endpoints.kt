package endpoints

import java.net.URI

/**
 * Where the code's own server addresses are reached. Each address stays the default; the system
 * property `vrum.endpoint.<host>` (for example `vrum.endpoint.updates.example=http://127.0.0.1:8080`)
 * points that host at another base URL, keeping the path and query.
 */
object Endpoints {
    fun resolve(url: String): String {
        val uri = runCatching { URI(url) }.getOrNull() ?: return url
        val host = uri.host ?: return url
        val base = System.getProperty("vrum.endpoint.$host")?.trimEnd('/') ?: return url
        return base + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
