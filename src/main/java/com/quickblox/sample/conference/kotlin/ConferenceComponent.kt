/*
 * Builds the conference object graph by hand from generated Dagger factories. Each dependency is a
 * Provider, and the shared ones are wrapped by single so that the first get() creates the instance
 * and later calls return the same one. Providers that need a Context read it only when get() runs,
 * through contextProvider, so init has to store it before anything is asked for. The graph is used
 * in two ways: viewModelFactory builds view models from the cached managers, and
 * injectFcmPushListenerServiceImpl fills the push service's fields.
 */
package com.quickblox.sample.conference.kotlin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quickblox.sample.conference.kotlin.data.di.CallRepositoryModule_ProvideCallRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.ChatRepositoryModule_ProvideChatRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.ConnectionModule_ProvideConnectionRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.DbModule_ProvideDBRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.DialogRepositoryModule_ProvideDialogRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.FileRepositoryModule_ProvideFilesRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.NotificationRepositoryModule_ProvideNotificationRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.PushRepositoryModule_ProvidePushRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.SessionRepositoryModule_ProvideSessionRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.di.UserRepositoryModule_ProvideUserRepositoryFactory
import com.quickblox.sample.conference.kotlin.data.push.FcmPushListenerServiceImpl
import com.quickblox.sample.conference.kotlin.data.push.FcmPushListenerServiceImpl_GeneratedInjector
import com.quickblox.sample.conference.kotlin.data.push.FcmPushListenerServiceImpl_MembersInjector
import com.quickblox.sample.conference.kotlin.domain.di.CallManagerModule_ProvideCallManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.ChatManagerModule_ProvideChatManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.FileManagerModule_ProvideFilesManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.PushManagerModule_ProvidePushManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.SessionManagerModule_ProvideSessionManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.SettingsManagerModule_ProvideSettingsManagerFactory
import com.quickblox.sample.conference.kotlin.domain.di.UserManagerModule_ProvideUserManagerFactory
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.executor.Executor
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManagerModule_ProvideResourcesManagerFactory
import com.quickblox.sample.conference.kotlin.presentation.screens.appinfo.AppInfoViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat.NewChatViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.login.LoginViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUserViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsViewModel_Factory
import com.quickblox.sample.conference.kotlin.presentation.screens.appinfo.AppInfoViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo.ChatInfoViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat.NewChatViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.login.LoginViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUserViewModel
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio.AudioSettingsViewModel
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The conference screens' object graph, in place of the Hilt component: the generated factories
 * build every object, the managers and repositories once per process. Screens get their view
 * models through [viewModelFactory]; [init] is called by the screens (and the push service) first.
 */
object ConferenceComponent : FcmPushListenerServiceImpl_GeneratedInjector {
    /**
     * Set once by init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * The lambda reads context at get() time, not when the object is built, which is why the
     * fields below can be declared before init runs.
     */
    private val contextProvider = Provider { context }

