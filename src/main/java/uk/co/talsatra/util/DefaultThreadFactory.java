/*
 * Makes threads named after the pool with a counter that starts at 1, so the first thread is
 * name-1. The AtomicInteger keeps the numbers unique when several threads ask for threads at once.
 */
package uk.co.talsatra.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after the pool, e.g. "CpaClientListener-1".
 */
public class DefaultThreadFactory implements ThreadFactory {
	private String name;
	private AtomicInteger count = new AtomicInteger();

	public DefaultThreadFactory(String name) {
		this.name = name;
	}

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, name + "-" + count.incrementAndGet());
	}
}
