package io.devlight.core.platform.base
