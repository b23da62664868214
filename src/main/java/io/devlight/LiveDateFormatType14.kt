/*
 * Type token keeping LiveData of SimpleDateFormat resolvable despite generic erasure.
 */
package io.devlight

import androidx.lifecycle.LiveData
import java.text.SimpleDateFormat
import org.kodein.type.TypeReference

internal class LiveDateFormatType14 : TypeReference<LiveData<SimpleDateFormat>>()
