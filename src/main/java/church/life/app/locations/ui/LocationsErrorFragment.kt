/*
 * Shows the locations error screen with a retry button that calls onLocationsAppear on the shared
 * view model. The container replaces this screen once the error flag clears, so this fragment only
 * starts the retry and does no navigation itself.
 */
package church.life.app.locations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import church.life.app.databinding.FragmentLocationsErrorBinding
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onLocationsAppear
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LocationsErrorFragment : BaseFragment() {
  private var _binding: FragmentLocationsErrorBinding? = null
  private val binding get() = _binding!!
  private val scope = MainScope()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentLocationsErrorBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    // The scope is cancelled only here, not in onDestroyView, so a retry started just before the
    // view goes away keeps running.
    scope.cancel()
    super.onDestroy()
  }

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.btnTryAgain.setOnClickListener {
      // Each tap launches a separate coroutine.
      scope.launch { AppViewModel.model.onLocationsAppear() }
    }
  }
}
