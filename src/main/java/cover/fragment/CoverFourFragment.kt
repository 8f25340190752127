/*
 * Shows four text rows, and each one opens CoverSuggestActivity through ActivityHelper with a
 * single "key" entry whose value differs per row: "suggest", "about", "agreement" or "privacy".
 * The fragment keeps no state of its own. The layout is inflated in onCreateView, and the click
 * listeners are attached afterwards in onViewCreated.
 */
package cover.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xg.tianfan.R
import com.xg.tianfan.common.core.ActivityHelper
import cover.CoverSuggestActivity

class CoverFourFragment : Fragment() {


    companion object {
        @JvmStatic
        fun newInstance(): CoverFourFragment {
            return CoverFourFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager, which does this with the returned view.
        return inflater.inflate(R.layout.fragment_cover_four, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view built in onViewCreated's own parameter, because
        // onCreateView has already returned it; each id must exist in fragment_cover_four, or the
        // non-null chained call fails.
        requireView().findViewById<TextView>(R.id.tv_cover_suggest)
            .setOnClickListener {
                ActivityHelper.startActivity(
                    CoverSuggestActivity::class.java,
                    mapOf("key" to "suggest")
                )
            }
        requireView().findViewById<TextView>(R.id.tv_cover_about)
            .setOnClickListener {
                ActivityHelper.startActivity(
                    CoverSuggestActivity::class.java,
                    mapOf("key" to "about")
                )
            }
        requireView().findViewById<TextView>(R.id.tv_cover_xy)
            .setOnClickListener {
                ActivityHelper.startActivity(
                    CoverSuggestActivity::class.java,
                    mapOf("key" to "agreement")
                )
            }
        requireView().findViewById<TextView>(R.id.tv_cover_ys)
            .setOnClickListener {
                ActivityHelper.startActivity(
                    CoverSuggestActivity::class.java,
                    mapOf("key" to "privacy")
                )
            }
    }
}
