/*
 * Edits the user's personal data: surname, name and patronymic in text inputs, plus sex and date
 * of birth chosen from bottom sheets. Typed text is pushed into the ViewModel's input LiveData.
 * The activity observes the ViewModel's error, formatted-value and can-save LiveData and reflects
 * them back onto the views. Bottom-sheet results arrive through onBottomSheetDialogFragmentClick.
 * Saving runs through saveProfileData, and progress is reported to onLoadingStateChanged, which
 * finishes the screen on completion. The pull-to-refresh layout is used only as a gesture that
 * focuses the surname field, and it is disabled while any of the three inputs has focus.
 */
package io.devlight.profile.personaldata

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isNullOrFalse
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
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToChild
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ProfileDataLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.EditText
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.Sex
import io.devlight.model.UserModel
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityProfileDataBinding
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date
import kotlin.math.roundToInt
import kotlin.reflect.full.functions

class ProfileDataActivity :
    BaseActivity<ProfileDataLaunchRequest, ActivityProfileDataBinding, ProfileDataViewModel>(),
    LoadingButton.OnLoadingButtonClickListener,
    InputLayout.OnTextChangeListener,
    View.OnClickListener
{

//region Variables

    // Inflates the binding through its static inflate(LayoutInflater) method
    override val viewBinding: ActivityProfileDataBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The parameter-count check skips the three-argument inflate overload. first throws if no
        // match exists, and LazyThreadSafetyMode.NONE computes the value on first access without
        // any locking.
        ActivityProfileDataBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivityProfileDataBinding
    }

    override val viewModel: ProfileDataViewModel by lazy {
        // The factory comes from the Kodein container. ViewModelProvider hands back the instance
        // already held for this activity if one exists, so input LiveData outlive a recreated
        // view.
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory).get(ProfileDataViewModel::class.java)
    }

    // Starts true, and configureView sets it false right after logging the open event, so that
    // event is logged only while this delegated flag is still true.
    private var isFirstTime by instanceState(true)

