/*
 * Registers one singleton list data adapter for each kind of bottom-sheet choice list, so a dialog
 * can retrieve the adapter matching the item type it shows. Each binding is keyed by the full
 * generic type of ListBaseBottomSheetDialogFragment.DialogListDataAdapter. Each adapter receives
 * one constructor dependency that instance() resolves from the same container.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.dialog.bottomsheet.dataadapter.ClinicFilterSortNameDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.DoctorFilterSortNameDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.DoctorSlotFilterSortNameDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.LaboratoryFilterSortNameDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.LanguageDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.MedicamentFilterSortNameDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.dataadapter.SexDialogListDataAdapter
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.common.language.Language
import io.devlight.model.Sex
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.doctor.sort.DoctorSlotSortType
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * allowSilentOverride lets these bindings replace existing bindings for the same types without
 * marking each one as an override.
 */
val dialogDataAdapterModule = DI.Module(
    name = "dialogDataAdapterModule",
    allowSilentOverride = true
) {
    // Callers must request exactly DialogListDataAdapter<Sex?>, because the nullable item type is
    // part of this binding's key.
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Sex?>>() with singleton {
        SexDialogListDataAdapter(instance())
    }
    // The singleton block runs on the first retrieval, so instance() resolves the adapter's
    // dependency only then, and later retrievals get the cached adapter.
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Language>>() with singleton {
        LanguageDialogListDataAdapter(instance())
    }
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSortType, DoctorSortOrder>>>() with singleton {
        DoctorFilterSortNameDialogListDataAdapter(instance())
    }
    // Both doctor bindings use DoctorSortOrder, but the Pair's differing first type keeps their
    // keys distinct.
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<DoctorSlotSortType, DoctorSortOrder>>>() with singleton {
        DoctorSlotFilterSortNameDialogListDataAdapter(instance())
    }
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<ClinicSortType, ClinicSortOrder>>>() with singleton {
        ClinicFilterSortNameDialogListDataAdapter(instance())
    }
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<LaboratorySortType, LaboratorySortOrder>>>() with singleton {
        LaboratoryFilterSortNameDialogListDataAdapter(instance())
    }
    // Adding a sortable list means adding a binding with its own Pair type here, or retrieving
    // that adapter type fails.
    bind<ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<MedicamentSortType, MedicamentSortOrder>>>() with singleton {
        MedicamentFilterSortNameDialogListDataAdapter(instance())
    }
}
