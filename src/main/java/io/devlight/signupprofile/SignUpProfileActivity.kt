/*
 * Runs the profile sign-up screen that collects surname, name, patronymic, email, sex, date of
 * birth and city for SignUpProfileViewModel. Text inputs push every change into the view model's
 * input LiveData. Sex and date dialog results are written straight into its LiveData. Error texts,
 * formatted titles and the validity flag flow back to the views through configureObserver.
 * Pull-to-refresh is used only as a gesture that focuses the surname field, and refresh is
 * switched off while any text field holds focus. Saving calls saveProfileData, and when that
 * request completes the screen opens main or terms and conditions depending on the saved user's
 * acceptance flag.
 */
package io.devlight.signupprofile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.observe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.DatePickerBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DatePickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.SexDialogType
import io.devlight.core.platform.dialog.bottomsheet.list.SexListBottomSheetDialogFragment
import io.devlight.core.platform.extension.ScrollTargetSide
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setFocusChangeListenerTo
import io.devlight.core.platform.extension.smoothScrollToChild
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ProfileDataLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.EditText
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.Sex
import io.devlight.model.UserModel
import io.devlight.navigation.SearchCityNavigable
import io.devlight.signupprofile.databinding.ActivityProfileSignUpBinding
import java.util.Date
import kotlin.math.roundToInt
import org.kodein.di.instance

/**
 * Implements the three listener interfaces so the activity itself handles save button clicks,
 * input text changes and taps on the three selection buttons; the BaseActivity type arguments tie
 * its loading callbacks to ProfileDataLaunchRequest.
 */
