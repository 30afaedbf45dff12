/*
 * Runs the app once on a fixed 360 × 640 dp xhdpi screen with native graphics. It reports whether
 * the server list loaded and saves a screenshot of the whole window. Unlike start(), it keeps
 * whatever serverListUrl the settings already hold.
 */
package com.valnono.android.dukevpn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import core.AppGlobals;

/** Starts the app (see README): prints what the connect screen lists and saves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitLoad();
		System.out.println(AppGlobals.getServerList().failed.get() ? "The server list did not load" : "Servers: " + AppGlobals.getServerList().servers);
		View root = activity.getWindow().getDecorView();
		// At xhdpi, 360 × 640 dp is 720 × 1280 px.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The target folder must exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
