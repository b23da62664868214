/*
 * Bridges pharmacy order network calls with the local database and on-device storage, turning
 * network and database models into repository models through injected mappers. Fetched orders get
 * their clinic from the local database, and medicament categories are applied afterward. The two
 * checkout calls forward a long positional argument list and map the optional user and address
 * into network models. A confirmed SMS code that carries tokens triggers three steps in a fixed
 * order: tokens are stored, the push token is synced, then the user is reloaded. Pending
 * order-creation data sits in a single slot in the local source.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.source.ClinicDbSource
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.MedicamentCartDbSource
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.local.source.PharmacyOrderCreateDataLocalSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderReceiptNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.source.PharmacyOrderNetSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentCartRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderReceiptRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.PharmacyOrderSearchListResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.order.pharmacy.create.PharmacyOrderCreateDataRepoModelMapper
import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderReceiptRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderSearchListResponseRepoModel
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateDataRepoModel
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.firebase.FcmSource

class PharmacyOrderRepositoryImpl(
    private val fcmSource: FcmSource,
    private val pharmacyOrderNetSource: PharmacyOrderNetSource,
    private val userDbSource: UserDbSource,
    private val userNetSource: UserNetSource,
    private val medicamentCartDbSource: MedicamentCartDbSource,
    private val pharmacyOrderCreateDataLocalSource: PharmacyOrderCreateDataLocalSource,
    private val pharmacyOrderCreateDataRepoModelMapper: PharmacyOrderCreateDataRepoModelMapper,
    private val userLocalSource: UserLocalSource,
    private val userRepoModelMapper: UserRepoModelMapper,
    private val addressRepoModelMapper: AddressRepoModelMapper,
    private val pharmacyOrderReceiptRepoModelMapper: PharmacyOrderReceiptRepoModelMapper,
    private val medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    private val medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    private val clinicDbSource: ClinicDbSource,
    private val clinicRepoModelMapper: ClinicRepoModelMapper,
    private val pharmacyOrderRepoModelMapper: PharmacyOrderRepoModelMapper,
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
    private val medicamentCartRepoModelMapper: MedicamentCartRepoModelMapper,
    private val pharmacyOrderSearchListResponseRepoModelMapper: PharmacyOrderSearchListResponseRepoModelMapper
) : PharmacyOrderRepository {

    /**
     * Loads one page of orders, optionally filtered by the given ids. Each order's clinic is
     * looked up only when clinicId is set; it stays null if the id is null or the database has no
     * match. Categories are then applied to the medicaments of the whole mapped list in one pass.
     */
    override suspend fun getOrders(
        page: Int,
        perPage: Int,
        orderIds: LongArray
    ): List<PharmacyOrderRepoModel> {
        return pharmacyOrderNetSource.getOrders(page, perPage, orderIds)
            .map { order ->
                pharmacyOrderRepoModelMapper.mapNetToRepo(
                    order.clinicId?.let {
                        clinicDbSource.get(it)
                    }?.let {
                        clinicRepoModelMapper.mapDbToRepo(it)
                    },
                    order,
                )
            }
            .applyCategoriesToMedicamentsPharmacyOrderRepoModel(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )
    }

    /**
     * Requests page 1 with a page size of 1, filtered to this single id. first() throws
     * NoSuchElementException when the server returns no order for it.
     */
    override suspend fun getOrder(orderId: Long): PharmacyOrderRepoModel {
        return getOrders(1, 1, longArrayOf(orderId)).first()
    }

    override suspend fun searchOrders(
        query: String,
        page: Int,
        perPage: Int
    ): PharmacyOrderSearchListResponseRepoModel {
        // Search results are mapped straight from the network response, with no clinic lookup or
        // category step as in getOrders.
        return pharmacyOrderNetSource.searchOrders(query, page, perPage).run {
            pharmacyOrderSearchListResponseRepoModelMapper.mapNetToRepo(this)
        }
    }

    override suspend fun cancelOrder(
        orderId: Long,
        reasonId: Long
    ) {
        // Only the server is told about the cancellation. Nothing local is updated, and the call's
        // result is ignored.
        pharmacyOrderNetSource.cancelOrder(
            orderId,
            reasonId
        )
    }

    override suspend fun repeatMedicament(
        cartId: Long,
        cityId: Long,
        medicamentList: List<MedicamentRepoModel>
    ) {
        // The server returns the cart as it stands after the medicaments are added. That cart
        // replaces the stored cart row, so the local cart follows the server.
        pharmacyOrderNetSource.repeatMedicament(
            cartId,
            cityId,
            medicamentList.map {
                medicamentRepoModelMapper.mapRepoToNet(it)
            }
        ).apply {
            medicamentCartDbSource.insertOrReplace(
                medicamentCartRepoModelMapper.mapNetToDb(this)
            )
        }
    }

    override suspend fun checkPromoCode(
        cartId: Long,
        promoCode: String
    ): Pair<Int, String?> {
        return pharmacyOrderNetSource.checkPromoCode(cartId, promoCode).run {
            // Pairs the response code with the body read as a nullable String. If the body is
            // null, the response message is used instead, so the second value can still be null.
            code to (body as String? ?: message)
        }
    }

    override suspend fun calculateSum(
        cartId: Long,
        cityId: Long?,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean,
        isOtherPerson: Boolean,
        user: UserRepoModel?,
        isCourier: Boolean,
        address: AddressRepoModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?
    ): PharmacyOrderRepoModel {
        // All arguments are positional and must match the network source's parameter order. The
        // user and the address are mapped only when present, and null is passed otherwise.
        return pharmacyOrderNetSource.calculateSum(
            cartId,
            cityId,
            pharmacyId,
            integrationId,
            deliveryId,
            officeId,
            isSelfDelivery,
            isUrgent,
            dateFrom,
            dateTo,
            discountCard,
            promoCode,
            isPayAsReceive,
            isOtherPerson,
            user?.let {
                userRepoModelMapper.mapRepoToNet(it)
            },
            isCourier,
            address?.let {
                addressRepoModelMapper.mapRepoToNet(it)
            },
            comment,
            useBonusForDelivery,
            useBonusForOrder
        ).run {
            pharmacyOrderRepoModelMapper.mapNetToRepo(this)
        }
    }

    /**
     * Takes cityId before cartId, the opposite of calculateSum, and adds redirectUrl. Keep this in
     * mind when changing either signature.
     */
    override suspend fun confirmOrder(
        cityId: Long,
        cartId: Long,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean,
        isOtherPerson: Boolean,
        user: UserRepoModel?,
        isCourier: Boolean,
        address: AddressRepoModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?,
        redirectUrl: String?
    ): Triple<PharmacyOrderReceiptRepoModel?, Boolean, String?> {
        return pharmacyOrderNetSource.confirmOrder(
            cityId,
            cartId,
            pharmacyId,
            integrationId,
            deliveryId,
            officeId,
            isSelfDelivery,
            isUrgent,
            dateFrom,
            dateTo,
            discountCard,
            promoCode,
            isPayAsReceive,
            isOtherPerson,
            user?.let {
                userRepoModelMapper.mapRepoToNet(it)
            },
            isCourier,
            address?.let {
                addressRepoModelMapper.mapRepoToNet(it)
            },
            comment,
            useBonusForDelivery,
            useBonusForOrder,
            redirectUrl
        ).run {
            // The receipt is null whenever the body is null. The Boolean is true only for a 201
            // status code, so another 2xx code still counts as not confirmed. The raw message is
            // passed through.
            Triple(
                (body as PharmacyOrderReceiptNetModel?)?.let {
                    pharmacyOrderReceiptRepoModelMapper.mapNetToRepo(it)
                },
                code == ResponseStatusCode.OK_201.code,
                message
            )
        }
    }

    /**
     * apply runs the token side effects and returns the same response, and run then reduces it to
     * the status code and the message passed through getNonNull.
     */
    override suspend fun confirmSmsCode(phone: String, code: String): Pair<Int, String> {
        return pharmacyOrderNetSource.confirmSmsCode(phone, code).apply {
            with(body as RefreshTokenNetModel?) {
                // The safe call gives null when there is no token body. The !! below depends on
                // isTrue being true only for a non-null body.
                if (this?.hasTokens.isTrue()) {
                    // Order matters here: tokens are saved before the network calls that follow,
                    // and the user is reloaded last. If updateFcmTokenIfNeeded throws, refreshUser
                    // is skipped.
                    saveTokens(this!!.token to this.refreshToken)
                    updateFcmTokenIfNeeded()
                    refreshUser()
                }
            }
        }.run {
            this.code to getNonNull(message)
        }
    }

    override suspend fun resendSmsCode(phone: String): Pair<Int, String?> {
        // The wait time falls back to 0 when the body or its field is null. The text comes from
        // the body's own message, not the response message, so it can be null.
        return pharmacyOrderNetSource.resendSmsCode(phone).run {
            ((body as SmsNetModel?)?.timeToNextSms ?: 0) to (body as SmsNetModel?)?.message
        }
    }

    /**
     * The first value of the pair is stored as the access token and the second as the refresh
     * token. Swapping them at the call site would store them under the wrong keys.
     */
    private fun saveTokens(tokens: Pair<String, String>) {
        userLocalSource.saveToken(tokens.first)
        userLocalSource.saveRefreshToken(tokens.second)
    }

    /**
     * Compares the stored device token with the current FCM token. The server is updated, and the
     * token cached locally, only when the two differ and the current token is non-null. The token
     * is saved after the network call, so a failed setFcmToken leaves the old value in place and
     * the next run tries again.
     */
    private suspend fun updateFcmTokenIfNeeded() {
        with(userLocalSource.getFirebaseDeviceToken()) {
            fcmSource.getToken().also {
                if (this != it && it != null) {
                    userNetSource.setFcmToken(it)
                    userLocalSource.saveFirebaseDeviceToken(it)
                }
            }
        }
    }

    /**
     * Loads the current user from the server and replaces the stored user row with the mapped
     * database model.
     */
    private suspend fun refreshUser() {
        userDbSource.insertOrReplace(
            userNetSource.getUser().run {
                userRepoModelMapper.mapNetToDb(this)
            }
        )
    }

    /**
     * Overwrites the single pending slot, converting to the database model on the way in.
     * getPendingPharmacyOrderCreateData converts it back.
     */
    override fun setPendingPharmacyOrderCreateData(data: PharmacyOrderCreateDataRepoModel) {
        pharmacyOrderCreateDataLocalSource.setPendingPharmacyOrderCreateData(
            pharmacyOrderCreateDataRepoModelMapper.mapRepoToDb(data)
        )
    }

    override fun getPendingPharmacyOrderCreateData(): PharmacyOrderCreateDataRepoModel? {
        // Returns null when the slot is empty, and the mapper is skipped in that case.
        return pharmacyOrderCreateDataLocalSource.getPendingPharmacyOrderCreateData()?.run {
            pharmacyOrderCreateDataRepoModelMapper.mapDbToRepo(this)
        }
    }

    override fun hasPendingPharmacyOrderCreateData(): Boolean {
        // Delegates the check directly to the local source without reading or mapping the stored
        // data.
        return pharmacyOrderCreateDataLocalSource.hasPendingPharmacyOrderCreateData()
    }

    override fun removePendingPharmacyOrderCreateData() {
        // Clears the slot. After this, getPendingPharmacyOrderCreateData returns null for as long
        // as the local source reports nothing stored.
        pharmacyOrderCreateDataLocalSource.removePendingPharmacyOrderCreateData()
    }
}
