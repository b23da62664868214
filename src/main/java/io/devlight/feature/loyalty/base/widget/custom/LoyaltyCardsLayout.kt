/*
 * Shows a list of loyalty card models as a vertical stack of MainSectionButton children, spaces
 * them with bottom margins, gives each button the current bonus balance and sends clicks to a
 * listener according to the card's type. setCards copies the models into cardList, setupCards
 * rebuilds the child views from that list, and invalidateCardLockState then pushes bonuses into
 * every button. Setting bonuses later re-runs only that last step. The models and the balance are
 * saved in a Bundle together with the superclass state, and they are restored from it when no
 * cards have been set yet.
 */
package io.devlight.feature.loyalty.base.widget.custom

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.os.bundleOf

import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.core.platform.widget.custom.MainSectionButton
import io.devlight.feature.loyalty.base.R
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.loyalty.LoyaltyCardType
import io.devlight.model.loyalty.LoyaltyCardType.DOCTOR_CATALOG
import io.devlight.model.loyalty.LoyaltyCardType.OTHER
import io.devlight.model.loyalty.LoyaltyCardType.PARSE_LINK
import io.devlight.model.loyalty.LoyaltyCardType.PHARMACY_MEDICAMENTS
import io.devlight.model.loyalty.LoyaltyCardType.TELEMEDICINE
import io.devlight.model.loyalty.LoyaltyCardType.WEB_VIEW

class LoyaltyCardsLayout : LinearLayout, View.OnClickListener {

    /**
     * Callbacks for card clicks. onLoyaltyCardClick runs first for every click, and returning true
     * there consumes the click so no type-specific method is called.
     */
    interface OnLoyaltyCardLayoutClickListener {

        fun onLoyaltyCardClick(cardModel: LoyaltyCardModel): Boolean = false

        fun onLoyaltyCardExpressConsultationClick(cardModel: LoyaltyCardModel)

        fun onLoyaltyCardPharmacyMedicamentsClick(cardModel: LoyaltyCardModel)

        fun onLoyaltyCardDoctorCatalogClick(cardModel: LoyaltyCardModel)

        fun onLoyaltyCardWebUrlClick(cardModel: LoyaltyCardModel)

        fun onLoyaltyCardParseWebUrlClick(cardModel: LoyaltyCardModel)

