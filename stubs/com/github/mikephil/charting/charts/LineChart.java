/*
 * Stand-in for the chart library, which no registry here serves: only the members that the app
 * calls. It keeps the points and does not draw them; the look it is set to is not kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import core.ChartAxis;

public class LineChart extends View {
	/** A part of the chart that can be switched off: the description or the legend. */
	public static final class Part {
		public boolean a = true;
	}

	public boolean q0;
	public final List<Float> points = new ArrayList<>();
	private final Part description = new Part();
	private final Part legend = new Part();
	private final ChartAxis axisLeft = new ChartAxis();
	private final ChartAxis xAxis = new ChartAxis();

	public LineChart(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public Part getDescription() {
		return description;
	}

	public Part getLegend() {
		return legend;
	}

	public ChartAxis getAxisLeft() {
		return axisLeft;
	}

	public ChartAxis getXAxis() {
		return xAxis;
	}

	/**
	 * Ignored here, so the view keeps plain View touch handling. In the library, this turns the
	 * chart's drag, zoom and highlight gestures on or off.
	 */
	public void setTouchEnabled(boolean touchEnabled) {
	}

	public void setDrawGridBackground(boolean drawGridBackground) {
	}

	public void setMaxHighlightDistance(float maxHighlightDistance) {
	}

	public void addPoint(float y) {
		points.add(y);
	}
}
