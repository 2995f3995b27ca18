package com.s1.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	/** Request signs are the md5 hex the server recomputes; payment ids must never repeat. */
	@Test
	public void md5IsLowerHexAndPaymentNumbersNeverRepeat() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.md5("abc"));
		long first = FileUtils.nextNumber();
		assertTrue(FileUtils.nextNumber() > first);
	}
}