        fun onLoyaltyCardOtherClick(cardModel: LoyaltyCardModel)
    }

    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_BONUSES = "EXTRA_KEY_BONUSES"
        private const val EXTRA_KEY_CARD_MODEL_LIST = "EXTRA_KEY_CARD_MODEL_LIST"
    }

    /**
     * While this is null, card clicks do nothing.
     */
    var onLoyaltyCardLayoutClickListener: OnLoyaltyCardLayoutClickListener? = null

    @Px
    var itemOffset: Int = 0
        set(@Px value) {
            // The field is assigned first because the loop below reads itemOffset back to compute
            // the margins.
            field = value
            val lastChildPosition = childCount - 1
            // With no children there is nothing to re-space, so the value is only stored for later
            // setupCards calls.
            if (lastChildPosition < 0) return
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                val params = child.layoutParams as LayoutParams
                // Every child except the last gets the offset. For example, three children with an
                // offset of 16 px get margins of 16, 16 and 0.
                params.bottomMargin = if (index == lastChildPosition) 0 else itemOffset
                child.layoutParams = params
            }
        }

    /**
     * Holds the models behind the current children in the same order, and it is the list that is
     * saved with the instance state.
     */
    private val cardList: MutableList<LoyaltyCardModel> = mutableListOf()

    var bonuses: Int = 0
        set(value) {
            field = value
            // Re-applies the balance to the existing buttons without rebuilding them.
            invalidateCardLockState()
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        // This runs before any child exists, so the setter only stores the value here.
        itemOffset = resources.getDimensionPixelOffset(R.dimen.offset_8)
        // Sample cards shown only in the layout editor preview
        if (isInEditMode) {
            var mockList = listOf(
                LoyaltyCardModel(
                    type = TELEMEDICINE,
                    title = "Експрес-консультація",
                    description = "Витрачайте накопичені бонуси при оплаті онлайн консультацій",
                    bonusToUnlock = (5_000..20_000).random()
                ),
                LoyaltyCardModel(
                    type = PHARMACY_MEDICAMENTS,
                    title = "Купити препарати",
                    description = "Витрачайте накопичені бонуси при оплаті доставки препаратів",
                    bonusToUnlock = (10_000..50_000).random()
                ),
                LoyaltyCardModel(
                    type = DOCTOR_CATALOG,
                    title = "Запис до лікаря",
                    description = "Витрачайте накопичені бонуси при записі на послугу в клініці",
                    bonusToUnlock = (10_000..50_000).random()
                ),
                LoyaltyCardModel(
                    title = "Лікар-масажист Ганна Коваль",
                    description = "Записуйтеся на прийом",
                    targetUrl = "https://clinic.example/doctor/kiev/sample-doctor",
                    type = WEB_VIEW,
                    bonusToUnlock = (10_000..20_000).random()
                ),
                LoyaltyCardModel(
                    title = "Лікар-масажист Ганна Коваль",
                    description = "Записуйтеся на прийом в додатку",
                    targetUrl = "https://clinic.example/doctor/kiev/sample-doctor",
                    type = PARSE_LINK,
                    bonusToUnlock = (10_000..20_000).random()
                ),
                LoyaltyCardModel(
                    title = "MOCK TITLE",
                    description = "Click on card to open web view",
                    targetUrl = "https://clinic.example/privacy.html/",
                    type = OTHER,
                    bonusToUnlock = (1_000..30_000).random()
                )
            )
            // The preview shuffles the sample cards and randomly drops the last one, so it shows
            // either five or six cards.
            mockList = mockList.shuffled()
            if ((0..1).random() != 0)
                mockList = mockList.dropLast(1)
            setCards(*mockList.toTypedArray())
        }
        // The layout animation plays when the children are next laid out.
        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_slide_bottom_fade_in_fast)
    }

    /**
     * Replaces any previous cards with the given ones. An empty call clears the layout.
     */
    fun setCards(vararg cards: LoyaltyCardModel) {
        cardList.clear()
        cardList.addAll(cards)
        // The buttons are built before the balance is applied, so the new buttons receive the
        // current bonuses.
        setupCards()
        invalidateCardLockState()
    }

    private fun setupCards() {
        // Old buttons are discarded because each call rebuilds every child from cardList.
        removeAllViews()
        val lastItemIndex = cardList.lastIndex
        cardList.forEachIndexed { index, cardModel ->
            MainSectionButton(context).apply {
                title = cardModel.title
                description = cardModel.description
                bonusesToUnlock = cardModel.bonusToUnlock
                val drawableResId = getDrawableResId(cardModel.type)
                val cardImageUrl = cardModel.imageUrl
                // A built-in icon for the type takes priority over imageUrl. A WEB_VIEW card with
                // an imageUrl shows that URL, but a TELEMEDICINE card ignores its URL. With
                // neither, imageResId is set to 0.
                if (drawableResId != null) {
                    imageResId = drawableResId
                } else if (cardImageUrl != null) {
                    imageUrl = cardImageUrl
                } else {
                    imageResId = 0
                }
                isAvailable = cardModel.isAvailable
                // onClick reads the model back from this tag.
                tag = cardModel
            }.also(::addView).also {
                // Here `this` is the layout itself, because also exposes the button as `it`, so
                // every button click goes to onClick.
                it.setOnClickListenerWithHapticFeedback(this)
                val params = it.layoutParams as LayoutParams
                // Uses the same margin rule as the itemOffset setter, with the last card getting
                // no bottom margin.
                params.bottomMargin = if (index == lastItemIndex) 0 else itemOffset
                it.layoutParams = params
            }
        }
    }

    private fun invalidateCardLockState() {
        // Children that are not MainSectionButton are skipped.
        for (index in 0 until childCount) (getChildAt(index) as? MainSectionButton)?.bonuses = bonuses
    }

    override fun onClick(v: View?) {
        // A click on a view without a model tag, or with no listener set, is ignored.
        val cardModel = v?.tag as? LoyaltyCardModel ?: return
        val clickListener = onLoyaltyCardLayoutClickListener ?: return
        if (clickListener.onLoyaltyCardClick(cardModel)) return
        // OTHER and any type not listed here fall through to onLoyaltyCardOtherClick.
        when (cardModel.type) {
            TELEMEDICINE -> clickListener.onLoyaltyCardExpressConsultationClick(cardModel)
            PHARMACY_MEDICAMENTS -> clickListener.onLoyaltyCardPharmacyMedicamentsClick(cardModel)
            DOCTOR_CATALOG -> clickListener.onLoyaltyCardDoctorCatalogClick(cardModel)
            WEB_VIEW -> clickListener.onLoyaltyCardWebUrlClick(cardModel)
            PARSE_LINK -> clickListener.onLoyaltyCardParseWebUrlClick(cardModel)
            else -> clickListener.onLoyaltyCardOtherClick(cardModel)
        }
    }

    @DrawableRes
    private fun getDrawableResId(type: LoyaltyCardType) = when (type) {
        TELEMEDICINE -> R.drawable.ic_online_app
        PHARMACY_MEDICAMENTS -> R.drawable.ic_main_medicaments
        DOCTOR_CATALOG -> R.drawable.ic_main_doctor
        else -> null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? Bundle
        if (savedState != null) {
            // Restores the superclass state that onSaveInstanceState stored under its own key.
            super.onRestoreInstanceState(savedState.getParcelable(EXTRA_KEY_SUPER_STATE))
            bonuses = savedState.getInt(EXTRA_KEY_BONUSES)
            // Saved cards are used only when none are set yet, so cards supplied before the
            // restore are kept. A missing or empty saved list leaves the layout unchanged.
            if (cardList.isEmpty()) {
                savedState.getParcelableArrayList<LoyaltyCardModel>(EXTRA_KEY_CARD_MODEL_LIST)?.let {
                    if (it.isNotEmpty()) setCards(*it.toTypedArray())
                }
            }
        } else {
            // A state that is not a Bundle did not come from onSaveInstanceState and is passed to
            // the superclass as it is.
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The card list is copied into an ArrayList so it can be stored as a parcelable list and
        // read back in onRestoreInstanceState.
        return bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_BONUSES to bonuses,
            EXTRA_KEY_CARD_MODEL_LIST to ArrayList(cardList)
        )
    }
}
