/*
 * Supplies a FileManager built from an Android Context, a file repository and an executor. The
 * get() method reads the three providers at call time and routes them through the static
 * provideFilesManager, which calls the module's single INSTANCE and refuses a null result. Nothing
 * is cached here, so whether repeated get() calls share one FileManager rests on the module
 * method.
 */
package com.quickblox.sample.conference.kotlin.domain.di;

import android.content.Context;

import com.quickblox.sample.conference.kotlin.domain.files.FileManager;
import com.quickblox.sample.conference.kotlin.domain.repositories.file.FileRepository;
import com.quickblox.sample.conference.kotlin.executor.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileManagerModule_ProvideFilesManagerFactory implements Factory<FileManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<Executor> executorProvider;

  public FileManagerModule_ProvideFilesManagerFactory(Provider<Context> contextProvider,
      Provider<FileRepository> fileRepositoryProvider, Provider<Executor> executorProvider) {
    this.contextProvider = contextProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public FileManager get() {
    // Providers are queried in this order each time, and a throw from the context provider leaves
    // the other two unread.
    return provideFilesManager(contextProvider.get(), fileRepositoryProvider.get(), executorProvider.get());
  }

  public static FileManagerModule_ProvideFilesManagerFactory create(
      Provider<Context> contextProvider, Provider<FileRepository> fileRepositoryProvider,
      Provider<Executor> executorProvider) {
    return new FileManagerModule_ProvideFilesManagerFactory(contextProvider, fileRepositoryProvider, executorProvider);
  }

  // Lets callers build a FileManager directly from ready instances, with the same null check.
  public static FileManager provideFilesManager(Context context, FileRepository fileRepository,
      Executor executor) {
    return Preconditions.checkNotNullFromProvides(FileManagerModule.INSTANCE.provideFilesManager(context, fileRepository, executor));
  }
}
