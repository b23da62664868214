package io.devlight.testing

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Takes the place of Robolectric's ShadowViewAnimator, which counts the shown child in a field of its own while
 * ViewSwitcher.getNextView reads the framework's: every TextSwitcher.setText after the first then wrote into the child
 * being hidden (a LoadingButton's second text never showed). With no methods of its own, the framework's code runs.
 */
@Implements(ViewAnimator::class)
class FrameworkViewAnimator : ShadowViewGroup()
