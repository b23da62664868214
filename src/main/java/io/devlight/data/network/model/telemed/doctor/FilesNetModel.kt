/*
 * Gson maps a JSON file entry, a url and a name, here.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class FilesNetModel(
	@SerializedName("url")
	val url: String,
	@SerializedName("name")
	val name: String
)
