/*
 * Banner data; unset fields default to -1, an empty image, or null.
 */
package io.devlight.data.repository.model

data class BannerRepoModel(
    val id: Long = -1L,
    val doctorId: Long? = null,
    val image: String = "",
    val targetUrl: String? = null,
)
