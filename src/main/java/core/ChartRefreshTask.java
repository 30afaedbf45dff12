/*
 * Redraws one chart when run. ConnectPresenter runs it directly on the main thread after adding a
 * point.
 */
package core;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartRefreshTask implements Runnable {
	private final LineChart chart;

	public ChartRefreshTask(LineChart chart) {
		this.chart = chart;
	}

	@Override
	public void run() {
		chart.invalidate();
	}
}
