/*
 * Reads, creates and edits pharmacy feedback over the network by wrapping each service call in the
 * inherited performRequest, which is built with the token source. Create and edit both unpack the
 * recommends, rating and message fields of a PharmacyFeedbackNetModel into a body block.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.PharmacyFeedbackApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.pharmacy.feedback.PharmacyFeedbackNetModel
import io.devlight.data.network.source.PharmacyFeedbackNetSource

internal class PharmacyFeedbackNetSourceImpl(
    apiService: PharmacyFeedbackApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<PharmacyFeedbackApiService>(apiService, tokenNetSource),
    PharmacyFeedbackNetSource {

    override suspend fun getFeedback(feedbackId: Long): PharmacyFeedbackNetModel {
        return performRequest { getFeedback(feedbackId) }
    }

    override suspend fun createFeedback(
        orderId: Long,
        pharmacyFeedbackNetModel: PharmacyFeedbackNetModel
    ): ResponseNetModel<Unit> {
        return performRequest {
            // Inside this block the service is the receiver, so createFeedback, which takes only a
            // body block, is the service call and not this class's two-argument createFeedback.
            with(pharmacyFeedbackNetModel) {
                createFeedback {
                    "order_id" to orderId
                    "recommends" to isRecommends
                    "rating" to rating
                    "message" to message
                }
            }
        }
    }

    override suspend fun editFeedback(pharmacyFeedbackNetModel: PharmacyFeedbackNetModel): ResponseNetModel<Unit> {
        return performRequest {
            with(pharmacyFeedbackNetModel) {
                // The model's id picks which feedback is edited, and the order id is not sent.
                editFeedback(id) {
                    "recommends" to isRecommends
                    "rating" to rating
                    "message" to message
                }
            }
        }
    }
}
