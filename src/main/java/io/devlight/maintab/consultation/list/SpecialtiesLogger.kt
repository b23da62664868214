package io.devlight.maintab.consultation.list

import android.util.Log
import io.devlight.data.repository.model.telemed.SpecialtiesRepoRepoModel

/**
 * Logs [List] of [SpecialtiesRepoRepoModel]s.
 *
 * The [SpecialtiesRepoRepoModel.name] and [SpecialtiesRepoRepoModel.isChecked] pairs are printed
 * in the Logcat's Error stream.
 * */
private object SpecialtiesLogger : (List<SpecialtiesRepoRepoModel>?) -> Unit {

    override fun invoke(list: List<SpecialtiesRepoRepoModel>?) {
        list?.joinToString(separator = ", ") { it.name + ": " + it.isChecked }
            .let {
                Log.e(
                    it?.let { String::class.java.simpleName } ?: "TAG",
                    it.toString()
                )
            }
    }
}
