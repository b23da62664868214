package io.devlight.main

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

class ViewModelFactoryTypeReference : TypeReference<ViewModelProvider.Factory>()
