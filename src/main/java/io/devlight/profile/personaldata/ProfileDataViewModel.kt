/*
 * Backs a personal-data edit screen: it streams the stored user from the repository as a UserModel
 * and holds editable surname, name, patronymic, sex and birth date values beside it. Text fields
 * and their error texts come straight from the injected validators, while sex and date get
 * formatted titles with placeholder fallbacks. A mediator compares every edited value with the
 * stored user and the validators' results to decide whether saving is allowed. restoreState fills
 * empty fields once from the repository, and saveProfileData writes the trimmed edits back through
 * the mapper.
 */
package io.devlight.profile.personaldata

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.nonNull
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.resource.request.ProfileDataLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.data.repository.UserRepository
import io.devlight.model.Sex
import io.devlight.model.UserModel
import io.devlight.profile.R

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map

class ProfileDataViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val mapper: UserModelMapper,
    @Tag(tag = "DATE_FORMAT") dateFormatter: SimpleDateFormat,
    surnameValidator: UserInfoFieldValidator,
    nameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    connectivityLiveData: ConnectivityInfoLiveData

) : BaseViewModel<ProfileDataLaunchRequest>(connectivityLiveData) {

    /**
     * Kept in instance state, so the one-time prefill in restoreState does not start again once
     * this flag is false.
     */
    private var isFirstTime by instanceState(true)

    /**
     * Null until the repository emits a user; a null emission stays null instead of being mapped,
     * which keeps the save check false.
     */
    val savedUserLiveData = userRepository.observeUserChange()
        .map { it?.let { mapper.mapFrom(it) } }
        .asLiveData()

    val surnameInputLiveData = surnameValidator.inputLiveData
    val surnameErrorTextLiveData = surnameValidator.errorTextLiveData

    val nameInputLiveData = nameValidator.inputLiveData
    val nameErrorTextLiveData = nameValidator.errorTextLiveData

    val patronymicInputLiveData = patronymicValidator.inputLiveData
    val patronymicErrorTextLiveData = patronymicValidator.errorTextLiveData

    val sexLiveData by instanceStateLiveData<Sex?>(null)
    /**
     * Plain field, not instance state, so the placeholder choice below starts over with each new
     * instance of this view model.
     */
    private var isFirstSexUnspecifiedSelectTime = true
    /**
     * Any value other than MALE or FEMALE, including null, goes through the else branch.
     */
    val sexTitleFormattedLiveData = sexLiveData.map {
        context.getString(
            when (it){
                Sex.MALE -> R.string.profile_sex_male
                Sex.FEMALE -> R.string.profile_sex_female
                // the first unspecified value shows the placeholder title
                else -> if(isFirstSexUnspecifiedSelectTime){
                    isFirstSexUnspecifiedSelectTime = false
                    R.string.profile_sex
                } else R.string.profile_sex_unspecified
            })
    }

    val dateOfBirthUtcLiveData by instanceStateLiveData<Date?>(null)
    /**
     * Falls back to the placeholder label while no date is chosen.
     */
    val dateOfBirthFormattedLiveData = dateOfBirthUtcLiveData.map { dateOfBirthUtc ->
        dateOfBirthUtc?.let { dateFormatter.format(it) }
            ?: context.getString(R.string.profile_date_of_birth)
    }

    /**
     * Every source, including the email validator, re-runs the same check; distinctUntilChanged
     * stops repeated equal results from reaching observers.
     */
    val canSaveChangesLiveData = object : MediatorLiveData<Boolean>() {
        init {
            addSource(savedUserLiveData) { invalidateCanSaveChanges() }

            addSource(surnameInputLiveData) { invalidateCanSaveChanges() }
            addSource(nameInputLiveData) { invalidateCanSaveChanges() }
            addSource(patronymicInputLiveData) { invalidateCanSaveChanges() }
            addSource(sexLiveData) { invalidateCanSaveChanges() }
            addSource(dateOfBirthUtcLiveData) { invalidateCanSaveChanges() }

            addSource(surnameValidator.isValidLiveData) { invalidateCanSaveChanges() }
            addSource(nameValidator.isValidLiveData) { invalidateCanSaveChanges() }
            addSource(patronymicValidator.isValidLiveData) { invalidateCanSaveChanges() }
            addSource(emailValidator.isValidLiveData) { invalidateCanSaveChanges() }
        }

        private fun invalidateCanSaveChanges() {
            // Without a stored user nothing can be compared, so saving stays disabled.
            val savedUser = savedUserLiveData.value ?: run {
                value = false
                return
            }
            // Only the surname, name and patronymic validators gate the result here.
            if (nameValidator.isValidLiveData.value == true
                && surnameValidator.isValidLiveData.value == true
                && patronymicValidator.isValidLiveData.value == true
            ) {
                // True if at least one field differs from the stored user. The date counts only
                // when one is set: stored date D and current null give false for that entry, so
                // clearing the date alone does not enable saving.
                value = listOf(
                    surnameInputLiveData.value != savedUser.surname,
                    nameInputLiveData.value != savedUser.name,
                    patronymicInputLiveData.value != savedUser.patronymic,
                    sexLiveData.value != savedUser.sex,
                    dateOfBirthUtcLiveData.value != savedUser.dateOfBirthUtc
                            && dateOfBirthUtcLiveData.value != null
                ).any { it }
            } else {
                value = false
            }
        }
    }.distinctUntilChanged()

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The lock together with the flag lets only the first call start the prefill request.
        synchronized(this) {
            if (isFirstTime) {
                isFirstTime = false
                launchRequest {
                    // A missing user ends the request with no fields touched.
                    val userModel =
                        userRepository.getUser()?.let { mapper.mapFrom(it) } ?: return@launchRequest
                    // LiveData values must be set on the main thread, so the writes switch there
                    // first.
                    withContext(Dispatchers.Main){
                        // Only empty or unset fields are filled, so values the user already
                        // entered or that were restored are kept.
                        if (surnameInputLiveData.value.isNullOrEmpty()) {
                            surnameInputLiveData.value = userModel.surname
                        }
                        if (nameInputLiveData.value.isNullOrEmpty()) {
                            nameInputLiveData.value = userModel.name
                        }
                        if (patronymicInputLiveData.value.isNullOrEmpty()) {
                            patronymicInputLiveData.value = userModel.patronymic
                        }
                        if (sexLiveData.value == null) {
                            sexLiveData.value = userModel.sex
                        }
                        if (dateOfBirthUtcLiveData.value == null) {
                            dateOfBirthUtcLiveData.value = userModel.dateOfBirthUtc
                        }
                    }

                }
            }
        }
    }

    fun saveProfileData() {
        launchRequest(null, ProfileDataLaunchRequest) {
            // Saving before a stored user is loaded fails with an ApiException inside the request.
            val userModel = savedUserLiveData.value ?: throw ApiException(
                message = "Не вдалося знайти дані користувача",
            )
            // The copy keeps every other stored property; the three text inputs are trimmed before
            // saving.
            val changedUser = userModel.copy(
                name = nameInputLiveData.value.nonNull.trim().toString(),
                surname = surnameInputLiveData.value.nonNull.trim().toString(),
                patronymic = patronymicInputLiveData.value.nonNull.trim().toString(),
                sex = sexLiveData.value,
                dateOfBirthUtc = dateOfBirthUtcLiveData.value
            )

            // Converted back to the repository's model before it is handed to changePersonalData.
            val dbUserModel = mapper.mapTo(changedUser)
            userRepository.changePersonalData(dbUserModel)

        }
    }

}
