/*
 * Hands out a DialogRepository from the module's parameterless provider. Having no fields, the
 * factory is shared: create returns the same holder-built instance each time, while get() still
 * asks the module on every call.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.dialog.DialogRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogRepositoryModule_ProvideDialogRepositoryFactory implements Factory<DialogRepository> {
    private static final class InstanceHolder {
        /**
         * Initialized on first use of InstanceHolder, which the JVM performs once and
         * thread-safely, so no locking is needed around create.
         */
        private static final DialogRepositoryModule_ProvideDialogRepositoryFactory INSTANCE = new DialogRepositoryModule_ProvideDialogRepositoryFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public DialogRepository get() {
        return provideDialogRepository();
    }

    public static DialogRepositoryModule_ProvideDialogRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DialogRepository provideDialogRepository() {
        // Rejects a null from the module by throwing a NullPointerException.
        return Preconditions.checkNotNullFromProvides(DialogRepositoryModule.INSTANCE.provideDialogRepository());
    }
}
