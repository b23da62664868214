package io.devlight.main

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
