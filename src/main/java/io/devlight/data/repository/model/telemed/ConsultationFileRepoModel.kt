/*
 * Describes one consultation file by its CdnUrl and PrettyName, with ids tying it to an order and
 * a user order.
 */
package io.devlight.data.repository.model.telemed

data class ConsultationFileRepoModel(
    val CdnUrl: String,
    val Id: Long,
    val OrderId: Long,
    val PrettyName: String,
    val UserOrderId: Int
)
