/*
 * Holds one provider function per repository; each generated *_Factory in ConferenceComponent
 * calls the function of its module. Each function builds a new repository on every call, and
 * caching is left to ConferenceComponent's single wrapper. Context arguments come from
 * ConferenceComponent's contextProvider, which holds the application context.
 */
package com.quickblox.sample.conference.kotlin.data.di

import android.content.Context
import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.chat.ChatRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.connection.ConnectionRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.dialog.DialogRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.file.FileRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.push.PushRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.session.SessionRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.user.UserRepository
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager

// The modules whose generated *_Factory classes build the repositories.

object CallRepositoryModule {
    /**
     * Called when ConferenceComponent builds callManager, so one CallRepository exists per call
     * manager.
     */
    fun provideCallRepository(context: Context) = CallRepository(context)
}

object ChatRepositoryModule {
    /**
     * Takes no arguments, so its factory needs no providers.
     */
    fun provideChatRepository() = ChatRepository()
}

object ConnectionModule {
    /**
     * Cached by ConnectionModule's caller and handed to MainViewModel.
     */
    fun provideConnectionRepository(context: Context) = ConnectionRepository(context)
}

object DbModule {
    /**
     * Its single instance is shared by the user and chat managers and by ChatInfoViewModel.
     */
    fun provideDBRepository(context: Context) = DBRepository(context)
}

object DialogRepositoryModule {
    /**
     * Used only when the chat manager is built.
     */
    fun provideDialogRepository() = DialogRepository()
}

object FileRepositoryModule {
    /**
     * Used only when fileManager is built.
     */
    fun provideFilesRepository() = FileRepository()
}

object NotificationRepositoryModule {
    /**
     * Needs the shared ResourcesManager as well as the context.
     */
    fun provideNotificationRepository(context: Context, resourcesManager: ResourcesManager) =
        NotificationRepository(context, resourcesManager)
}

object PushRepositoryModule {
    /**
     * Used only when pushManager is built.
     */
    fun providePushRepository(context: Context) = PushRepository(context)
}

object SessionRepositoryModule {
    /**
     * Used only when sessionManager is built.
     */
    fun provideSessionRepository() = SessionRepository()
}

object UserRepositoryModule {
    /**
     * Used only when userManager is built.
     */
    fun provideUserRepository() = UserRepository()
}
