/*
 * Holds the values carried by a received dynamic link as abstract, nullable properties that a
 * subclass must supply. Because every property is nullable, a value absent from the link can be
 * represented as null instead of a default. Some data is exposed in two forms side by side, such
 * as specialtyIds with specialtyIdsString and clinicIds with clinicIdsString. toString joins the
 * properties from deepLinkType through clinicIdsString under a fixed "FirebaseDeepLinkInfo("
 * prefix, so subclasses print that same label unless they override it.
 */
package io.devlight.core.platform.delegate.firebasedynamiclink

import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkOnlineConsultationType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import java.util.Date

/**
 * 수신된 Dynamic Link 의 값을 담는 DTO.
 */
abstract class FirebaseDeepLinkInfo {
    /**
     * The link's type, which is null when it could not be determined. The sort, consultation and
     * date properties below are also nullable, so readers must check each one before using it.
     */
    abstract val deepLinkType: FirebaseDeepLinkType?
    abstract val sortType: FirebaseDeepLinkSortType?
    abstract val sortOrder: FirebaseDeepLinkSortOrder?
    abstract val onlineConsultationType: FirebaseDeepLinkOnlineConsultationType?
    abstract val date: Date?
    abstract val name: String?
    abstract val utmSource: String?
    abstract val utmMedium: String?
    abstract val utmCampaign: String?
    abstract val doctorId: Long?
    abstract val telemedDoctorId: Long?
    /** 검색 도시 */
    abstract val cityId: Long?
    abstract val feedbackId: Long?
    abstract val labBrandId: Long?
    abstract val clinicIds: List<Long>?
    abstract val specialtyIds: List<Long>?
    abstract val labBrandIds: List<Long>?
    abstract val isChildDoctor: Boolean?
    abstract val isHomeVisitingDoctor: Boolean?
    abstract val isInMapMode: Boolean?
    abstract val specialtyIdsString: String?
    abstract val specialties: List<String>?
    abstract val specialtiesString: String?
    abstract val clinicIdsString: String?
    abstract val categoryIds: List<Long>?
    abstract val isAvailable: Boolean?
    abstract val isTelemedOnline: Boolean?
    abstract val priceFrom: Long?
    abstract val priceTo: Long?
    /** drug id */
    abstract val drugId: Long?
    abstract val cartId: Long?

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
