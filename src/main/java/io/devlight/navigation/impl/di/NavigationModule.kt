/*
 * Registers a Kodein module that maps each navigation interface to its implementation as a
 * singleton. Every implementation receives the application package name, read from the Context
 * bound in the same container, so any container importing this module must also bind Context. Two
 * navigators also take one extra dependency that Kodein resolves by type. Singletons are built
 * lazily on first retrieval, and later retrievals return that same object.
 */
package io.devlight.navigation.impl.di

import android.content.Context
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.ChatFragmentStackNavigable
import io.devlight.navigation.ConsultationNavigable
import io.devlight.navigation.DatePickerNavigable
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.navigation.PharmacyNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.navigation.impl.AppointmentTabNavigator
import io.devlight.navigation.impl.ChatFragmentStackNavigator
import io.devlight.navigation.impl.ConsultationNavigator
import io.devlight.navigation.impl.DatePickerNavigator
import io.devlight.navigation.impl.DeliveryNavigator
import io.devlight.navigation.impl.DoctorNavigator
import io.devlight.navigation.impl.LaboratoryNavigator
import io.devlight.navigation.impl.MedicamentNavigator
import io.devlight.navigation.impl.Navigator
import io.devlight.navigation.impl.PharmacyNavigator
import io.devlight.navigation.impl.PharmacyOrderNavigator
import io.devlight.navigation.impl.ProfileTabNavigator
import io.devlight.navigation.impl.SearchAddressNavigator
import io.devlight.navigation.impl.SearchCityNavigator
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val navigationModule = DI.Module("navigationModule") {
    // instance<Context>() runs only when the singleton is first built, so a missing Context
    // binding shows up as a Kodein lookup failure at that first request, not when the module is
    // declared.
    bind<Navigable>() with singleton { Navigator(instance<Context>().packageName) }
    // The untyped instance() takes its type from the first constructor parameter of
    // AppointmentTabNavigator, so argument order must match that constructor.
    bind<AppointmentTabNavigable>() with singleton { AppointmentTabNavigator(instance(), instance<Context>().packageName) }
    // Each interface is bound once here; Kodein rejects a second binding of the same type unless
    // overriding is explicitly allowed.
    bind<ProfileTabNavigable>() with singleton { ProfileTabNavigator(instance<Context>().packageName) }
    bind<SearchCityNavigable>() with singleton { SearchCityNavigator(instance<Context>().packageName) }
    bind<DoctorNavigable>() with singleton { DoctorNavigator(instance<Context>().packageName) }
    bind<LaboratoryNavigable>() with singleton { LaboratoryNavigator(instance<Context>().packageName) }
    bind<DeliveryNavigable>() with singleton { DeliveryNavigator(instance<Context>().packageName) }
    bind<PharmacyNavigable>() with singleton { PharmacyNavigator(instance<Context>().packageName) }
    bind<MedicamentNavigable>() with singleton { MedicamentNavigator(instance<Context>().packageName) }
    bind<SearchAddressNavigable>() with singleton { SearchAddressNavigator(instance<Context>().packageName) }
    bind<DatePickerNavigable>() with singleton { DatePickerNavigator(instance<Context>().packageName) }
    bind<ChatFragmentStackNavigable>() with singleton { ChatFragmentStackNavigator(instance<Context>().packageName) }
    bind<ConsultationNavigable>() with singleton { ConsultationNavigator(instance<Context>().packageName) }
    // Here the inferred dependency is the second argument, after the package name.
    bind<PharmacyOrderNavigable>() with singleton { PharmacyOrderNavigator(instance<Context>().packageName, instance()) }
}
