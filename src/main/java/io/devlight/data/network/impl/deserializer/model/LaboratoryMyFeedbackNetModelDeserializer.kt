/*
 * Gson deserializer that builds a LaboratoryMyFeedbackNetModel from a JSON object whose own id
 * sits at the top level while the brand, recommendation flag, message and rating sit inside a
 * nested feedback object.
 */
package io.devlight.data.network.impl.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel

import java.lang.reflect.Type

/**
 * [LaboratoryMyFeedbackNetModelDeserializer] for [LaboratoryMyFeedbackNetModel]
 */
internal class LaboratoryMyFeedbackNetModelDeserializer : JsonDeserializer<LaboratoryMyFeedbackNetModel> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): LaboratoryMyFeedbackNetModel {

        // A null element throws NullPointerException here, and a non-object element makes
        // asJsonObject throw.
        val itemJson = json!!.asJsonObject!!
        // A missing feedback, id, lab_brand_id, recommends or rating key returns null from the
        // lookup, so the chained accessor throws and the whole item fails.
        val feedbackJson = itemJson["feedback"].asJsonObject

        // An empty string from getMemberStringOrEmpty is turned into null, so message is either
        // non-empty text or null.
        return LaboratoryMyFeedbackNetModel(
            id = itemJson["id"].asLong,
            brandId = feedbackJson["lab_brand_id"].asLong,
            isRecommends = feedbackJson["recommends"].asBoolean,
            message = feedbackJson.getMemberStringOrEmpty("message")
                .let { if (it.isNotEmpty()) it else null },
            rating = feedbackJson["rating"].asInt,
        )
    }
}