//endregion
//region Lifecycle

    override fun configureView(savedInstanceState: Bundle?) {
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.PROFILE_PERSONAL_DATA_OPEN)
            )
        }
        configureSrl()
        setClickListenerTo(
            viewBinding.sbProfileDataSex,
            viewBinding.sbProfileDataDob
        )
        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.btnProfileDataSave
        )
        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilProfileDataSurname,
            viewBinding.ilProfileDataName,
            viewBinding.ilProfileDataPatronymic
        )
        // Only non-empty field text is copied, so a blank field never overwrites a value the
        // ViewModel already holds; the same applies to the two blocks below.
        viewBinding.ilProfileDataSurname.text.takeIf { it.isNotEmpty() }?.let { text ->
            viewModel.surnameInputLiveData.value = text
        }
        viewBinding.ilProfileDataName.text.takeIf { it.isNotEmpty() }?.let { text ->
            viewModel.nameInputLiveData.value = text
        }
        viewBinding.ilProfileDataPatronymic.text.takeIf { it.isNotEmpty() }?.let { text ->
            viewModel.patronymicInputLiveData.value = text
        }
        putAutoHideKeyboardIgnoreView(viewBinding.btnProfileDataSave)
    }

    private fun configureSrl() {
        viewBinding.nsvProfileData.elevateViewsOnScrollChanged(
            bottomViews = arrayOf(viewBinding.vgProfileDataSave)
        )
        // The refresh gesture reloads nothing: pulling focuses the surname input and ends the
        // refresh at once.
        viewBinding.refreshHeaderProfileData.setIndeterminateLoadEnabled(false)
        viewBinding.srlProfileData.setOnRefreshListener { refreshLayout ->
            viewBinding.ilProfileDataSurname.requestFocus()
            refreshLayout.finishRefresh()
        }
        viewBinding.srlProfileData.setOnMultiListener(
            object : SimpleMultiListener() {
                override fun onHeaderMoving(
                    header: RefreshHeader,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    // The pull percent can exceed 1 when the header is over-dragged, for example
                    // 1.4, so it is clamped to give a valid alpha of 1.
                    viewBinding.vProfileDataSurnameFocus.alpha = percent.coerceIn(0f, 1f)
                }

                override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {
                    super.onHeaderFinish(header, success)
                    // After the surname field has taken focus from the pull, currentFocus is an
                    // EditText, so refresh stays off until focus leaves the inputs.
                    viewBinding.srlProfileData.setEnableRefresh(currentFocus !is EditText)
                }
            }
        )
        setFocusChangeListenerTo(
            arrayOf<View>(viewBinding.ilProfileDataSurname,
            viewBinding.ilProfileDataName,
            viewBinding.ilProfileDataPatronymic),
            onFocusChanged = { view, hasFocus ->
                if (hasFocus) {
                    // Collapses the app bar and scrolls until the focused input's end sits
                    // offset_4 inside the visible area, keeping it clear of the save bar.
                    viewBinding.collapsingAppBar.setExpanded(false)
                    viewBinding.nsvProfileData.smoothScrollToChild(
                        childView = view,
                        extraOffsetEnd = resources.getDimension(R.dimen.offset_4).roundToInt(),
                        scrollTargetSide = ScrollTargetSide.END
                    )
                    // Refresh is not disabled during a running refresh; onHeaderFinish sets the
                    // flag once the header has finished.
                    if (viewBinding.srlProfileData.state != RefreshState.Refreshing) {
                        viewBinding.srlProfileData.setEnableRefresh(false)
                    }
                } else {
                    // Refresh is re-enabled only when none of the three inputs holds focus, so
                    // moving focus between inputs keeps it disabled.
                    val isHaveNoFocus = true
                            && viewBinding.ilProfileDataSurname.hasFocus().isNullOrFalse()
                            && viewBinding.ilProfileDataName.hasFocus().isNullOrFalse()
                            && viewBinding.ilProfileDataPatronymic.hasFocus().isNullOrFalse()
                    viewBinding.srlProfileData.setEnableRefresh(isHaveNoFocus)
                }
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        with(viewModel.savedUserLiveData) {
            // An anonymous object rather than a lambda is needed so that onChanged can pass itself
            // to removeObserver. The fill therefore runs once, on the first non-null user.
            observe(this@ProfileDataActivity, object : Observer<Any?> {
                override fun onChanged(user: Any?) {
                    if (user != null) {
                        removeObserver(this)
                        user as UserModel

                        // Only still-empty fields take the ViewModel's input values, so text
                        // already typed or restored is left alone.
                        if (viewBinding.ilProfileDataSurname.text.isEmpty()) {
                            viewBinding.ilProfileDataSurname
                                .setTextEndSelection(viewModel.surnameInputLiveData.value.getNonNull())
                        }
                        if (viewBinding.ilProfileDataName.text.isEmpty()) {
                            viewBinding.ilProfileDataName
                                .setTextEndSelection(viewModel.nameInputLiveData.value.getNonNull())
                        }
                        if (viewBinding.ilProfileDataPatronymic.text.isEmpty()) {
                            viewBinding.ilProfileDataPatronymic
                                .setTextEndSelection(viewModel.patronymicInputLiveData.value.getNonNull())
                        }
                    }
                }
            })
        }
        viewModel.surnameErrorTextLiveData
            .observe(this) { errorString ->
                viewBinding.ilProfileDataSurname.setError(errorString)
            }
        viewModel.nameErrorTextLiveData
            .observe(this) { errorString ->
                viewBinding.ilProfileDataName.setError(errorString)
            }
        viewModel.patronymicErrorTextLiveData
            .observe(this) { errorString ->
                viewBinding.ilProfileDataPatronymic.setError(errorString)
            }
        // Both sex buttons read sexLiveData for the action label, so the button is redrawn
        // whenever the formatted title changes.
        viewModel.sexTitleFormattedLiveData
            .observe(this) {
                invalidateSexButton()
            }
        viewModel.dateOfBirthFormattedLiveData
            .observe(this) {
                invalidateDateOfBirthButton()
            }
        // The save button's enabled state follows the ViewModel's own validation result.
        viewModel.canSaveChangesLiveData
            .observe(this) { isCanSave ->
                viewBinding.btnProfileDataSave.isEnabled = isCanSave
            }
    }

//endregion
//region Private Methods

    private fun invalidateSexButton() {
        // The action label reads change once a value is set and select while it is null; the date
        // button below follows the same rule.
        viewBinding.sbProfileDataSex.setTextActionResId(
            if (viewModel.sexLiveData.value != null) R.string.app_change
            else R.string.app_select
        )
        viewBinding.sbProfileDataSex.setTextPrimary(viewModel.sexTitleFormattedLiveData.value)
    }

    private fun invalidateDateOfBirthButton() {
        viewBinding.sbProfileDataDob.setTextActionResId(
            if (viewModel.dateOfBirthUtcLiveData.value != null) R.string.app_change
            else R.string.app_select
        )
        viewBinding.sbProfileDataDob.setTextPrimary(viewModel.dateOfBirthFormattedLiveData.value)
    }

//endregion
//region Interfaces Impl

    // region OnTextChangeListener

    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        // Text is routed to the input LiveData by view id, and ids outside these three are
        // ignored.
        when (view.id) {
            R.id.il_profile_data_surname -> {
                viewModel.surnameInputLiveData.value = text.getNonNullString()
            }
            R.id.il_profile_data_name -> {
                viewModel.nameInputLiveData.value = text.getNonNullString()
            }
            R.id.il_profile_data_patronymic -> {
                viewModel.patronymicInputLiveData.value = text.getNonNullString()
            }
        }
    }

    // endregion

    // region View.OnClickListener

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_profile_data_sex -> {
                SexListBottomSheetDialogFragment.newInstance(viewModel.sexLiveData.value)
                    .show(supportFragmentManager)
            }
            R.id.sb_profile_data_dob -> {
                // The date picker opens only after the saved user has loaded; until then a toast
                // asks the user to wait. The sex picker has no such check.
                if (viewModel.savedUserLiveData.value == null) {
                    showToastSimple { setTextResId(R.string.app_error_description_wait_loading) }
                } else {
                    DatePickerBottomSheetDialogFragment.newInstance {
                        dateUtc = viewModel.dateOfBirthUtcLiveData.value
                    }.show(supportFragmentManager, "1")
                }
            }
        }
    }

    // endregion

    // region BaseActivity

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // The base handling runs first. Only the list-item button of the sex sheet and the single
        // action button of the date sheet change any state here.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (dialogType is SexDialogType) {
            if (buttonType == ItemListDialogButton) {
                // A payload that is not a Sex becomes null, which clears the selection. The event
                // is logged only when the value actually differs, but the LiveData is reassigned
                // either way.
                val selectedSex = data as? Sex
                if (selectedSex != viewModel.sexLiveData.value) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SEX_CHANGED)
                    )
                }
                viewModel.sexLiveData.value = selectedSex
            }
        } else if (dialogType is DatePickerDialogType) {
            if (buttonType == ActionSingleDialogButton) {
                // Picking the same date again logs nothing yet still reassigns the LiveData, which
                // notifies its observers.
                val selectedDateUtc = data as? Date
                if (selectedDateUtc != viewModel.dateOfBirthUtcLiveData.value) {
                    analyticsHelper.logEvent(
                        AnalyticEvent(AnalyticsHelper.EventName.PROFILE_DATE_OF_BIRTH_CHANGED)
                    )
                }
                viewModel.dateOfBirthUtcLiveData.value = selectedDateUtc
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        if (v.id == R.id.btn_profile_data_save) {
            viewModel.saveProfileData()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ProfileDataLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only loading states for this screen's request are handled. Active shows the spinner, and
        // complete shows a toast, logs the change and closes the screen. Any other LoadingState
        // only stops the spinner.
        if (state.request == ProfileDataLaunchRequest) {
            if (state is ActiveLoadingState) {
                viewBinding.btnProfileDataSave.setLoading(true)
            } else if (state is CompleteLoadingState) {
                viewBinding.btnProfileDataSave.setLoading(false)
                showToastSimple {
                    setTextResId(R.string.profile_personal_data_saved)
                }
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.PROFILE_PERSONAL_DATA_CHANGED
                    )
                )
                finish()
            } else {
                viewBinding.btnProfileDataSave.setLoading(false)
            }
        }
    }

    // endregion

//endregion

}
