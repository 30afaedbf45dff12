/*
 * Holds the map's centre in an OverScroller so that moves can animate. moveTo starts a scroll from
 * the current point and invalidates the view, and MapView.computeScroll keeps advancing it until
 * it is done.
 */
package core;

import android.graphics.PointF;
import android.view.View;
import android.widget.OverScroller;

/**
 * Where the map looks. The scroller holds the centre in map units (tenths of a degree, see
 * MapView.point); moving the map scrolls it there.
 */
public final class MapController {
	public static final int ANIMATION_MILLIS = 500;

	public final OverScroller scroller;
	public final Animator animator = new Animator();
	/** The chosen server's map point. */
	public final PointF position = new PointF();
	/** Each step doubles the scale; 0 shows the whole world. */
	public int zoom;
	private final View view;

	public MapController(View view) {
		this.view = view;
		scroller = new OverScroller(view.getContext());
		// The map starts at its middle, 1800 and 900, which is the point for 0° latitude and 0°
		// longitude.
		scroller.startScroll(1800, 900, 0, 0, 0);
	}

	public void moveTo(float x, float y, int zoom, int duration) {
		this.zoom = zoom;
		int startX = scroller.getCurrX();
		int startY = scroller.getCurrY();
		// Offsets are rounded to whole map units, a tenth of a degree each.
		scroller.startScroll(startX, startY, Math.round(x) - startX, Math.round(y) - startY, duration);
		view.postInvalidateOnAnimation();
	}

	public final class Animator {
		public void animateTo(float x, float y, int zoom) {
			moveTo(x, y, zoom, ANIMATION_MILLIS);
		}
	}
}
