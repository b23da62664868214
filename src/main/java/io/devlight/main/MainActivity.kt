/*
 * Hosts the bottom-navigation screen with three tabs (main, appointment, profile), each backed by
 * a host fragment that is added once under its class name and then switched by show/hide. Intents,
 * deep links, notifications, loyalty cards and activity results all navigate through openMainTab,
 * openAppointmentTab or openProfileTab: each stores a builder lambda and selects the tab. The
 * builder runs once that tab's host fragment is reachable, from setCurrentFragment or
 * buildChildNavigableIfNeeded, and is then replaced by an empty lambda so it fires only once.
 * Fragment lifecycle callbacks, registered between onStart and onStop, show or hide the bar based
 * on the top child screen of the current tab. Back presses go first to the primary fragment, then
 * to its child stack, then to the home tab, and finally to a double-press exit.
 */
package io.devlight.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.appointment.AppointmentHostFragment
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.base.fragment.HostBaseFragment
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.delegate.NavigationBarControllerInterface
import io.devlight.core.platform.delegate.backpress.DoubleBackPressAware
import io.devlight.core.platform.delegate.backpress.DoubleBackPressDelegate
import io.devlight.core.platform.delegate.backpress.OnFragmentBackPressInterface
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.extension.hideKeyboard
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.host.main.MainHostFragment
import io.devlight.host.profile.ProfileHostFragment
import io.devlight.main.databinding.ActivityMainBinding
import io.devlight.main.worker.NotificationTelemedAlarmManager
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.loyalty.LoyaltyCardType
import io.devlight.navigation.AppointmentTabFragmentStackNavigable
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MainNavigable.AppointmentTab
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable.MainTab
import io.devlight.navigation.ProfileTabNavigable
import java.util.Date
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * The DoubleBackPressDelegate supplies isInDoubleExitState, which onBackPressed reads and sets for
 * the two-press exit.
 */
