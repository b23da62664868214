/*
 * Shows a payment card list for visual checking: tapping the empty-card view switches the list
 * between no cards and four fixed sample cards. The adapter comes from this activity's DI
 * container, which adds the card-list module to the parent's bindings.
 */
package io.devlight.pharmacy.order.pay

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.resource.request.PharmacyOrderPayLaunchRequest
import io.devlight.model.payment.PaymentCardModel
import io.devlight.pharmacy.order.pay.adapter.PaymentCardListAdapter
import io.devlight.pharmacy.order.pay.databinding.ActivityPharmacyUiKitBinding
import io.devlight.pharmacy.order.pay.di.adapter.list.paymentCardListModule
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class PharmacyUiKitActivity :
  BaseActivity<PharmacyOrderPayLaunchRequest, ActivityPharmacyUiKitBinding, PharmacyOrderPayViewModel>() {

  override val viewBinding: ActivityPharmacyUiKitBinding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityPharmacyUiKitBinding.inflate(layoutInflater)
  }

  override val viewModel: PharmacyOrderPayViewModel by lazy {
    ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(PharmacyOrderPayViewModel::class.java)
  }

  /**
   * Keeps every binding from the parent container and adds the card-list module, so the by
   * instance() lookup of listAdapter resolves here.
   */
  override val di: DI by DI.lazy {
    extend(super.di)
    import(paymentCardListModule)
  }

  private val listAdapter: PaymentCardListAdapter by instance()

  override fun configureView(savedInstanceState: Bundle?) {
    super.configureView(savedInstanceState)
    configureRecycleView()
  }

  private fun configureRecycleView() {
    // Starts true, so the first tap flips it to false and fills the list with the four samples;
    // the next tap empties it again.
    var setEmpty = true
    viewBinding.vgItemCardEmpty.root.setOnClickListener {
      setEmpty = !setEmpty
      listAdapter.setPaymentCardData(
        if (setEmpty)
          emptyList()
        else
          listOf(
            PaymentCardModel("TOKEN", "6666", true, "Visa"),
            PaymentCardModel("TOKEN", "9999", false, "MasterCard"),
            PaymentCardModel("TOKEN", "1111", false, "Visa"),
            PaymentCardModel("TOKEN", "2222", false, "MasterCard")
          )
      )
    }
    // Binds the adapter to the recycler view.
    listAdapter.bindToRecyclerView(viewBinding.rvPaymentCardsUiKit)
  }
}
