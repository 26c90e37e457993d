package com.elvaria.android.gameday.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void ordersDottedVersionsNumerically() {
        assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
        assertTrue(new Version("2.0.1").compareTo(new Version("2.1")) < 0);
        assertEquals(0, new Version("1").compareTo(new Version("1.0.0")));
        assertEquals(new Version("3.0"), new Version("3"));
        // the update check asks for exactly -1 from the installed version
        assertEquals(-1, new Version("2.3.1").compareTo(new Version("2.4")));
        assertEquals(1, new Version("2.4").compareTo(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsSuffixes() {
        new Version("1.2-beta");
    }
}
