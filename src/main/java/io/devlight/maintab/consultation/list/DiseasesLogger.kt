package io.devlight.maintab.consultation.list

import android.util.Log
import io.devlight.data.repository.model.telemed.DiseasesRepoModel

/**
 * Logs [List] of [DiseasesRepoModel]s.
 *
 * The [DiseasesRepoModel.name] and [DiseasesRepoModel.isChecked] pairs are printed
 * in the Logcat's Error stream.
 * */
private object DiseasesLogger : (List<DiseasesRepoModel>?) -> Unit {

    override fun invoke(list: List<DiseasesRepoModel>?) {
        list?.joinToString(separator = ", ") { it.name + ": " + it.isChecked }
            .let {
                Log.e(
                    it?.let { String::class.java.simpleName } ?: "TAG",
                    it.toString()
                )
            }
    }
}
