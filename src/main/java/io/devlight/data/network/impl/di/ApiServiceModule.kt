package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DeepLinkApiService
import io.devlight.data.network.impl.service.DoctorAppointmentApiService
import io.devlight.data.network.impl.service.LaboratoryAppointmentApiService
import io.devlight.data.network.impl.service.LaboratoryFeedbackApiService
import io.devlight.data.network.impl.service.PharmacyFeedbackApiService
import io.devlight.data.network.impl.service.PharmacyOrderApiService
import io.devlight.data.network.impl.service.UserApiService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

/**
 * Every API service, each created by the Retrofit its dates need: these from the one with
 * second-based dates, the rest in ApiServiceModuleLambda. Kodein rejects binding one type twice
 * without overriding.
 */
internal val apiServiceModule = DI.Module(
    name = "apiServiceModule",
    init = {
        singletonApiService<UserApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<DoctorAppointmentApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<LaboratoryAppointmentApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<DeepLinkApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<LaboratoryFeedbackApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<PharmacyFeedbackApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        singletonApiService<PharmacyOrderApiService>(RETROFIT_DATE_SECOND_CONVERTER)
        ApiServiceModuleLambda(this)
    }
)

private const val RETROFIT_DATE_SECOND_CONVERTER = "RETROFIT_DATE_SECOND_CONVERTER"

// Binds T as a singleton created by the Retrofit instance registered under the given tag.
private inline fun <reified T : Any> DI.Builder.singletonApiService(retrofitTag: String? = null) {
    // Retrofit is looked up only when T is first requested, so its binding can live in another
    // module. Retrofit.create accepts only interfaces, so T must be one.
    bind<T>() with singleton { instance<Retrofit>(retrofitTag).create(T::class.java) }
}
