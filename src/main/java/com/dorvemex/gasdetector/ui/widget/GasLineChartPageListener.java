/*
 * Forwards a LineChartView page change to the GasChartView, passing the next flag to
 * requestPageData to load that page's data.
 */
package com.dorvemex.gasdetector.ui.widget;

public final class GasLineChartPageListener implements LineChartView.OnPageListener {
    public final GasChartView gasChartView;

    public GasLineChartPageListener(final GasChartView gasChartView) {
        this.gasChartView = gasChartView;
    }

    @Override
    public final void onSelectOtherPage(final boolean next) {
        gasChartView.requestPageData(next);
    }
}
