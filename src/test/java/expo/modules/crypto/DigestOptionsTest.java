/*
 * Checks that DigestOptions acts as a value over its encoding: equal with a matching hash for the
 * same encoding, unequal for another encoding or a bare encoding, a named toString, and hashCode
 * throwing on a null encoding.
 */
package expo.modules.crypto;

import static org.junit.Assert.*;

import org.junit.Test;
import unnamed.DigestEncoding;

public class DigestOptionsTest {
    @Test
    public void equalityFollowsTheEncoding() {
        DigestOptions hex = new DigestOptions(DigestEncoding.HEX);
        assertEquals(hex, new DigestOptions(DigestEncoding.HEX));
        assertEquals(hex.hashCode(), new DigestOptions(DigestEncoding.HEX).hashCode());
        assertNotEquals(hex, new DigestOptions(DigestEncoding.BASE64));
        assertNotEquals(hex, DigestEncoding.HEX);
        assertEquals("DigestOptions(encoding=HEX)", hex.toString());
        assertThrows(NullPointerException.class, () -> new DigestOptions(null).hashCode());
    }
}
