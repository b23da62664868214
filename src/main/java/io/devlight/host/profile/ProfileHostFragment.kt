/*
 * Hosts the profile tab by giving the shared host base class the profile layout binding, the id of
 * the container view, the fragment class to place there and a ProfileTabNavigable taken from
 * Kodein dependency injection.
 */
package io.devlight.host.profile

import androidx.fragment.app.Fragment
import io.devlight.core.platform.base.fragment.SimpleHostBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.main.host.shop.R
import io.devlight.main.host.shop.databinding.FragmentHostProfileBinding
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.profile.ProfileFragment
import org.kodein.di.instance

class ProfileHostFragment :
    SimpleHostBaseFragment<FragmentHostProfileBinding, ProfileTabNavigable>() {

    override val viewBinding by ViewBindingDelegate(this, FragmentHostProfileBinding::class) { inflater, container, attachToParent ->
        FragmentHostProfileBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * ProfileFragment is shown inside this view.
     */
    override val containerViewId: Int
        get() = R.id.fcv_host_profile

    override val hostClass: Class<out Fragment>
        get() = ProfileFragment::class.java

    /**
     * Resolved from the Kodein container by type.
     */
    override val navigable by instance<ProfileTabNavigable>()
}
