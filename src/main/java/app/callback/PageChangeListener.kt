package app.callback

import androidx.viewpager2.widget.ViewPager2
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity

/**
 * Page callback of [GasDetailActivity]'s gas pager (the activity registers it with kind 2): the selected
 * page's gas code goes to the view model's dataDao, which each GasDetailFragment observes, and the page marks follow.
 */
class PageChangeListener(
    val activity: GasDetailActivity,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // A position past the type list (or no list yet) leaves the selection as it was.
        val type = activity.viewModel.detailsLiveData.value?.getOrNull(position) ?: return
        activity.viewModel.dataDao.value = type.code
        activity.binding.pageTipsView.setPosition(position)
    }
}
