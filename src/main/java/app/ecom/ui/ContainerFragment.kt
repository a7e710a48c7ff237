/*
 * Supplies a fragment with no arguments whose whole view is the root of the inflated
 * ContainerBinding layout.
 */
package app.ecom.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ContainerBinding

class ContainerFragment : Fragment() {

  companion object {
    fun newInstance(): ContainerFragment {
      return ContainerFragment()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The inflated root becomes the fragment's view, and no reference to the binding is kept.
    return ContainerBinding.inflate(layoutInflater).root
  }
}
