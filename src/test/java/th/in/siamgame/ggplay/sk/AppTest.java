package th.in.siamgame.ggplay.sk;

import android.content.Intent;
import android.provider.Settings;

import com.ansca.corona.CoronaActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.BeldelinServer;

/**
 * The app as Android starts it from the manifest, the Corona activity running (on the Lua script that the
 * property "lua" names, if any), the Beldelin server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static BeldelinServer server;
	protected CoronaActivity activity;

	@Before
	public void startApp() throws IOException {
		if (server == null) {
			server = BeldelinServer.start();
		}
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"robolectric-device");
		Intent start = new Intent().putExtra("script", System.getProperty("lua"));
		activity = Robolectric.buildActivity(CoronaActivity.class, start).setup().get();
	}

	protected String lua(String script) {
		return activity.runtime.getLuaState().globals.load(script).call().tojstring();
	}

	protected String lastRequest() {
		return server.received.get(server.received.size() - 1);
	}
}
