package io.devlight.appointment.chat.models
