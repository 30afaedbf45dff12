/*
 * Draws the world rectangle, the server dots and the device dot in map units scaled to the view,
 * centred on the controller's scroll point. At zoom 0 the 3600-unit width fills the view, and each
 * zoom step doubles that. A tap is mapped back from pixels to map units the same way and matched
 * against the server dots.
 */
package core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain placeholder map: the world as one rectangle, each server with a location as a red dot
 * and the device as a blue one. A tap on a server's dot chooses it.
 */
public final class MapView extends View {
	public interface MapListener {
		void onServerTapped(Server server);
	}

	private static final float DOT_PIXELS = 12;

	public final MapController controller = new MapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MapListener mapListener;
	LocationModel location;

	public MapView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	/** A place's map point: tenths of a degree east of 180°W and south of 90°N. */
	public static PointF point(double latitude, double longitude) {
		// Example: latitude 10, longitude 20 gives x 2000 and y 800.
		return new PointF((float)(longitude + 180) * 10, (float)(90 - latitude) * 10);
	}

	public LocationListener getLocationListener() {
		return fix -> invalidate();
	}

	public void setMapListener(MapListener mapListener) {
		this.mapListener = mapListener;
	}

	private float scale() {
		// On a 1080-pixel-wide view at zoom 1, this is 1080 / 3600 × 2 = 0.6 pixels per unit.
		return getWidth() / 3600f * (1 << controller.zoom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float scale = scale();
		canvas.drawColor(Color.LTGRAY);
		// The translation puts the scroll centre in the view's middle; after the scale, everything
		// below draws in map units.
		canvas.translate(getWidth() / 2f - controller.scroller.getCurrX() * scale, getHeight() / 2f - controller.scroller.getCurrY() * scale);
		canvas.scale(scale, scale);
		paint.setColor(0xFFC8E6C9);
		canvas.drawRect(0, 0, 3600, 1800, paint);
		paint.setColor(Color.RED);
		for (Server server : AppGlobals.getServerList().servers) {
			if (server.hasLocation) drawDot(canvas, point(server.latitude, server.longitude), scale);
		}
		Location device = location == null ? null : location.location;
		if (device != null) {
			paint.setColor(Color.BLUE);
			drawDot(canvas, point(device.getLatitude(), device.getLongitude()), scale);
		}
	}

	private void drawDot(Canvas canvas, PointF point, float scale) {
		// Dividing by the scale keeps a 12-pixel radius on screen at any zoom.
		canvas.drawCircle(point.x, point.y, DOT_PIXELS / scale, paint);
	}

	@Override
	public void computeScroll() {
		// Redraws for as long as the scroller is animating, and each draw reads the scroller's new
		// position.
		if (controller.scroller.computeScrollOffset()) postInvalidateOnAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift counts as a tap. Earlier events are consumed so that the lift
		// arrives here.
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		float scale = scale();
		// This inverts the draw transform; for example, a tap at the view's centre gives the
		// scroll point itself.
		float x = (event.getX() - getWidth() / 2f) / scale + controller.scroller.getCurrX();
		float y = (event.getY() - getHeight() / 2f) / scale + controller.scroller.getCurrY();
		for (Server server : AppGlobals.getServerList().servers) {
			PointF point = point(server.latitude, server.longitude);
			// A hit is within two dot radii, 24 pixels on screen, and the first matching server in
			// list order wins.
			if (server.hasLocation && Math.hypot(point.x - x, point.y - y) * scale <= 2 * DOT_PIXELS) {
				mapListener.onServerTapped(server);
				break;
			}
		}
		return true;
	}
}
