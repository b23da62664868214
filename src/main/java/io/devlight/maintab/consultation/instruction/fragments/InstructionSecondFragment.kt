/*
 * Shows the second instruction screen as one image chosen by a language code. newInstance puts the
 * code into the fragment arguments. onCreateView inflates the layout, reads that code and sets
 * either the UA or the RU picture.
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

class InstructionSecondFragment : Fragment() {

    private var imageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instruction_second, container, false)
        imageView = view.findViewById(R.id.instruction_image)
        // Without arguments nothing is set, and the image defined in fragment_instruction_second
        // is shown unchanged.
        arguments?.let {
            // RU selects the Russian drawable, while UA and a null result both fall back to
            // instruction_2.
            when (Language.obtainFromLanguageCode(it.getString("LANGUAGE_INSTRUCTION"))) {
                Language.UA -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instruction_2))
                Language.RU -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instructions_2_ru))
                null -> imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.instruction_2))
            }
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(lang: String) =
            InstructionSecondFragment()
                .also { fragment ->
                    BundleBuilder().apply {
                        // Kept in the arguments rather than a field, so the language survives
                        // recreation of the fragment. The key must match the one read in
                        // onCreateView.
                        toValue("LANGUAGE_INSTRUCTION", lang)
                        fragment.arguments = build()
                    }
                }
    }
}