class MainActivity :
    BaseActivity<LaunchRequest, ActivityMainBinding, MainViewModel>(),
    BottomNavigationView.OnNavigationItemSelectedListener, DoubleBackPressAware by DoubleBackPressDelegate(),
    MainNavigable, CityControllerInterface {

    /**
     * Builds a child DI container whose parent is the base class's container, read lazily; the
     * instance() delegates below resolve through it.
     */
    override val di: DI by DI.lazy { SubDiBuilder(lazy { super.di }::value, Copy.NonCached, this@MainActivity)(this) }

    override val viewBinding: ActivityMainBinding by viewBindingInflate()

    public override val viewModel: MainViewModel by viewModel()

    /**
     * Each builder is replaced by an empty lambda after it runs, so isInitialized stays true but a
     * later tab visibility change does nothing.
     */
    private lateinit var mainTabFragmentStackNavigableBuilder: ((MainTabFragmentStackNavigable) -> Unit)
    private lateinit var appointmentTabNavigableBuilder: ((AppointmentTabNavigable) -> Unit)
    private lateinit var profileTabNavigableBuilder: ((ProfileTabNavigable) -> Unit)
    /**
     * Tab requested for the appointment host, consumed and reset to null by setCurrentFragment or
     * buildChildNavigableIfNeeded.
     */
    private var pendingAppointmentTab: AppointmentTab? = null

    /**
     * Pharmacy navigation reads this value; while it is null those screens are not opened and the
     * main tab is only cleared.
     */
    override val cityLiveData = MutableLiveData<CityModel?>()

    /**
     * onBackPressed compares the primary navigation fragment's class name with this to decide
     * whether to return to the home tab.
     */
    private val homeClass: String = MainHostFragment::class.java.name

    /**
     * -1 means no tab has been chosen yet; configureView picks an initial tab only in that case.
     */
    private var currentFragmentId: Int by instanceState(-1)

    /**
     * Found or created by setCurrentFragment; its tag in the fragment manager is its class name.
     */
    private var currentFragment: Fragment? = null
    /**
     * Stays false during the first tab selection in configureView, so the first tab appears
     * without a slide animation.
     */
    private var shouldAnimateFragmentChange = false

    internal val doctorNavigable: DoctorNavigable by instance()
    internal val laboratoryNavigable: LaboratoryNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val appointmentTabNavigable: AppointmentTabNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The listener is attached before selectedItemId is set below, so that assignment reaches
        // onNavigationItemSelected and adds the first fragment.
        viewBinding.bnvMain.setOnNavigationItemSelectedListener(this)

        // The deep link type overrides viewModel.initialTab: MAIN_SCREEN forces the main tab and
        // DOCTOR_APPOINTMENTS forces the appointment tab; any other type keeps the initial tab.
        if (currentFragmentId == -1) {
            currentFragmentId = getBtnId(viewModel.initialTab)
            when (viewModel.firebaseDeepLinkInfo?.deepLinkType) {
                FirebaseDeepLinkType.MAIN_SCREEN -> {
                    currentFragmentId = getBtnId(MainTab.MAIN)
                }
                FirebaseDeepLinkType.DOCTOR_APPOINTMENTS -> {
                    currentFragmentId = getBtnId(MainTab.APPOINTMENT)
                }
                else -> {}
            }
        }

        viewBinding.bnvMain.selectedItemId = currentFragmentId
        // Every tab switch after the first one slides.
        shouldAnimateFragmentChange = true

        // These run after the first tab is selected, so builders passed to openMainTab find a tab
        // that already exists.
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
        handlePendingDoctorAppointmentCreateData()

        val extras = intent.extras
        // A tap on the telemedicine notification reopens the main screen, clears the main tab to
        // its host and pushes consultation, then the consultation list.
        if (extras?.get("NOTIFICATION_TELEMED_CLICK") == true) {
            navigable.openMain(this@MainActivity)
            openMainTab {
                it.clearStackToHost()
                it.openConsultation(this@MainActivity)
                it.openConsultationList(this@MainActivity, isOnline = viewModel.getIsOnline())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 8221 is handled; anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 8221) {
            if (data?.getBooleanExtra("EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_TO_DOCTOR", false) == true) {
                // -1 is the fallback when the extra is missing, and it skips the doctor lookup
                // below.
                val doctorId: Long = data?.getLongExtra("EXTRA_KEY_IS_TELEMED_ORDER_CANCELLED_DOCTOR_ID", -1) ?: -1

                if (doctorId != -1L) {
                    // The first callback is empty, so only the slot callback acts: it clears the
                    // main tab and opens that doctor's consultation detail.
                    viewModel.getDoctorDetails(
                        doctorId,
                        Date(),
                        {},
                        { doctorSlot ->
                            openMainTab {
                                it.clearStackToHost()
                                doctorNavigable.openConsultationDoctorDetail(
                                    this@MainActivity, doctorSlot, cityId = null, date = null, isOnline = viewModel.getIsOnline()
                                )
                            }
                        }
                    )
                }
            } else {
                // Without the cancellation flag, the main tab shows the consultation list with
                // isOnline forced to false.
                openMainTab {
                    it.clearStackToHost()
                    it.openConsultation(this@MainActivity)
                    it.openConsultationList(this@MainActivity, isOnline = false)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val extras = intent.extras

            if (extras?.get("NOTIFICATION_TELEMED_CLICK") == true) {
                // openMain runs only while paused; when resumed, the current stack on the main tab
                // is rebuilt directly.
                if (isPaused) {
                    navigable.openMain(this@MainActivity)
                }
                openMainTab {
                    it.clearStackToHost()
                    it.openConsultation(this@MainActivity)
                    it.openConsultationList(this@MainActivity, isOnline = viewModel.getIsOnline())
                }
            } else {
                val initialTab = navigable.parseOpenMainIntentInitialTab(intent)
                // The guard avoids selecting the already selected item, which in
                // onNavigationItemSelected would clear that tab to its host.
                if (initialTab != null && getBtnId(initialTab) != viewBinding.bnvMain.selectedItemId) {
                    viewBinding.bnvMain.selectedItemId = getBtnId(initialTab)
                }

                // The pharmacy categories screen opens only if a city is known; otherwise the main
                // tab is left cleared to its host.
                if (initialTab == MainTab.MAIN_PHARMACY) {
                    openMainTab {
                        it.clearStackToHost()
                        cityLiveData.value?.let { city ->
                            it.openMedicamentCategories(
                                this,
                                searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
                                city = city
                            )
                        }
                    }
                }

                // The cart also needs a city; request code 11003 is passed through unchanged.
                if (initialTab == MainTab.MAIN_PHARMACY_CART) {
                    openMainTab {
                        it.clearStackToHost()
                        val city = cityLiveData.value
                        if (city != null) {
                            medicamentNavigable.openMedicamentCart(this, city, requestCode = 11003)
                        }
                    }
                }
                // This runs on every non-notification intent; a null model returns immediately in
                // handleLoyaltyCardRedirection.
                handleLoyaltyCardRedirection(navigable.parseOpenMainIntentLoyaltyModel(intent))
            }
        }
    }

    /**
     * The FCM observer is attached after the base class has configured its observers.
     */
    override fun configureObserver() {
        super.configureObserver()
        observeFcmNotification()
    }

    private fun observeFcmNotification() {
        // Collection starts only once the activity is resumed. handleFcmNotification is passed as the callback.
        lifecycleScope.launchWhenResumed {
            // The observer body is empty, and observation is bound to this activity's lifecycle.
            viewModel.obtainFcmNotificationLiveData { notification -> handleFcmNotification(notification) }
                .observe(this@MainActivity) {}
        }
    }

    /**
     * The view model decides whether a dynamic link is pending and only then calls back to
     * navigate.
     */
    private fun handleFirebaseDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { deepLinkInfo ->
                navigable.openFirebaseDeepLink(this@MainActivity, deepLinkInfo)
            }
        }
    }

    /**
     * Same pattern for web URL deep links, handed to openWebUrlDeepLink.
     */
    private fun handleWebUrlDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink { deepLinkInfo ->
                navigable.openWebUrlDeepLink(this@MainActivity, deepLinkInfo)
            }
        }
    }

    private fun handleLoyaltyCardRedirection(loyaltyCardModel: LoyaltyCardModel?) {
        loyaltyCardModel ?: return

        // Each type except TELEMEDICINE and OTHER first clears the main tab to its host; a null
        // targetUrl on the URL-based types leaves only that clear.
        when (loyaltyCardModel.type) {
            LoyaltyCardType.DOCTOR_CATALOG -> openMainTab { fragmentStackNavigable ->
                fragmentStackNavigable.clearStackToHost()
                fragmentStackNavigable.openDoctorCatalog(
                    context = this@MainActivity,
                    city = cityLiveData.value
                )
            }
            LoyaltyCardType.WEB_VIEW -> {
                openMainTab {
                    it.clearStackToHost()
                    loyaltyCardModel.targetUrl?.let { targetUrl ->
                        navigable.openWebView(this@MainActivity, targetUrl)
                    }
                }
            }
            LoyaltyCardType.PARSE_LINK -> {
                openMainTab {
                    it.clearStackToHost()
                    loyaltyCardModel.targetUrl?.let { targetUrl ->
                        navigable.openDeepLink(this@MainActivity, targetUrl)
                    }
                }
            }
            LoyaltyCardType.TELEMEDICINE -> {
                // TELEMEDICINE does not clear the stack; it pops any doctor, medicament or
                // laboratory catalog stacks and then pushes appointment and consultation.
                openMainTab { fragmentStackNavigable ->
                    fragmentStackNavigable.popDoctorCatalogStackIfFound()
                    fragmentStackNavigable.popMedicamentCatalogStackIfFound()
                    fragmentStackNavigable.popLaboratoryCatalogStackIfFound()
                    fragmentStackNavigable.openAppointment(this@MainActivity)
                    fragmentStackNavigable.openConsultation(this@MainActivity)
                }
            }
            LoyaltyCardType.PHARMACY_MEDICAMENTS -> openMainTab { fragmentStackNavigable ->
                fragmentStackNavigable.clearStackToHost()
                // With no city the stack stays cleared, and neither categories nor medicaments are
                // opened.
                val city = cityLiveData.value ?: return@openMainTab
                fragmentStackNavigable.openMedicamentCategories(
                    this@MainActivity,
                    searchRequestKey = "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
                    city = city
                )
                // The medicaments list is pushed on top of categories, so back returns to
                // categories.
                fragmentStackNavigable.openMedicaments(this@MainActivity, city)
            }
            // OTHER opens the web view without switching or clearing any tab.
            LoyaltyCardType.OTHER -> {
                loyaltyCardModel.targetUrl?.let { targetUrl ->
                    navigable.openWebView(this, targetUrl)
                }
            }
            else -> {}
        }
    }

    /**
     * A pending appointment-creation flow lands on the doctor catalog of a freshly cleared main
     * tab.
     */
    private fun handlePendingDoctorAppointmentCreateData() {
        if (viewModel.hasPendingDoctorAppointmentCreateData()) {
            openMainTab {
                it.clearStackToHost()
                it.openDoctorCatalog(this)
            }
        }
    }

    /**
     * Reads the top back stack entry of the tab's child manager and finds the fragment whose tag
     * equals that entry's name. For example, with 2 entries the entry at index 1 is used. The bar
     * stays visible (true) when the fragment is null or not added, the stack is empty, no fragment
     * has that tag, or the top fragment does not implement NavigationBarControllerInterface.
     */
    private fun configureNavigationBarVisibility(fragment: Fragment?): Boolean {
        var result = true
        if (null != fragment && fragment.isAdded) {
            fragment.childFragmentManager.run {
                if (0 < backStackEntryCount) {
                    findFragmentByTag(getBackStackEntryAt(backStackEntryCount - 1).name)?.also {
                        result = (it as? NavigationBarControllerInterface)?.isNavigationBarVisible ?: result
                    }
                }
            }
        }
        return result
    }

    private fun buildChildNavigableIfNeeded() {
        // Builders run only against a visible tab; a hidden or missing tab leaves them pending
        // until onFragmentVisibilityChanged reports it visible.
        currentFragment?.takeIf { it.isVisible }?.also { fragment: Fragment ->
            val navigable = (fragment as? HostBaseFragment<*, *, *, *, *>)?.navigable

            when (navigable) {
                is MainTabFragmentStackNavigable -> {
                    if (this::mainTabFragmentStackNavigableBuilder.isInitialized) {
                        mainTabFragmentStackNavigableBuilder(navigable)

                        mainTabFragmentStackNavigableBuilder = {}
                    }
                }
                is AppointmentTabFragmentStackNavigable -> {
                    // The pending tab is applied to an existing appointment host and then cleared,
                    // even when the cast fails.
                    pendingAppointmentTab?.let {
                        (fragment as? AppointmentHostFragment)?.setCurrentTab(it)
                    }
                    pendingAppointmentTab = null

                    if (this::appointmentTabNavigableBuilder.isInitialized) {
                        // The appointment builder receives the injected appointmentTabNavigable,
                        // not the fragment's own navigable.
                        appointmentTabNavigableBuilder(appointmentTabNavigable)

                        appointmentTabNavigableBuilder = {}
                    }
                }
                is ProfileTabNavigable -> {
                    if (this::profileTabNavigableBuilder.isInitialized) {
                        profileTabNavigableBuilder(navigable)

                        profileTabNavigableBuilder = {}
                    }
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Holds the one analytics observer waiting for user availability, so a new tab change can
     * cancel the previous one.
     */
    private var lastTabChangeAnalyticObserver: Observer<Boolean>? = null

    private fun logTabChangeEvent(
        firebaseDeepLinkInfo: FirebaseDeepLinkInfo?,
        webUrlDeepLinkInfoModel: DeepLinkInfoModel?
    ) {
        // Removing the earlier observer means rapid tab switches log only the latest change.
        lastTabChangeAnalyticObserver?.let {
            viewModel.isUserAvailableLiveData.removeObserver(it)
        }
        lastTabChangeAnalyticObserver = object : Observer<Boolean> {
            override fun onChanged(isUserAvailable: Boolean?) {
                // Null values are ignored and the observer stays attached until a non-null value
                // arrives; it then detaches itself, so each tab change logs at most one event. The
                // event name uses currentFragmentId at delivery time, while the deep link info was
                // captured when the tab changed.
                isUserAvailable?.also {
                    viewModel.isUserAvailableLiveData.removeObserver(this)
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            eventName = when (currentFragmentId) {
                                R.id.btn_main -> EventName.MAIN_TAB_MAIN
                                R.id.btn_appointment -> {
                                    if (isUserAvailable) {
                                        EventName.MAIN_TAB_APPOINTMENTS_OPEN
                                    } else {
                                        EventName.MAIN_TAB_APPOINTMENTS_UNAUTHORIZED_OPEN
                                    }
                                }
                                R.id.btn_profile -> {
                                    if (isUserAvailable) {
                                        EventName.MAIN_TAB_PROFILE_OPEN
                                    } else {
                                        EventName.MAIN_TAB_PROFILE_UNAUTHORIZED_OPEN
                                    }
                                }
                                else -> EventName.MAIN_TAB_MAIN
                            },
                            eventProps = TabChangeProperties(firebaseDeepLinkInfo, webUrlDeepLinkInfoModel)
                        )
                    )
                }
            }
        }
        lastTabChangeAnalyticObserver?.let {
            viewModel.isUserAvailableLiveData.observe(this@MainActivity, it)
        }
    }

    override fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {
        super.onFragmentVisibilityChanged(fragment, isVisible)
        // A visible current tab gets its pending builder run; other fragments and hide events are
        // ignored.
        if (fragment == currentFragment && isVisible) {
            buildChildNavigableIfNeeded()
        }
    }

    override fun openHomeTab() {
        openMainTab()
    }

    /**
     * For example, openMainTab while the profile tab is selected stores the builder and switches
     * tabs; setCurrentFragment then runs it if the main host exists, or
     * buildChildNavigableIfNeeded runs it once the new host becomes visible.
     */
    override fun openMainTab(builder: (MainTabFragmentStackNavigable) -> Unit) {
        mainTabFragmentStackNavigableBuilder = builder
        if (viewBinding.bnvMain.selectedItemId != R.id.btn_main) {
            viewBinding.bnvMain.selectedItemId = R.id.btn_main
        } else {
            buildChildNavigableIfNeeded() // To already opened main tab
        }
    }

    /**
     * The tab is stored before selection because setCurrentFragment passes it to a new
     * AppointmentHostFragment or sets it on an existing one.
     */
    override fun openAppointmentTab(tab: AppointmentTab?, builder: (AppointmentTabNavigable) -> Unit) {
        pendingAppointmentTab = tab
        appointmentTabNavigableBuilder = builder
        if (viewBinding.bnvMain.selectedItemId != R.id.btn_appointment) {
            viewBinding.bnvMain.selectedItemId = R.id.btn_appointment
        } else {
            buildChildNavigableIfNeeded() // To already opened appointment tab
        }
    }

    override fun openProfileTab(builder: (ProfileTabNavigable) -> Unit) {
        profileTabNavigableBuilder = builder
        if (viewBinding.bnvMain.selectedItemId != R.id.btn_profile) {
            viewBinding.bnvMain.selectedItemId = R.id.btn_profile
        } else {
            buildChildNavigableIfNeeded() // To already opened profile tab
        }
    }

    /**
     * Selecting the already current tab clears it to its host and returns false; if
     * currentFragment is null it falls through to a normal switch.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Clear back stack if user tapped on bnv item that currently selected

        if (currentFragmentId == item.itemId) {
            currentFragment?.also {
                (it as? HostBaseFragment<*, *, *, *, *>)?.clearToHost()
                return false
            }
        }

        // Keyboard is hidden and deep link info is read before the switch so the analytics event
        // reflects how the tab was reached.
        hideKeyboard(this, true)
        val firebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        val webUrlDeepLinkInfoModel = viewModel.getDeepLinkInfo()
        currentFragmentId = item.itemId
        // isExist is true when a fragment with the class-name tag is already in the manager, so it
        // is shown instead of added again.
        val isExist = when (item.itemId) {
            R.id.btn_main -> setCurrentFragment<MainHostFragment>()
            R.id.btn_appointment -> setCurrentFragment<AppointmentHostFragment>()
            R.id.btn_profile -> setCurrentFragment<ProfileHostFragment>()
            else -> false
        }

        supportFragmentManager.beginTransaction().apply {
            if (shouldAnimateFragmentChange) {
                setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.back_slide_in, R.anim.back_slide_out)
            } else {
                // Zero resources mean no animation for the first selection.
                setCustomAnimations(0, 0, 0, 0)
            }

            currentFragment?.also {
                if (isExist) {
                    show(it)
                } else {
                    // The tag equals the class name, the key setCurrentFragment searches with.
                    add(R.id.fcv_main, it, it::class.java.name)
                }

                // Every other BaseFragment is hidden, but dialog fragments are left alone so an
                // open dialog stays on screen.
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is BaseFragment<*, *, *, *>
                        && fragment !is DialogFragment
                        && fragment != it
                    ) {
                        hide(fragment)
                    }
                }
                // onBackPressed reads the primary navigation fragment to route back presses into
                // the active tab.
                setPrimaryNavigationFragment(it)
            }
        }.commitAllowingStateLoss()

        // Logged after the transaction is committed, and returning true marks the item as
        // selected.
        logTabChangeEvent(firebaseDeepLinkInfo, webUrlDeepLinkInfoModel)
        return true
    }

    /**
     * Looks up the host by class-name tag and returns whether it already existed. A missing host
     * is created: the appointment host through newInstance with the pending tab, any other through
     * its no-argument constructor by reflection.
     */
    private inline fun <reified T : Fragment> setCurrentFragment(): Boolean {
        currentFragment = supportFragmentManager.findFragmentByTag(T::class.java.name)
        return (currentFragment != null)
            .also {
                if (currentFragment == null) {
                    currentFragment = when (T::class.java) {
                        AppointmentHostFragment::class.java -> AppointmentHostFragment.newInstance(pendingAppointmentTab)
                        else -> T::class.java.getConstructor().newInstance()
                    }
                } else {
                    // An existing appointment host gets the pending tab; an existing main host
                    // runs the stored main builder right away and resets it, so a hidden main tab
                    // is rebuilt during the switch.
                    when (T::class.java) {
                        AppointmentHostFragment::class.java -> {
                            pendingAppointmentTab?.let {
                                (currentFragment as? AppointmentHostFragment)?.setCurrentTab(it)
                            }
                        }
                        MainHostFragment::class.java -> {
                            (currentFragment as? HostBaseFragment<*, *, *, *, *>)?.also {
                                it.navigable.let { navigable ->
                                    if (navigable is MainTabFragmentStackNavigable && this::mainTabFragmentStackNavigableBuilder.isInitialized) {
                                        mainTabFragmentStackNavigableBuilder(navigable)

                                        mainTabFragmentStackNavigableBuilder = {}
                                    }
                                }
                            }
                        }
                        else -> { /* do nothing */ }
                    }
                }
                // The pending tab is cleared in every case, because it was already used when the
                // host was created or found.
                pendingAppointmentTab = null
            }
    }

    /**
     * The primary fragment's own handler goes first, and returning true there consumes the press.
     */
    override fun onBackPressed() {
        if ((supportFragmentManager.primaryNavigationFragment as? OnFragmentBackPressInterface)?.onBackPress() == true) return

        // Counts the back stack of the active tab's child manager; 0 when there is no primary
        // fragment.
        val count = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount ?: 0

        when {
            count > 0 -> {
                super.onBackPressed()
            }

            // On a non-home tab with an empty stack, back switches to the home tab instead of
            // leaving.
            supportFragmentManager.primaryNavigationFragment?.javaClass?.name != homeClass -> {
                openHomeTab()
            }

            // On the home tab with an empty stack, the first press only sets the flag and a second
            // press calls the default back handling.
            isInDoubleExitState -> {
                isInDoubleExitState = false
                super.onBackPressed()
            }

            else -> isInDoubleExitState = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs before any of the base class's creation steps.
        viewModel.logoutQB()
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Registered recursively (true), so start and stop events of nested child fragments also
        // re-evaluate the bar.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            navigationBarVisibilityFragmentLifecycleCallbacks, true
        )
        viewModel.updateFcmTokenIfNeeded()
    }

    override fun onStop() {
        // Unregistering in onStop pairs with registration in onStart, so the callbacks are never
        // registered twice.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(navigationBarVisibilityFragmentLifecycleCallbacks)
        super.onStop()
    }

    override fun onLanguageChanged(language: Language) {
        // Each tab host is cleared to its root before the base class applies the new language.
        supportFragmentManager.fragments.filterIsInstance<HostBaseFragment<*, *, *, *, *>>().forEach {
            it.clearToHost()
        }
        super.onLanguageChanged(language)
    }

    /**
     * Each start or stop of any fragment recomputes the bar from currentFragment, not from the
     * fragment f that changed.
     */
    private val navigationBarVisibilityFragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            private fun invalidateShowNavigationBar() {
                viewBinding.bnvMain.visibility =
                    if (configureNavigationBarVisibility(currentFragment)) View.VISIBLE else View.GONE
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                invalidateShowNavigationBar()
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
                invalidateShowNavigationBar()
            }
        }

    /**
     * Both pharmacy entries map to the main button, and the when covers each MainTab value without
     * an else.
     */
    private fun getBtnId(tab: MainTab): Int {
        return when (tab) {
            MainTab.MAIN -> R.id.btn_main
            MainTab.MAIN_PHARMACY -> R.id.btn_main
            MainTab.MAIN_PHARMACY_CART -> R.id.btn_main
            MainTab.APPOINTMENT -> R.id.btn_appointment
            MainTab.PROFILE -> R.id.btn_profile
        }
    }

    override fun setAlarm() {
        // Scheduling is delegated to NotificationTelemedAlarmManager with this activity as
        // context.
        NotificationTelemedAlarmManager.onCreate(this)
    }
}
