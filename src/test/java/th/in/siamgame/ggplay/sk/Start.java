package th.in.siamgame.ggplay.sk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start (not a test): mvn test -Dtest=Start -Dlua=example/main.lua runs that script in the app. */
public class Start extends AppTest {

	static {
		ShadowLog.stream = System.out;
	}

	@Test
	public void run() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
