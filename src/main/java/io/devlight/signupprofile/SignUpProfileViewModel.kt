/*
 * Backs a sign-up profile form. Surname, name, patronymic and email come from injected validators;
 * sex, date of birth, city and region are held in instance-state LiveData and turned into display
 * strings. All of these feed isValidLiveData. On the first restoreState the stored user is loaded
 * and fills in any field that is still empty, and onActivityResult takes the city and region
 * picked on the search screen. saveProfileData refreshes the user, lays the form values over it
 * and submits the result.
 */
package io.devlight.signupprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.resource.request.ProfileDataLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.Sex
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.SearchCityNavigable
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map

/**
 * Navigation members come from the injected searchCityNavigable through Kotlin interface
 * delegation.
 */
class SignUpProfileViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val cityRepository: CityRepository,
    private val regionRepository: RegionRepository,
    private val userModelMapper: UserModelMapper,
    private val cityModelMapper: CityModelMapper,
    private val regionModelMapper: RegionModelMapper,
    @Tag(tag = "DATE_FORMAT") dateFormatter: SimpleDateFormat,
    surnameValidator: UserInfoFieldValidator,
    nameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    connectivityLiveData: ConnectivityInfoLiveData,
    searchCityNavigable: SearchCityNavigable
) : BaseViewModel<ProfileDataLaunchRequest>(connectivityLiveData), SearchCityNavigable by searchCityNavigable {

    /**
     * Starts true and is switched off inside restoreState, so the user load there is launched only
     * once.
     */
    private var isFirstTime by instanceState(true)

    /**
     * Emits the mapped user, or null whenever the repository emits null.
     */
    val savedUserLiveData = userRepository.observeUserChange()
        .map { it?.let(userModelMapper::mapFrom) }
        .asLiveData()

    /**
     * Each validator supplies an input, an error text and a validity stream, and the validity
     * streams feed isValidLiveData.
     */
    val surnameInputLiveData = surnameValidator.inputLiveData
    val surnameErrorTextLiveData = surnameValidator.errorTextLiveData
    val isSurnameValidLiveData = surnameValidator.isValidLiveData

    val nameInputLiveData = nameValidator.inputLiveData
    val nameErrorTextLiveData = nameValidator.errorTextLiveData
    val isNameValidLiveData = nameValidator.isValidLiveData

    val patronymicInputLiveData = patronymicValidator.inputLiveData
    val patronymicErrorTextLiveData = patronymicValidator.errorTextLiveData
    val isPatronymicValidLiveData = patronymicValidator.isValidLiveData

    val emailInputLiveData = emailValidator.inputLiveData
    val emailErrorTextLiveData = emailValidator.errorTextLiveData
    val isEmailValidLiveData = emailValidator.isValidLiveData

    val sexLiveData by instanceStateLiveData<Sex?>(null)
    /**
     * A plain field, not saved state, so it resets to true when the ViewModel is recreated.
     */
    private var isFirstSexUnspecifiedSelectTime = true
    // The first unspecified value shows the placeholder title, later ones show "unspecified"
    val sexTitleFormattedLiveData = sexLiveData.map {
        context.getString(
            when (it) {
                Sex.FEMALE -> R.string.profile_sex_female
                Sex.MALE -> R.string.profile_sex_male
                else -> if (isFirstSexUnspecifiedSelectTime) {
                    // The flag flips inside the mapping itself, so only the first emission that is
                    // not MALE or FEMALE shows the placeholder title. For example, the initial
                    // null shows profile_sex, and a later null shows profile_sex_unspecified.
                    isFirstSexUnspecifiedSelectTime = false
                    R.string.profile_sex
                } else R.string.profile_sex_unspecified
            }
        )
    }

    val dateOfBirthLiveData by instanceStateLiveData<Date?>(null)
    /**
     * A null date shows the placeholder text, and any other date is formatted with the DATE_FORMAT
     * formatter.
     */
    val dateOfBirthFormattedLiveData = dateOfBirthLiveData.map { value ->
        value?.let(dateFormatter::format)
            ?: context.getString(R.string.profile_date_of_birth)
    }

    /**
     * Set only from the search result or from the prefill; it does not affect isValidLiveData and
     * is read only when saving.
     */
    private var regionLiveData by instanceStateLiveData<RegionModel?>(null)
    var cityLiveData by instanceStateLiveData<CityModel?>(null)
    val cityNameLiveData = cityLiveData.map { city ->
        city?.name ?: context.getString(R.string.app_city)
    }

    /**
     * Recomputes the overall validity whenever any of the six sources emits.
     */
    val isValidLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(isSurnameValidLiveData) { invalidateLiveData() }
            addSource(isNameValidLiveData) { invalidateLiveData() }
            addSource(isPatronymicValidLiveData) { invalidateLiveData() }
            addSource(isEmailValidLiveData) { invalidateLiveData() }
            addSource(dateOfBirthLiveData) { invalidateLiveData() }
            addSource(cityLiveData) { invalidateLiveData() }
        }

        fun invalidateLiveData() {
            // Email is optional: a null or empty email passes, but a non-empty one must be valid.
            // With valid names, an email of "", a date set and a city chosen, the result is true;
            // clearing the city makes it false.
            var isValid = isSurnameValidLiveData.value.isTrue()
                    && isNameValidLiveData.value.isTrue()
                    && isPatronymicValidLiveData.value.isTrue()
                    && (emailInputLiveData.value.isNullOrEmpty() ||
                    isEmailValidLiveData.value.isTrue())
                    && dateOfBirthLiveData.value != null
                    && cityLiveData.value != null
            // Assigns only on change, so observers are not notified twice. The first run always
            // assigns because the initial value is null.
            if (isValid != value) value = isValid
        }
    }


    fun saveProfileData() {
        // Runs under the ProfileDataLaunchRequest marker passed to the base class.
        launchRequest(launchRequest = ProfileDataLaunchRequest) {
            // Refreshes first, so fields that are not on this form come from the latest stored
            // user.
            userRepository.refreshUser()
            // If no user is stored, an empty UserRepoModel becomes the base. Text inputs are
            // trimmed, and a missing city or region is saved as -1L.
            val newUser = userModelMapper.mapFrom(userRepository.getUser() ?: UserRepoModel()).copy(
                surname = surnameInputLiveData.value.getNonNull().trim().toString(),
                name = nameInputLiveData.value.getNonNull().trim().toString(),
                patronymic = patronymicInputLiveData.value.getNonNull().trim().toString(),
                email = emailInputLiveData.value.getNonNull().trim().toString(),
                sex = sexLiveData.value,
                dateOfBirthUtc = dateOfBirthLiveData.value,
                cityId = cityLiveData.value?.id ?: -1L,
                regionId = regionLiveData.value?.id ?: -1L
            )
            userRepository.signUpFillProfile(userModelMapper.mapTo(newUser))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the result parses to a city/region pair, and otherwise leaves both values
        // unchanged.
        parseSearchRegionResult(requestCode, resultCode, data)?.let { (city, region) ->
            cityLiveData.value = city
            regionLiveData.value = region
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The lock together with the flag keeps repeated restore calls from launching the load
        // more than once.
        synchronized(this) {
            if (isFirstTime) {
                isFirstTime = false
                launchRequest {
                    // Stops with no changes when no user is stored.
                    val user = userRepository.getUser()
                        ?.let(userModelMapper::mapFrom) ?: return@launchRequest
                    // The city is looked up only when both ids are present, and the second
                    // argument is passed as null.
                    val city = if (user.cityId != null && user.regionId != null) {
                        cityRepository.get(user.cityId!!, null)?.let(cityModelMapper::mapFrom)
                    } else null
                    // The region is looked up on its own id, so it can load even when the city
                    // does not.
                    val region = if (user.regionId == null) null
                    else regionRepository.get(user.regionId!!)?.let(regionModelMapper::mapFrom)
                    // The LiveData values are set on the main thread.
                    withContext(Dispatchers.Main) {
                        // Only empty or null fields are filled, so input that the user typed or
                        // that was restored is not overwritten by stored data.
                        if (surnameInputLiveData.value.isNullOrEmpty()) surnameInputLiveData.value =
                            user.surname
                        if (nameInputLiveData.value.isNullOrEmpty()) nameInputLiveData.value = user.name
                        if (patronymicInputLiveData.value.isNullOrEmpty()) patronymicInputLiveData.value =
                            user.patronymic
                        if (sexLiveData.value == null) sexLiveData.value = user.sex
                        if (dateOfBirthLiveData.value == null) dateOfBirthLiveData.value =
                            user.dateOfBirthUtc
                        // The city is filled only when nothing is chosen yet and the lookup found
                        // one.
                        if (cityLiveData.value == null && city != null) cityLiveData.value = city
                        if (regionLiveData.value == null && region != null) regionLiveData value region
                    }
                }
            }
        }
    }
}
