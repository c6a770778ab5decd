package uk.co.talsatra.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	private static final int STOP_WAIT_SECONDS = 10;

	/**
	 * Shuts the pool down and lets running and queued tasks finish for up to ten seconds, then
	 * stops what is left.
	 */
	public static void stopThreadPool(ExecutorService pool) {
		pool.shutdown();
		try {
			// shutdownNow interrupts running tasks and drops queued ones.
			if (!pool.awaitTermination(STOP_WAIT_SECONDS, TimeUnit.SECONDS))
				pool.shutdownNow();
		} catch (InterruptedException e) {
			pool.shutdownNow();
			// The interrupt flag is set again so the caller still sees it.
			Thread.currentThread().interrupt();
		}
	}
}
