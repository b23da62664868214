/*
 * Shows a bottom sheet that lists clinics and lets the user pick one. newInstance packs the dialog
 * settings, the preselected clinic and the clinic list into the arguments. configureExtraContent
 * reads the list back into listData, and DialogListAdapter binds each row. It tags each row with
 * its clinic and checks the row that equals checkedClinic. Tapping an unchecked row makes it the
 * only checked row, stores its clinic and forwards the click. Tapping the row that is already
 * checked closes the dialog. onSaveInstanceState writes the list back under the same key that the
 * arguments use.
 */
package io.devlight.core.platform.dialog.bottomsheet.list

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Scale
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogClinicBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ClinicDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout
import io.devlight.model.doctor.DoctorClinicModel

class ClinicBottomSheetDialogFragment : ListBaseBottomSheetDialogFragment<DoctorClinicModel, ListDialogButton, ClinicDialogType>() {

  companion object {
    private const val EXTRA_KEY_SELECTED_CLINIC = "EXTRA_KEY_SELECTED_CLINIC"
    private const val EXTRA_KEY_CLINIC = "EXTRA_KEY_CLINIC"

    private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"

    /**
     * selectedClinic may be null, which leaves nothing preselected. The clinics are copied into a
     * new ArrayList, so an empty input stores an empty list rather than no entry.
     */
    fun newInstance(selectedClinic: DoctorClinicModel?, clinics: List<DoctorClinicModel>): ClinicBottomSheetDialogFragment {
      val fragment = ClinicBottomSheetDialogFragment()
      fragment.arguments = BundleBuilder().apply {
        val builder = SimpleDialogBuilder().apply {
          titleTextResId = R.string.app_clinics
          isCancelable = true
          isCloseButtonVisible = true
        }
        EXTRA_KEY_BUILDER toValue builder
        EXTRA_KEY_SELECTED_CLINIC toValue selectedClinic
        EXTRA_KEY_CLINIC toValue ArrayList<DoctorClinicModel>().apply {
          if (clinics.isNotEmpty()) {
            addAll(clinics)
          }
        }
      }.build()
      return fragment
    }
  }

