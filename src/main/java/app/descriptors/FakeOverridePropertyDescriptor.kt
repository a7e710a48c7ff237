package app.descriptors

import k8.U_2
import k8.Z_2
import k8.b_2
import k8.e_2
import l8.g_2
import app.descriptors.f_2

/**
 * Property descriptor built from a getter method, an optional setter method and the property it overrides.
 */
class FakeOverridePropertyDescriptor(
    ownerDescriptor: e_2,
    val getterMethod: Z_2,
    val setter: Z_2?,
    val overriddenProperty: U_2,
) : f_2(
    ownerDescriptor,
    g_2.R.b(),
    getterMethod.s(),
    getterMethod.getVisibility(),
    setter != null,
    overriddenProperty.getName(),
    getterMethod.j(),
    null,
    b_2.a_2.DECLARATION,
    false,
    null,
)
