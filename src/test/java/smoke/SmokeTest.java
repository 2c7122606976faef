package smoke;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvovex.api.operations.SKApplication;

import harness.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void logsIn() throws Exception {
		Harness.startServer();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Harness.initAndLogin(a, "ann", "pw");
		assertEquals("ann", SKApplication.getInstance().getUserManager().getCurrentUsername());
		assertEquals("ann", new Harness.Player("ann", "pw").name);
	}
}