  override val dialogType: ClinicDialogType get() = ClinicDialogType
  override var dialogBuilder: SimpleDialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)

  override val listData: MutableList<DoctorClinicModel> = mutableListOf()
  override val listAdapter: BaseAdapter<DoctorClinicModel, *> = DialogListAdapter()

  private lateinit var recyclerView: RecyclerView

  /**
   * This uses the same key that newInstance writes the selected clinic under. Only the row click
   * handler assigns it.
   */
  var checkedClinic by instanceStateNullable<DoctorClinicModel?>(EXTRA_KEY_SELECTED_CLINIC)
    private set

  override fun configureExtraContent(
    extraViewBinding: LayoutDialogBottomSheetListComponentBinding,
    savedInstanceState: Bundle?
  ) {
    // Clearing first means that running this again when the view is recreated refills the list
    // instead of appending duplicate rows.
    listData.clear()
    // Arguments and saved state are merged, and the clinic list is then read by its key. A null or
    // empty result leaves listData empty.
    BundleBuilder().apply {
      putAll(arguments)
      putAll(savedInstanceState)
    }.build().apply {
      val data = getParcelableArrayList<DoctorClinicModel>(EXTRA_KEY_CLINIC)
      if (!data.isNullOrEmpty()) {
        listData.addAll(data)
      }
    }

    // This is assigned before super runs, and stopAllLoadingButtonsIfNeeded depends on it. Calling
    // that method before this point fails, because the lateinit property is still unset.
    recyclerView = extraViewBinding.rvDialogBsList

    super.configureExtraContent(extraViewBinding, savedInstanceState)
  }

  /**
   * Only the clinic row id is mapped. Any other view id throws NotImplementedError, so every view
   * passed here must carry that id.
   */
  override fun getButtonType(view: View): ListDialogButton {
    return when (view.id) {
      R.id.btn_item_dialog_doctor_choose_clinic -> ItemListDialogButton
      else -> throw NotImplementedError("handle another dialog button types")
    }
  }

  override fun obtainDataForView(view: View, buttonType: ListDialogButton): DoctorClinicModel? {
    return when (buttonType) {
      is ItemListDialogButton -> view.tag as DoctorClinicModel
      else -> super.obtainDataForView(view, buttonType)
    }
  }

  override fun stopAllLoadingButtonsIfNeeded() {
    super.stopAllLoadingButtonsIfNeeded()

    // This covers only the rows currently attached to the RecyclerView, not every item in
    // listData.
    for (index in 0 until recyclerView.childCount) {
      val childView = recyclerView.getChildAt(index)
      setLoadingIfEligible(childView, getButtonType(childView), isEligible = false)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    val res = mutableListOf<DoctorClinicModel>().apply {
      if (listData.isNotEmpty()) {
        addAll(listData)
      }
    }
    // putParcelableArrayList needs an ArrayList, so the list is copied into one.
    outState.putParcelableArrayList(EXTRA_KEY_CLINIC, ArrayList(res))
  }

  private inner class DialogListAdapter : SimpleBaseViewBindingAdapter<DoctorClinicModel, ItemDialogClinicBinding>(
    layoutResId = R.layout.item_dialog_clinic
  ), View.OnClickListener {
    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemDialogClinicBinding> {
      val binding = ItemDialogClinicBinding.inflate(mLayoutInflater, parent, false)
      return BaseViewBindingHolder(binding)
    }

    override fun convert(helper: BaseViewBindingHolder<ItemDialogClinicBinding>, item: DoctorClinicModel) {
      val binding = helper.viewBinding
      val fragment = this@ClinicBottomSheetDialogFragment
      with(binding) {
        // Rows are recycled, and an earlier successful load may have removed this background. It
        // is therefore reset to the placeholder background before every load.
        vgItemDialogDoctorChooseClinicImage.setBackgroundResource(R.drawable.bg_primary_10)

        with(imgItemDialogDoctorChooseClinic) {
          val imgUrl = item.image
          load(imgUrl) {
            crossfade(true)
            placeholder(R.drawable.img_clinic_placeholder)
            error(R.drawable.img_clinic_placeholder)
            scale(Scale.FIT)
            listener(
              onCancel = {

              },
              onError = { _, throwable ->
                vgItemDialogDoctorChooseClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
              },
              onSuccess = { _, _ ->
                vgItemDialogDoctorChooseClinicImage.background = null
              },
              onStart = {

              }
            )
          }
        }

        with(txtItemDialogDoctorChooseClinicName) {
          text = item.name
        }

        with(cacgItemDialogDoctorChooseClinicData) {
          setAddressData(item.clinicAddressDataList)
        }

        with(rlvItemDialogDoctorChooseClinicRating) {
          setRatingOrGone(item.rating)
        }

        with(root) {
          tag = item
          setOnClickListener(null)

          // The row is checked only when its clinic equals the stored selection. With no
          // selection, every row is unchecked.
          isChecked = item == fragment.checkedClinic

          setOnClickListener(this@DialogListAdapter)
        }
      }
    }

    override fun onClick(v: View) {
      when (v) {
        is CheckableLinearLayout -> {
          val checkableView = (v as? CheckableLinearLayout) ?: return

          when (checkableView.isChecked) {
            // Tapping the row that is already selected closes the dialog without forwarding the
            // click.
            true -> dismiss()
            false -> {
              val item = (checkableView.tag as? DoctorClinicModel) ?: return
              checkableView.isChecked = true
              // For example, with rows A, B and C and A checked, tapping B checks B, stores B's
              // clinic, and then unchecks A and C below.
              this@ClinicBottomSheetDialogFragment.checkedClinic = item

              // Uncheck every other item in the list
              recyclerViewInstance
                ?.children
                ?.filterIsInstance<CheckableLinearLayout>()
                ?.filter { it != v }
                ?.forEach {
                  it.isChecked = false
                }

              // The click is forwarded only after checkedClinic and the row states are updated, so
              // any handler reading checkedClinic sees the new choice. getButtonType requires the
              // row root to carry the clinic row id.
              callOnClick(v, getButtonType(v))
            }
          }
        }

        else -> Unit
      }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      // The snap helper is attached only when no fling listener is set. This avoids replacing an
      // existing listener or attaching a second helper when the adapter is reattached.
      if (recyclerView.onFlingListener == null) {
        OffsetGravitySnapHelper(Gravity.TOP)
          .attachToRecyclerView(recyclerView)
      }
    }
  }
}
