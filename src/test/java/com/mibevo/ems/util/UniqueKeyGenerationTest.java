/*
 * Checks the layout of ids from UniqueKeyGeneration: the user's first three letters, the given JVM
 * id, twelve digits, five lowercase base-36 characters and an optional suffix, and that two calls
 * in a row give different ids.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UniqueKeyGenerationTest {

	@Test
	public void idsCarryUserJvmTimeAndCounter() {
		String first = UniqueKeyGeneration.getUniqueId("trader", "J1", "R7");
		String second = UniqueKeyGeneration.getUniqueId("trader", "J1", "R7");
		assertTrue(first, first.matches("traJ1\\d{12}[0-9a-z]{5}R7"));
		assertNotEquals(first, second);
		String shortUser = UniqueKeyGeneration.getUniqueId("a", "J2");
		// A user shorter than three letters is padded with x, so "a" becomes "axx".
		assertTrue(shortUser, shortUser.matches("axxJ2\\d{12}[0-9a-z]{5}"));
	}
}
