/*
 * Tests CpaClientConstants against the real cpa_client.properties on the classpath. get() should
 * return the same snapshot until the file's modification time changes, and then a new snapshot
 * with the new values. A missing key should fail with a message that names it, unless a default is
 * given.
 */
package uk.co.talsatra.cpaclient.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.MissingResourceException;

import org.junit.Test;

public class CpaClientConstantsTest {

	@Test
	public void changedFileGivesANewSnapshotOnTheNextGet() throws Exception {
		File file = new File(CpaClientConstants.class.getClassLoader().getResource("cpa_client.properties").toURI());
		byte[] original = Files.readAllBytes(file.toPath());
		// The bytes and the time are saved first, so the finally block can put the file back for
		// other tests.
		long originalTime = file.lastModified();
		CpaClientConstants before = CpaClientConstants.get();
		assertSame(before, CpaClientConstants.get());
		try {
			// Adding the key a second time works because Properties.load keeps the last value it
			// reads for a repeated key.
			Files.write(file.toPath(), (new String(original, "UTF-8") + "\nSERVER_LISTENER_PORT="
					+ (before.SERVER_LISTENER_PORT + 1) + "\n").getBytes("UTF-8"));
			// The time is set explicitly to two seconds past the original, so it differs from the
			// remembered time even when the write lands within the same timestamp tick.
			file.setLastModified(originalTime + 2000);

			CpaClientConstants after = CpaClientConstants.get();
			assertNotSame(before, after);
			assertEquals(before.SERVER_LISTENER_PORT + 1, after.SERVER_LISTENER_PORT);
			assertSame(after, CpaClientConstants.get());
		} finally {
			Files.write(file.toPath(), original);
			file.setLastModified(originalTime);
		}
	}

	@Test
	public void missingKeyFailsNamingItUnlessItHasADefault() {
		CpaClientConstants constants = CpaClientConstants.get();
		// A key that is absent gives back the default instead of throwing, but getInteger has no
		// default and must throw.
		assertEquals("none", constants.getString("NO_SUCH_KEY", "none"));
		try {
			constants.getInteger("NO_SUCH_KEY");
			fail("a missing key was read");
		} catch (MissingResourceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NO_SUCH_KEY"));
		}
	}
}
