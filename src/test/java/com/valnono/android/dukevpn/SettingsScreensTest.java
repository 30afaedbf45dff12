/*
 * Walks through the three settings screens from the connect screen and back. Each test starts the
 * app and opens a screen by clicking its entry. It then presses the screen's action button and
 * returns with the toolbar's up button, which also checks that the connect screen is shown again.
 */
package com.valnono.android.dukevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.valnono.android.dukevpn.fragment.AlwaysOnVPNFragment;
import com.valnono.android.dukevpn.fragment.ConnectFragment;
import com.valnono.android.dukevpn.fragment.KillSwitchFragment;

import org.junit.Test;

public class SettingsScreensTest extends AppTest {
	private void up() {
		// The toolbar's child at index 1 is taken as its up button.
		click(((Toolbar)view(R.id.toolbar)).getChildAt(1));
		assertTrue(shown() instanceof ConnectFragment);
	}

	private void assertOpensVpnSettings() {
		click(view(R.id.actionButton));
		// The shadow records the intent without opening anything, so its action can be checked.
		assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		up();
	}

	@Test
	public void startsOnTheConnectScreen() throws Exception {
		start("stubs/servers.json");
		assertTrue(shown() instanceof ConnectFragment);
	}

	@Test
	public void alwaysOnVpnAndKillSwitchOpenAndroidsVpnSettings() throws Exception {
		start("stubs/servers.json");
		click(view(R.id.always_on_vpn));
		// The screen's model is expected to report active once the screen is shown.
		assertTrue(((AlwaysOnVPNFragment)shown()).alwaysOnVPN.active.get());
		assertOpensVpnSettings();
		click(view(R.id.kill_switch));
		assertTrue(((KillSwitchFragment)shown()).killSwitch.active.get());
		assertOpensVpnSettings();
	}

	@Test
	public void customDnsSavesAnAddressAndRefusesOthers() throws Exception {
		start("stubs/servers.json");
		click(view(R.id.custom_dns));
		EditText field = (EditText)view(R.id.dns);
		click(view(R.id.actionButton));
		// An empty field fails the check and sets the error text.
		assertEquals(activity.getString(R.string.invalid_dns), field.getError());
		field.setText("dns.example");
		click(view(R.id.actionButton));
		// A host name is refused too, so nothing is saved and getDns still returns its default.
		assertEquals("", app().settings.getDns());
		field.setText("1.1.1.1");
		click(view(R.id.actionButton));
		up();
		click(view(R.id.custom_dns));
		// The saved address must still be there after leaving the screen and opening it again.
		assertEquals("1.1.1.1", ((EditText)view(R.id.dns)).getText().toString());
	}
}
