/*
 * Declares the Retrofit endpoints that read the general reference tables (cancel reasons, doctor
 * attributes, clinic types, clinics, support, regions, cities, districts, metro stations) and run
 * the clinic and city searches. Each method is a suspend call, and its JSON reply is converted
 * straight into a list of network models. Nothing is cached or combined here, so every call makes
 * one request. Most table endpoints take an optional id, and Retrofit leaves a null query value
 * out of the URL entirely.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.DistrictNetModel
import io.devlight.data.network.model.MetroStationNetModel
import io.devlight.data.network.model.dictionary.CityNetModel
import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.network.model.dictionary.ClinicTypeNetModel
import io.devlight.data.network.model.dictionary.DoctorAppointmentCancelReasonNetModel
import io.devlight.data.network.model.dictionary.DoctorCategoryNetModel
import io.devlight.data.network.model.dictionary.DoctorDegreeNetModel
import io.devlight.data.network.model.dictionary.DoctorEmploymentTypeNetModel
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel
import io.devlight.data.network.model.dictionary.LaboratoryAppointmentCancelReasonNetModel
import io.devlight.data.network.model.dictionary.PharmacyOrderCancelReasonNetModel
import io.devlight.data.network.model.dictionary.RegionNetModel
import io.devlight.data.network.model.dictionary.SupportNetModel
import io.devlight.data.network.model.medicament.MedicamentCategoryNetModel
import retrofit2.http.GET
import retrofit2.http.Query

interface DictionaryApiService {

    /**
     * With the default null id, the request carries no id parameter. Passing an id adds it to the
     * query, but the reply is still a list and may hold zero, one or more entries.
     */
    @GET("general/tables/lab_appoint_cancel_reasons")
    suspend fun getLaboratoryAppointmentCancelReasons(
        @Query("id") id: Long? = null
    ): List<LaboratoryAppointmentCancelReasonNetModel>

    @GET("general/tables/appoint_cancel_reasons")
    suspend fun getDoctorAppointmentCancelReasons(
        @Query("id") id: Long? = null
    ): List<DoctorAppointmentCancelReasonNetModel>

    @GET("general/tables/employment")
    suspend fun getDoctorEmploymentTypes(
        @Query("id") id: Long? = null
    ): List<DoctorEmploymentTypeNetModel>

    @GET("general/tables/degree")
    suspend fun getDoctorDegreeTypes(
        @Query("id") id: Long? = null
    ): List<DoctorDegreeNetModel>

    @GET("general/tables/specialty")
    suspend fun getDoctorSpecialties(
        @Query("id") id: Long? = null
    ): List<DoctorSpecialtyNetModel>

    @GET("general/tables/categories")
    suspend fun getDoctorCategories(
        @Query("id") id: Long? = null
    ): List<DoctorCategoryNetModel>

    @GET("general/tables/pharmacy_order_cancel_reasons")
    suspend fun getPharmacyOrderCancelReasons(
        @Query("id") id: Long? = null
    ): List<PharmacyOrderCancelReasonNetModel>

    /**
     * Unlike its neighbours, this endpoint takes no id, so it can only be requested without a
     * filter.
     */
    @GET("general/tables/pharmacy/categories")
    suspend fun getMedicamentCategories(): List<MedicamentCategoryNetModel>

    @GET("general/tables/clinic_type")
    suspend fun getClinicTypes(
        @Query("id") id: Long? = null
    ): List<ClinicTypeNetModel>

    @GET("general/tables/clinics")
    suspend fun getClinics(
        @Query("id") id: Long? = null
    ): List<ClinicNetModel>

    /**
     * The search text is required. A null regionId or cityId is dropped from the query, so either
     * filter can be applied alone or not at all.
     */
    @GET("general/search/clinic")
    suspend fun findClinics(
        @Query("search") query: String,
        @Query("region_id") regionId: Long?,
        @Query("city_id") cityId: Long?
    ): List<ClinicNetModel>

    @GET("general/tables/support")
    suspend fun getSupportList(
        @Query("id") id: Long? = null
    ): List<SupportNetModel>

    @GET("general/tables/region")
    suspend fun getRegions(
        @Query("id") id: Long? = null
    ): List<RegionNetModel>

    /**
     * Only id has a default here. type must always be given explicitly, though passing null leaves
     * it out of the URL.
     */
    @GET("general/tables/affiliate_city")
    suspend fun getCities(
        @Query("id") id: Long? = null,
        @Query("type") type: Int?
    ): List<CityNetModel>

    /**
     * getCity, searchCities and searchCityByLatLng all call this same path and differ only in the
     * query parameters they send. getCity still returns a list, which can be empty, so callers
     * must pick the entry themselves.
     */
    @GET("general/search/city")
    suspend fun getCity(
        @Query("id") id: Long,
        @Query("type") type: Int?
    ): List<CityNetModel>

    @GET("general/search/city")
    suspend fun searchCities(
        @Query("search") query: String,
        @Query("region_id") regionId: Long?,
        @Query("type") type: Int?
    ): List<CityNetModel>

    @GET("general/search/city")
    suspend fun searchCityByLatLng(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): List<CityNetModel>

    /**
     * cityId is a non-null Long here and for metro stations below, so both lookups always send a
     * city filter.
     */
    @GET("general/tables/district")
    suspend fun getDistricts(
        @Query("city_id") cityId: Long
    ): List<DistrictNetModel>

    @GET("general/tables/metro")
    suspend fun getMetroStations(
        @Query("city_id") cityId: Long
    ): List<MetroStationNetModel>

}
