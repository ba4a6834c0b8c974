/*
 * Checks the semicolon-separated key=value settings file that PropertiesUtil reads and writes
 * through FileUtils.
 */
package net.valdavan.basic.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertiesUtilTest {

	@Test
	public void savingAddsAKeyWhoseNameIsPartOfAnotherKey() {
		Context app = RuntimeEnvironment.getApplication();
		FileUtils.save(app, "settings", "autologin=true");
		// The file is loaded first, so the new key is set on the loaded settings that
		// transPropertiesToFile then writes out.
		PropertiesUtil.loadProperties(app, "settings", "raw").setProperty("login", "vol1");
		PropertiesUtil.transPropertiesToFile(app, "settings", false);
		// login is a substring of autologin, yet it must be appended as its own entry after the
		// existing one.
		assertEquals("autologin=true;login=vol1", FileUtils.read(app, "settings"));
	}

	@Test
	public void loadingKeepsAValueThatContainsAnEqualsSign() {
		Context app = RuntimeEnvironment.getApplication();
		FileUtils.save(app, "settings", "login=vol1;home=http://127.0.0.1:8765/zyz/index?city=1");
		PropertiesUtil.loadProperties(app, "settings", "raw");
		// The value holds a second = after city, so only the first = in the entry may split key
		// from value.
		assertEquals("http://127.0.0.1:8765/zyz/index?city=1", PropertiesUtil.transFileToProperties(app, "settings").getProperty("home"));
	}
}
