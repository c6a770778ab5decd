/*
 * Checks that Stopper.stop leaves nothing running. After stop the listener port refuses
 * connections. MoTest, run in a separate JVM, must end by itself within thirty seconds with exit
 * code 0 and print the expected MO between lines of asterisks.
 */
package uk.co.talsatra.cpaclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import uk.co.talsatra.cpaclient.constants.CpaClientConstants;
import uk.co.talsatra.cpaclient.test.MoTest;

public class StopperTest {

	@Test
	public void stopClosesTheListenerAndMoTestEndsByItself() throws Exception {
		int port = CpaClientConstants.get().SERVER_LISTENER_PORT;
		Main.initialize();
		// This connection proves the listener is up before stop, so the refused connection
		// afterwards is due to stop.
		new Socket("localhost", port).close();
		Stopper.stop();
		try {
			new Socket("localhost", port).close();
			fail("the listener still takes connections");
		} catch (ConnectException expected) {
		}

		File output = File.createTempFile("MoTest", ".log");
		output.deleteOnExit();
		// Uses the same java and classpath. A JVM ends by itself only when no non-daemon thread is
		// left, so any pool still running would keep MoTest alive past the wait.
		Process moTest = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), MoTest.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		assertTrue("MoTest did not end by itself", moTest.waitFor(30, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(output.toPath()), Charset.forName("UTF-8"));
		// The printed output serves as the failure message, so a failed run shows what MoTest
		// wrote.
		assertEquals(printed, 0, moTest.exitValue());
		assertTrue(printed, printed.contains("*****\nMoMessage [correlationId=558, shortcode=140, msisdn=920000000000, text=Test MO, serviceId=1]\n*****"));
	}
}
