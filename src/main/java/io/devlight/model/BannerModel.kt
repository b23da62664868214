/*
 * Holds one banner's image, optional doctor id and optional target URL.
 */
package io.devlight.model

data class BannerModel(
    val id: Long = -1,
    val doctorId: Long? = null,
    val image: String = "",
    val targetUrl: String? = null
)
