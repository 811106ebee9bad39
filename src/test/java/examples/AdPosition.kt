/*
 * Hosts one fragment whose view is a bare FrameLayout, and once that view exists asks
 * AdUnifiedManager to load an ad into it under the result-page style.
 */
package examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.prilafen.gtsdoze.StartApp
import unnamed.AdUnifiedManager

/** The result pages' ad position in a plain screen: AdUnifiedManager.loadAd places its ad in the container. */
class AdPosition : Runnable {
    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, state: Bundle?) {
            // Runs after the view exists, so the FrameLayout returned above is the container the
            // ad goes into; requireActivity throws if the fragment is not attached.
            AdUnifiedManager.loadAd(requireActivity(), view as ViewGroup, AdUnifiedManager.getAdIdA(),
                AdUnifiedManager.getAdIdB(), "ResultAdStyle")
        }
    }

    override fun run() {
        StartApp.host(Page())
    }
}
