/*
 * Checks that BaseActivity fills fields marked @Manager while the activity is created. The
 * subclass only declares a private HttpManager field, and after create that field must hold an
 * HttpManagerImpl.
 */
package net.valdavan.basic.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.manage.impl.HttpManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityManagerTest {

	public static class ManagedActivity extends BaseActivity {
		/**
		 * Never assigned in this class, so only the base class's handling of the annotation can
		 * give it a value.
		 */
		@Manager
		private HttpManager httpManager;
	}

	@Test
	public void managerFieldsGetTheirImplBeforeTheScreenUsesThem() {
		ManagedActivity activity = Robolectric.buildActivity(ManagedActivity.class).create().get();
		assertTrue(activity.httpManager instanceof HttpManagerImpl);
	}
}
