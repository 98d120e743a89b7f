// Stand-in for Media3 Util's CRC-8 table (polynomial 0x07, MSB first).
package unnamed;

public final class CrcTables {
    public static final int[] CRC8 = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int c = i;
            for (int k = 0; k < 8; k++) {
                c = (c & 0x80) != 0 ? c << 1 ^ 0x07 : c << 1;
            }
            CRC8[i] = c & 0xFF;
        }
    }
}
