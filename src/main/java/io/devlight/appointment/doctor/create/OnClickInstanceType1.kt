/*
 * Subclasses Kodein's TypeReference so that the String type argument is kept for lookup.
 */
package io.devlight.appointment.doctor.create

import org.kodein.type.TypeReference

internal class OnClickInstanceType1 :
        TypeReference<String>()