    /**
     * DoubleCheck.provider caches the first get() result and hands it back on every later call,
     * with locking for concurrent first calls.
     */
    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)

    private val executor = single(Provider { Executor() })
    /**
     * Built directly rather than through a module factory, but it still reads context only on
     * first get().
     */
    private val settingsRepository = single(Provider { SettingsRepository(context) })
    /**
     * resourcesManager is passed on to the notification repository and the chat and call managers,
     * so all of them share one instance.
     */
    private val resourcesManager = single(ResourcesManagerModule_ProvideResourcesManagerFactory.create(contextProvider))
    private val dbRepository = single(DbModule_ProvideDBRepositoryFactory.create(contextProvider))
    private val connectionRepository = single(ConnectionModule_ProvideConnectionRepositoryFactory.create(contextProvider))
    /**
     * Shared between pushManager and the push service injection, so both use the same instance.
     */
    private val notificationRepository = single(
        NotificationRepositoryModule_ProvideNotificationRepositoryFactory.create(contextProvider, resourcesManager))

    /**
     * The repository factories passed to the managers are not wrapped by single. Each repository
     * is built as part of building its manager, and nothing else holds it.
     */
    private val userManager = single(UserManagerModule_ProvideUserManagerFactory.create(
        UserRepositoryModule_ProvideUserRepositoryFactory.create(), dbRepository, executor, settingsRepository))
    /**
     * dbRepository, executor and settingsRepository are the same cached instances that userManager
     * gets.
     */
    private val chatManager = single(ChatManagerModule_ProvideChatManagerFactory.create(
        dbRepository, DialogRepositoryModule_ProvideDialogRepositoryFactory.create(),
        ChatRepositoryModule_ProvideChatRepositoryFactory.create(), resourcesManager, executor, settingsRepository))
    /**
     * CallRepository gets the same lazy contextProvider.
     */
    private val callManager = single(CallManagerModule_ProvideCallManagerFactory.create(
        contextProvider, resourcesManager, CallRepositoryModule_ProvideCallRepositoryFactory.create(contextProvider)))
    private val fileManager = single(FileManagerModule_ProvideFilesManagerFactory.create(
        contextProvider, FileRepositoryModule_ProvideFilesRepositoryFactory.create(), executor))
    private val pushManager = single(PushManagerModule_ProvidePushManagerFactory.create(
        PushRepositoryModule_ProvidePushRepositoryFactory.create(contextProvider), notificationRepository))
    private val sessionManager = single(SessionManagerModule_ProvideSessionManagerFactory.create(
        SessionRepositoryModule_ProvideSessionRepositoryFactory.create()))
    private val settingsManager = single(SettingsManagerModule_ProvideSettingsManagerFactory.create(settingsRepository))

    /**
     * Only the first call stores the context; later calls change nothing. The application context
     * is kept so the cached objects do not hold on to a screen.
     */
    fun init(context: Context) {
        if (!this::context.isInitialized) this.context = context.applicationContext
    }

    /** The conference user manager, for the app's own container. */
    fun userManager(context: Context): UserManager {
        // Runs init first, so this entry point works even when no screen has called init yet.
        init(context)
        return userManager.get()
    }

    /**
     * Each create call returns a new view model, while the managers inside it are the shared
     * cached ones.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // These two are constructed directly with resolved instances; the others go through
            // their generated factories, which get the cached providers.
            MainViewModel::class.java -> MainViewModel(userManager.get(), chatManager.get(), sessionManager.get(), settingsManager.get(),
                connectionRepository.get(), resourcesManager.get())
            ChatViewModel::class.java -> ChatViewModel(userManager.get(), chatManager.get(), callManager.get(), fileManager.get(),
                pushManager.get(), settingsManager.get())
            // The generated factory receives the cached providers, and get() builds one view model
            // from them.
            LoginViewModel::class.java -> LoginViewModel_Factory.create(userManager, chatManager).get()
            CreateChatViewModel::class.java -> CreateChatViewModel_Factory.create(userManager, chatManager).get()
            NewChatViewModel::class.java -> NewChatViewModel_Factory.create(userManager).get()
            ChatInfoViewModel::class.java -> ChatInfoViewModel_Factory.create(userManager, chatManager, dbRepository).get()
            SearchUserViewModel::class.java -> SearchUserViewModel_Factory.create(userManager, chatManager).get()
            AudioSettingsViewModel::class.java -> AudioSettingsViewModel_Factory.create(settingsManager, userManager, chatManager).get()
            AppInfoViewModel::class.java -> AppInfoViewModel_Factory.create(userManager, chatManager).get()
            else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
        } as T
    }

    /**
     * The generated members injector sets the cached notificationRepository on the service.
     */
    override fun injectFcmPushListenerServiceImpl(fcmPushListenerServiceImpl: FcmPushListenerServiceImpl) =
        FcmPushListenerServiceImpl_MembersInjector.create(notificationRepository).injectMembers(fcmPushListenerServiceImpl)
}
