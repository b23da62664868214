package io.devlight.maintab.consultation.instruction.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.devlight.maintab.R

/**
 * The last instruction page; it looks the same in every language, so it takes no arguments.
 */
class InstructionForthFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_instruction_forth, container, false)
}
