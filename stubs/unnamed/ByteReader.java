// Stand-in for Media3's ParsableByteArray.
package unnamed;

public class ByteReader {
    /**
     * Public here, unlike Media3, which keeps these fields private and checks bounds in
     * setPosition and setLimit.
     */
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return (long) readUnsignedShort() << 16 | readUnsignedShort();
    }

    // FLAC's "UTF-8" coded number: the first byte's leading 1-bits give the length (1-7 bytes).
    public long readUtf8EncodedLong() {
        int b = data[position] & 0xFF;
        int n = Integer.numberOfLeadingZeros(~(b << 24));
        if (n == 1 || n > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + b);
        }
        int length = Math.max(n, 1);
        long value = b & (0x7F >> n);
        for (int i = 1; i < length; i++) {
            int x = data[position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + x);
            }
            value = value << 6 | (x & 0x3F);
        }
        position += length;
        return value;
    }
}
