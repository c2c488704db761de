package com.galvitec.liteplayer.bean

/**
 * A clip: its url, title and cover, the User-Agent and Referer sent for it (when not empty), and the
 * position it starts at (negative: where the player was told to start).
 */
class DataSource(
    val url: String,
    val title: String,
    val cover: String,
    val userAgent: String,
    val referer: String,
    val startPosition: Long
) {
    fun headers(): Map<String, String> =
        mapOf("User-Agent" to userAgent, "Referer" to referer).filterValues { it.isNotEmpty() }
}
