/*
 * Holds one provider function for each of the seven domain managers. Each provider takes the
 * manager's dependencies as parameters and passes them straight to its constructor. The objects
 * keep no state, so each call builds a new manager.
 */
package com.quickblox.sample.conference.kotlin.domain.di

import android.content.Context
import com.quickblox.sample.conference.kotlin.domain.call.CallManager
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.files.FileManager
import com.quickblox.sample.conference.kotlin.domain.push.PushManager
import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.chat.ChatRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.dialog.DialogRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.file.FileRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.push.PushRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.session.SessionRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.user.UserRepository
import com.quickblox.sample.conference.kotlin.domain.session.SessionManager
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.executor.Executor
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager

// The modules whose generated *_Factory classes build the managers.

object CallManagerModule {
    /**
     * The Context is handed on so CallManager can create its audio manager.
     */
    fun provideCallManager(context: Context, resourcesManager: ResourcesManager, callRepository: CallRepository) =
        CallManager(context, resourcesManager, callRepository)
}

object ChatManagerModule {
    /**
     * The arguments are passed in the same order as ChatManager's constructor, the settings
     * repository included.
     */
    fun provideChatManager(
        dbRepository: DBRepository, dialogRepository: DialogRepository, chatRepository: ChatRepository,
        resourcesManager: ResourcesManager, executor: Executor, settingsRepository: SettingsRepository
    ) = ChatManager(dbRepository, dialogRepository, chatRepository, resourcesManager, executor, settingsRepository)
}

object FileManagerModule {
    /**
     * The Context reaches FileManager, which uses its content resolver, its cache folder and its
     * external files folder.
     */
    fun provideFilesManager(context: Context, fileRepository: FileRepository, executor: Executor) =
        FileManager(context, fileRepository, executor)
}

object PushManagerModule {
    /**
     * PushManager asks the push repository first and calls the notification repository only when
     * notifications are enabled.
     */
    fun providePushManager(pushRepository: PushRepository, notificationRepository: NotificationRepository) =
        PushManager(pushRepository, notificationRepository)
}

object SessionManagerModule {
    /**
     * SessionManager only reads from this repository: the session's validity and its token.
     */
    fun provideSessionManager(sessionRepository: SessionRepository) = SessionManager(sessionRepository)
}

object SettingsManagerModule {
    /**
     * UserManager.signOut clears the same preferences file, so after sign-out these settings read
     * back as their defaults.
     */
    fun provideSettingsManager(settingsRepository: SettingsRepository) = SettingsManager(settingsRepository)
}

object UserManagerModule {
    /**
     * The current user lives in preferences shared by every DBRepository, while the loaded users
     * kept for names sit in each instance's own map.
     */
    fun provideUserManager(
        userRepository: UserRepository, dbRepository: DBRepository, executor: Executor, settingsRepository: SettingsRepository
    ) = UserManager(userRepository, dbRepository, executor, settingsRepository)
}
