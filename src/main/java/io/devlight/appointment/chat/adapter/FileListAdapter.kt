/*
 * Shows a chat's attachment list, where each row is a remote FilesModel, a ConsultationFileModel
 * or a local java.io.File. convert picks the display name by item type and shows the remove button
 * only for local files. It then stores the item in the row's view tags. onClick reads the tag back
 * and sends the item to one of two listener interfaces, chosen by the view id and the tag's type.
 */
package io.devlight.appointment.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.databinding.ItemFileBinding
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.telemed.ConsultationFileModel
import io.devlight.model.telemed.FilesModel
import java.io.File

class FileListAdapter :
	SimpleBaseViewBindingAdapter<Any, ItemFileBinding>(
		R.layout.item_file
	),
	View.OnClickListener,
	View.OnLongClickListener
{

	private var layoutInflater: LayoutInflater? = null
	private var appointmentIdWithEnabledDoctorSpinner: Long? = null
	private var context: Context? = null
	// Set by the host screen; while null, taps on the matching rows are ignored.
	var onFileItemClickListener: OnFileItemClickListener? = null
	var onConsultationFileItemClickListener: OnConsultationFileItemClickListener? = null

	override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemFileBinding> {
		val binding = ItemFileBinding.inflate(mLayoutInflater, parent, false)
		return BaseViewBindingHolder(binding)
	}

	// Items of any other type get no text or visibility update, so the row keeps whatever the
	// recycled view last showed.
	override fun convert(helper: BaseViewBindingHolder<ItemFileBinding>, item: Any) {

		var prettyName: String? = null

		when (item) {
			is FilesModel -> {prettyName = item.name}
			is ConsultationFileModel -> {prettyName = item.PrettyName}
			is File -> { prettyName = item.name }
		}

		val dataBinding = helper.viewBinding

		// Only local files can be removed from the list
		if (item is ConsultationFileModel) {
			dataBinding.tvFileName.text = prettyName
			dataBinding.removeFile.visibility = View.GONE
		} else if (item is File) {
			dataBinding.tvFileName.text = prettyName
			dataBinding.removeFile.visibility = View.VISIBLE
		} else if (item is FilesModel) {
			dataBinding.tvFileName.text = prettyName
			dataBinding.removeFile.visibility = View.GONE
		}


		// Tags carry the bound item, so one shared click handler can tell which row was tapped
		// without looking up adapter positions.
		dataBinding.rflItemFile.tag = item
		dataBinding.rflItemFile.setOnClickListener(this)
		dataBinding.removeFile.tag = item
		dataBinding.removeFile.setOnClickListener(this)
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
	}

	// The view id separates row taps from remove taps. For row taps, the tag's type picks the
	// listener: FilesModel and ConsultationFileModel both go to the consultation listener's
	// overloads.
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.rfl_item_file -> {
				if (v!!.tag is ConsultationFileModel) {
					if (onConsultationFileItemClickListener != null)
					onConsultationFileItemClickListener!!.onFileItemClick(v.tag as ConsultationFileModel)
				} else if (v.tag is File) {
					if (onFileItemClickListener != null)
						onFileItemClickListener!!.onFileItemClick(v.tag as File)
				} else if (v.tag is FilesModel) {
					if (onConsultationFileItemClickListener != null)
					onConsultationFileItemClickListener!!.onFileItemClick(v.tag as FilesModel)
			}}
			// The cast to File matches binding, since the remove button is visible only on File
			// rows.
			R.id.remove_file -> if (onFileItemClickListener != null) onFileItemClickListener!!.onRemoveFileItemClick(v!!.tag as File)
		}
	}

	override fun onLongClick(v: View?): Boolean {
		return true
	}

	// Implemented by the host to open server-side attachments of either model type.
	interface OnConsultationFileItemClickListener {
		fun onFileItemClick(file: ConsultationFileModel)
		fun onFileItemClick(file: FilesModel)
	}

	// Implemented by the host to open or remove files that are local to the device.
	interface OnFileItemClickListener {
		fun onFileItemClick(file: File)
		fun onRemoveFileItemClick(file: File)
	}
}
