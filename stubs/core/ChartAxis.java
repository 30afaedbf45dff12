/* Part of the chart stand-in (see LineChart): an axis's settings. */
package core;

public final class ChartAxis {
	public boolean axisLineEnabled;
	public boolean gridLinesEnabled;
	public boolean labelsEnabled;
	public boolean labelsCentered;
	public int color;
}
