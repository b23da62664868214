/*
 * Supplies a FileRepository by asking the module's provideFilesRepository with no inputs. With no
 * state to keep, a single factory instance from the lazy holder serves every caller of create.
 */
package com.quickblox.sample.conference.kotlin.data.di;

import com.quickblox.sample.conference.kotlin.domain.repositories.file.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileRepositoryModule_ProvideFilesRepositoryFactory implements Factory<FileRepository> {
    private static final class InstanceHolder {
        /**
         * Built the first time create reads this field; class loading rules make that one-time and
         * safe under concurrent first calls.
         */
        private static final FileRepositoryModule_ProvideFilesRepositoryFactory INSTANCE = new FileRepositoryModule_ProvideFilesRepositoryFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public FileRepository get() {
        return provideFilesRepository();
    }

    public static FileRepositoryModule_ProvideFilesRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FileRepository provideFilesRepository() {
        // Throws a NullPointerException if the module ever returns null for this binding.
        return Preconditions.checkNotNullFromProvides(FileRepositoryModule.INSTANCE.provideFilesRepository());
    }
}