class SignUpProfileActivity
    : BaseActivity<ProfileDataLaunchRequest, ActivityProfileSignUpBinding, SignUpProfileViewModel>()
    , LoadingButton.OnLoadingButtonClickListener
    , InputLayout.OnTextChangeListener
    , View.OnClickListener {

    override val viewBinding: ActivityProfileSignUpBinding by viewBindingInflate()
    override val viewModel: SignUpProfileViewModel by viewModel()
    // Resolved through Kodein's instance() delegate and used only to open city search from
    // onClick.
    private val searchCityNavigable: SearchCityNavigable by instance()


    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()

        setClickListenerTo(
            viewBinding.sbProfileSex,
            viewBinding.sbProfileDob,
            viewBinding.sbProfileCity,
        )

        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.btnProfileSave,
        )

        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilProfileSurname,
            viewBinding.ilProfileName,
            viewBinding.ilProfilePatronymic,
            viewBinding.ilProfileEmail,
        )
        // Copies any text the inputs already hold into the view model, skipping empty strings so
        // an existing LiveData value is not overwritten with empty text.
        viewBinding.ilProfileSurname.text
            .takeIf { it.isNotEmpty() }
            ?.let(viewModel.surnameInputLiveData::setValue)
        viewBinding.ilProfileName.text
            .takeIf { it.isNotEmpty() }
            ?.let(viewModel.nameInputLiveData::setValue)
        viewBinding.ilProfilePatronymic.text
            .takeIf { it.isNotEmpty() }
            ?.let(viewModel.patronymicInputLiveData::setValue)
        viewBinding.ilProfileEmail.text
            .takeIf { it.isNotEmpty() }
            ?.let(viewModel.emailInputLiveData::setValue)

        putAutoHideKeyboardIgnoreView(viewBinding.btnProfileSave)
    }

    private fun configureSrl() {
        // Lets the save container at the bottom change elevation as the scroll view moves.
        viewBinding.nsvProfile.elevateViewsOnScrollChanged(
            bottomViews = arrayOf(
                viewBinding.vgProfileSave,
            ),
        )
        viewBinding.refreshHeaderProfile.setIndeterminateLoadEnabled(false)
        // The refresh finishes at once, so no loading ever shows; the pull's only effect is
        // focusing the surname field, which fires the focus listener below and disables further
        // refresh.
        viewBinding.srlProfile.setOnRefreshListener {
            viewBinding.ilProfileSurname.requestFocus()
            it.finishRefresh()
        }
        viewBinding.srlProfile.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int,
            ) {
                // Fades in the surname focus indicator while pulling; percent can pass 1 on
                // overdrag, so it is clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0.
                viewBinding.vProfileSurnameFocus.alpha = percent.coerceIn(
                    minimumValue = 0f,
                    maximumValue = 1f,
                )
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
                super.onHeaderFinish(header, success)
                // Once the header settles, refresh is re-enabled only when the focused view is not
                // an EditText; this covers the case where the focus listener skipped disabling
                // because a refresh was running.
                viewBinding.srlProfile.setEnableRefresh(currentFocus !is EditText)
            }
        })
        setFocusChangeListenerTo(arrayOf<View>(
            viewBinding.ilProfileSurname,
            viewBinding.ilProfileName,
            viewBinding.ilProfilePatronymic,
            viewBinding.ilProfileEmail,
        )) { view, focused ->
            if (focused) {
                // Collapses the app bar and scrolls the focused field so its end edge sits
                // offset_4 above the visible end.
                viewBinding.collapsingAppBar.setExpanded(false)
                viewBinding.nsvProfile.smoothScrollToChild(
                    childView = view,
                    extraOffsetEnd = resources.getDimension(R.dimen.offset_4).roundToInt(),
                    scrollTargetSide = ScrollTargetSide.END,
                )
                // While the layout is in the Refreshing state, disabling is left to
                // onHeaderFinish.
                if (viewBinding.srlProfile.state != RefreshState.Refreshing) {
                    viewBinding.srlProfile.setEnableRefresh(false)
                }
            } else {
                // Refresh comes back only if none of the four inputs still has focus, so moving
                // focus from one field to another keeps it disabled.
                viewBinding.srlProfile.setEnableRefresh(
                    viewBinding.ilProfileSurname.hasFocus().isNullOrFalse()
                            && viewBinding.ilProfileName.hasFocus().isNullOrFalse()
                            && viewBinding.ilProfilePatronymic.hasFocus().isNullOrFalse()
                            && viewBinding.ilProfileEmail.hasFocus().isNullOrFalse()
                )
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Once the saved user arrives, fill the still empty inputs from the view model
        viewModel.savedUserLiveData.apply {
            // An anonymous Observer is used instead of a lambda so it can remove itself via this:
            // nulls are skipped without detaching, and the first non-null user fills the inputs
            // once, after which later emissions are ignored.
            observe(this@SignUpProfileActivity, object : Observer<UserModel?> {
                override fun onChanged(user: UserModel?) {
                    if (user == null) return
                    removeObserver(this)
                    // Only empty inputs are filled, so text the user already typed is kept; values
                    // come from the view model's input LiveData, not from the user object.
                    if (viewBinding.ilProfileSurname.text.isEmpty())
                        viewBinding.ilProfileSurname.setTextEndSelection(
                            viewModel.surnameInputLiveData.value.getNonNull()
                        )
                    if (viewBinding.ilProfileName.text.isEmpty())
                        viewBinding.ilProfileName.setTextEndSelection(
                            viewModel.nameInputLiveData.value.getNonNull()
                        )
                    if (viewBinding.ilProfilePatronymic.text.isEmpty())
                        viewBinding.ilProfilePatronymic.setTextEndSelection(
                            viewModel.patronymicInputLiveData.value.getNonNull()
                        )
                    if (viewBinding.ilProfileEmail.text.isEmpty())
                        viewBinding.ilProfileEmail.setTextEndSelection(
                            viewModel.emailInputLiveData.value.getNonNull()
                        )
                }
            })
        }
        viewModel.surnameErrorTextLiveData
            .observe(this) { viewBinding.ilProfileSurname.setError(it) }
        viewModel.nameErrorTextLiveData
            .observe(this) { viewBinding.ilProfileName.setError(it) }
        viewModel.patronymicErrorTextLiveData
            .observe(this) { viewBinding.ilProfilePatronymic.setError(it) }

        // These observers ignore the emitted value and re-read both the raw and formatted
        // LiveData, so only a change in the formatted value refreshes a button.
        viewModel.sexTitleFormattedLiveData.observe(this) { invalidateSexButton() }
        viewModel.dateOfBirthFormattedLiveData.observe(this) { invalidateDateOfBirthButton() }
        viewModel.cityNameLiveData.observe(this) { invalidateCityButton() }

        viewModel.emailErrorTextLiveData
            .observe(this) { viewBinding.ilProfileEmail.setError(it) }

        viewModel.isValidLiveData
            .observe(this) { viewBinding.btnProfileSave.isEnabled = it }
    }

    // The action label reads "change" when a sex is chosen and "select" when the raw value is
    // null; the primary text is the formatted title.
    private fun invalidateSexButton() {
        viewBinding.sbProfileSex.setTextActionResId(
            when {
                viewModel.sexLiveData.value != null -> R.string.app_change
                else -> R.string.app_select
            }
        )
        viewBinding.sbProfileSex.setTextPrimary(viewModel.sexTitleFormattedLiveData.value)
    }

    private fun invalidateDateOfBirthButton() {
        viewBinding.sbProfileDob.setTextActionResId(
            when {
                viewModel.dateOfBirthLiveData.value != null -> R.string.app_change
                else -> R.string.app_select
            }
        )
        viewBinding.sbProfileDob.setTextPrimary(viewModel.dateOfBirthFormattedLiveData.value)
    }

    private fun invalidateCityButton() {
        viewBinding.sbProfileCity.setTextActionResId(
            when {
                viewModel.cityLiveData.value != null -> R.string.app_change
                else -> R.string.app_select
            }
        )
        viewBinding.sbProfileCity.setTextPrimary(viewModel.cityNameLiveData.value)
    }

    override fun onClick(view: View?) {
        val thisFragmentManager = supportFragmentManager
        when (view?.id) {
            R.id.sb_profile_sex -> SexListBottomSheetDialogFragment
                .newInstance(viewModel.sexLiveData.value)
                .show(thisFragmentManager)
            R.id.sb_profile_dob -> DatePickerBottomSheetDialogFragment
                .newInstance { dateUtc = viewModel.dateOfBirthLiveData.value }
                .show(thisFragmentManager)
            // Opens city search for a result, with cityType left null.
            R.id.sb_profile_city -> searchCityNavigable
                .openSearchRegion(
                    context = this,
                    isForResult = true,
                    cityType = null,
                )
        }
    }

    // Receives results from the bottom sheet dialogs; writing requires that the view model's
    // sexLiveData and dateOfBirthLiveData really are MutableLiveData, otherwise the casts throw
    // ClassCastException.
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            is SexDialogType -> {
                when (buttonType) {
                    // Only an item selection writes; data that is not a Sex becomes null through
                    // the safe cast and clears the choice, and other buttons change nothing.
                    ItemListDialogButton -> (viewModel.sexLiveData as MutableLiveData<Sex?>).value = data as? Sex
                    else -> Unit
                }
            }
            is DatePickerDialogType -> {
                when (buttonType) {
                    // Only the single action button commits a date; non-Date data is stored as
                    // null.
                    ActionSingleDialogButton -> (viewModel.dateOfBirthLiveData as MutableLiveData<Date?>).value = data as? Date
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    // Routes each input's new text to its own LiveData using text rather than fullText; views with
    // other ids are ignored.
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_profile_surname -> viewModel.surnameInputLiveData.value = text.getNonNullString()
            R.id.il_profile_name -> viewModel.nameInputLiveData.value = text.getNonNullString()
            R.id.il_profile_patronymic -> viewModel.patronymicInputLiveData.value = text.getNonNullString()
            R.id.il_profile_email -> viewModel.emailInputLiveData.value = text.getNonNullString()
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            // Progress and the result of the save are handled in onLoadingStateChanged, not here.
            R.id.btn_profile_save -> viewModel.saveProfileData()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ProfileDataLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Loading states for any other request are ignored after the base handling.
        if (state.request != ProfileDataLaunchRequest) return
        when (state) {
            is ActiveLoadingState -> {
                viewBinding.btnProfileSave.setLoading(true)
            }
            is CompleteLoadingState -> {
                viewBinding.btnProfileSave.setLoading(false)
                // isTrue treats a null user or a null flag as not accepted, so only an explicit
                // true opens main; every other case opens terms and conditions.
                if (viewModel.savedUserLiveData.value
                        ?.isTacAndPpAccepted.isTrue()
                ) {
                    navigable.openMain(this)
                } else {
                    navigable.openTermsAndConditions(this)
                }
            }
            else -> {
                // Any other state just stops the button's spinner without navigating.
                viewBinding.btnProfileSave.setLoading(false)
            }
        }
    }
}
