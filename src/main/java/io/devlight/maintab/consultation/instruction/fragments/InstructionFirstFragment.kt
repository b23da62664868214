/*
 * Shows the first instruction screen as one image whose drawable depends on a language code.
 * newInstance stores the code in the fragment arguments. onCreateView inflates the layout, reads
 * the code back and picks the UA or RU variant of the picture.
 */
package io.devlight.maintab.consultation.instruction.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import io.devlight.core.common.language.Language
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.maintab.R

class InstructionFirstFragment : Fragment() {

    private var imageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instruction_first, container, false)
        imageView = view.findViewById(R.id.instruction_image)
        // With no arguments, as when the fragment is built through its constructor instead of
        // newInstance, the layout's own image stays in place.
        arguments?.let {
            // A null result shows the same image as UA, so only RU switches to the _ru drawable.
            when (Language.obtainFromLanguageCode(it.getString("LANGUAGE_INSTRUCTION"))) {
                Language.UA -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instruction_1))
                Language.RU -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instruction_1_ru))
                null -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instruction_1))
            }
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(lang: String) =
            InstructionFirstFragment()
                .also { fragment ->
                    BundleBuilder().apply {
                        // The code travels in the arguments bundle, which the framework restores
                        // when it recreates the fragment. It uses the key that onCreateView reads
                        // back.
                        toValue("LANGUAGE_INSTRUCTION", lang)
                        fragment.arguments = build()
                    }
                }

    }
}
