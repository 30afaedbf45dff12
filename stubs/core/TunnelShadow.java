/*
 * Stand-in for the device's tunnel under Robolectric, whose VpnService.Builder.establish() gives
 * none: hands back the read end of a pipe. Registered in src/test/resources/robolectric.properties.
 */
package core;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(VpnService.Builder.class)
public class TunnelShadow {
	@Implementation
	protected ParcelFileDescriptor establish() throws IOException {
		// Ignores the builder's addresses and routes, which Android's establish() applies to the
		// interface it creates.
		return ParcelFileDescriptor.createPipe()[0];
	}
}
