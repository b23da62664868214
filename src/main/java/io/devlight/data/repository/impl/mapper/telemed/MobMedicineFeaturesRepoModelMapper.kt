/*
 * Converts a medicine-features network response into its repository model. Diseases and symptoms
 * each become id-and-name pairs, and features are rebuilt together with their nested lists of
 * values. The top-level id is copied between them. Only mapNetToRepo is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineFeaturesResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Disease
import io.devlight.data.repository.model.telemed.Feature
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesRepoModel
import io.devlight.data.repository.model.telemed.Symptom
import io.devlight.data.repository.model.telemed.Value

class MobMedicineFeaturesRepoModelMapper :
    BaseRepoMapper<MobMedicineFeaturesRepoModel, Any, MobMedicineFeaturesResponseNetModel>() {
    override fun mapNetToRepo(
        netModel: MobMedicineFeaturesResponseNetModel
    ): MobMedicineFeaturesRepoModel {
        with(netModel) {
            return MobMedicineFeaturesRepoModel(
                diseases.map { disease ->
                    Disease(
                        disease.id,
                        disease.name
                    )
                },
                features.map { feature ->
                    Feature(
                        feature.id,
                        feature.name,
                        feature.values.map { value ->
                            Value(
                                value.id,
                                value.name
                            )
                        }
                    )
                },
                id,
                symptoms.map { symptom ->
                    Symptom(
                        symptom.id,
                        symptom.name
                    )
                }
            )
        }
    }
}
