package io.devlight.core.platform.delegate.firebasedynamiclink

import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkOnlineConsultationType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import java.util.Date

/**
 * 수신된 Dynamic Link 의 값을 담는 DTO.
 */
class FirebaseDeepLinkInfo(
    val deepLinkType: FirebaseDeepLinkType,
    val sortType: FirebaseDeepLinkSortType?,
    val sortOrder: FirebaseDeepLinkSortOrder?,
    val onlineConsultationType: FirebaseDeepLinkOnlineConsultationType?,
    val date: Date?,
    val name: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val doctorId: Long?,
    val telemedDoctorId: Long?,
    /** 검색 도시 */
    val cityId: Long?,
    val feedbackId: Long?,
    val labBrandId: Long?,
    val clinicIds: List<Long>?,
    val specialtyIds: List<Long>?,
    val labBrandIds: List<Long>?,
    val isChildDoctor: Boolean?,
    val isHomeVisitingDoctor: Boolean?,
    val isInMapMode: Boolean?,
    val specialtyIdsString: String?,
    val specialties: List<String>?,
    val specialtiesString: String?,
    val clinicIdsString: String?,
    val categoryIds: List<Long>?,
    val isAvailable: Boolean?,
    val isTelemedOnline: Boolean?,
    val priceFrom: Long?,
    val priceTo: Long?,
    /** drug id */
    val drugId: Long?,
    val cartId: Long?,
) {
    /**
     * The class is not a data class, so two instances with equal fields are still unequal unless
     * they are the same object. Only fields up to clinicIdsString are printed, in declaration
     * order. telemedDoctorId and every field declared after clinicIdsString are left out. Null
     * fields print as "null", lists use their own toString, and date uses Date.toString, which
     * formats in the device's default time zone.
     */
    override fun toString(): String =
        "FirebaseDeepLinkInfo(deepLinkType=" + deepLinkType + ", sortType=" + sortType + ", sortOrder=" +
            sortOrder + ", onlineConsultationType=" + onlineConsultationType + ", date=" + date +
            ", name=" + name + ", utmSource=" + utmSource + ", utmMedium=" + utmMedium +
            ", utmCampaign=" + utmCampaign + ", doctorId=" + doctorId + ", cityId=" + cityId +
            ", feedbackId=" + feedbackId + ", labBrandId=" + labBrandId + ", clinicIds=" +
            clinicIds + ", specialtyIds=" + specialtyIds + ", labBrandIds=" + labBrandIds +
            ", isChildDoctor=" + isChildDoctor + ", isHomeVisitingDoctor=" + isHomeVisitingDoctor +
            ", isInMapMode=" + isInMapMode + ", specialtyIdsString=" + specialtyIdsString +
            ", specialties=" + specialties + ", specialtiesString=" + specialtiesString +
            ", clinicIdsString=" + clinicIdsString + ")"
}
