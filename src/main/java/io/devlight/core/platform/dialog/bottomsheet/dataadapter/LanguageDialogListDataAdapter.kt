/*
 * Labels each Language in a list dialog with its short display name. The name comes from the
 * languageDisplayShortNameTextResId extension and is resolved through the given context.
 */
package io.devlight.core.platform.dialog.bottomsheet.dataadapter

import android.content.Context
import io.devlight.core.common.language.Language
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.extension.languageDisplayShortNameTextResId

class LanguageDialogListDataAdapter(val context: Context) :
    ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Language> {

    override fun getName(data: Language): String {
        return data.let { context.getString(it.languageDisplayShortNameTextResId) }
    }
}
