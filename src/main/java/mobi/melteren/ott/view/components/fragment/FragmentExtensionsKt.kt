/*
 * Shows a ComponentFragment built from the bundle, added with no container under the tag "tag";
 * commitAllowingStateLoss still commits after state is saved.
 */
@file:JvmName("FragmentExtensionsKt")

package mobi.melteren.ott.view.components.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import mobi.melteren.ott.view.components.dialog.ComponentFragment

fun FragmentActivity.showFragment(bundle: Bundle) {
    val componentFragment = ComponentFragment.newInstance(bundle)
    val ft = supportFragmentManager.beginTransaction()
    ft.add(componentFragment,"tag")
    ft.commitAllowingStateLoss()
}
