/*
 * Forwards a LineDoubleChartView page change to the GasChartView, passing the next flag to
 * requestPageData to fetch that page's data.
 */
package com.dorvemex.gasdetector.ui.widget;

public final class GasDoubleChartPageListener implements LineDoubleChartView.OnPageListener {
    public final GasChartView gasChartView;

    public GasDoubleChartPageListener(final GasChartView gasChartView) {
        this.gasChartView = gasChartView;
    }

    @Override
    public final void onSelectOtherPage(final boolean next) {
        gasChartView.requestPageData(next);
    }
}
