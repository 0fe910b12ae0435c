/*
 * Builds a byte array in big-endian order inside a growable buffer. The write methods call
 * ensureCapacity first, then store bytes at position and advance it. The put methods overwrite
 * bytes already written at a given offset and leave position unchanged, so a value written earlier
 * can be replaced later. checkRange limits byte, short and int values to their unsigned ranges
 * before anything is stored. toByteArray copies out only the first position bytes.
 */
package app.buffer;

import java.math.BigInteger;

public class ByteArrayWriter {
    /**
     * Backing array; only indices below position hold written data. ensureCapacity may replace it,
     * so a reference to the old array stops seeing new writes.
     */
    public byte[] buffer;
    public int position;

    /**
     * An initialSize of 0 still works: doubling 0 gives 0, and ensureCapacity then falls back to
     * position + needed.
     */
    public ByteArrayWriter(int initialSize) {
        buffer = new byte[initialSize];
        position = 0;
    }

    /**
     * Grows to the larger of double the length or exactly what is needed. Example: length 16,
     * position 14, needed 4 gives 2 free bytes, which is less than 4, so capacity becomes 32. If
     * needed were 40, 32 is less than 54, so capacity becomes 54. Only the written prefix is
     * copied.
     */
    public final void ensureCapacity(int needed) {
        if (buffer.length - position >= needed) return;
        int newCapacity = buffer.length * 2;
        if (newCapacity < position + needed) {
            newCapacity = position + needed;
        }
        byte[] newBuffer = new byte[newCapacity];
        System.arraycopy(buffer, 0, newBuffer, 0, position);
        buffer = newBuffer;
    }

    public int getPosition() {
        return position;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[position];
        System.arraycopy(buffer, 0, result, 0, position);
        return result;
    }

    public void write(final byte[] arrayOfNumbers) {
        this.write(arrayOfNumbers, 0, arrayOfNumbers.length);
    }

    /**
     * position advances only after System.arraycopy succeeds, so bad offset or length arguments
     * leave position unchanged.
     */
    public void write(byte[] array, int offset, int length) {
        ensureCapacity(length);
        System.arraycopy(array, offset, buffer, position, length);
        position += length;
    }

    /**
     * Writes a 2-byte unsigned length and then the data. An array longer than 65535 fails in
     * checkRange before any byte is written.
     */
    public void writeBytes(final byte[] arrayOfNumbers) {
        writeShort(arrayOfNumbers.length);
        write(arrayOfNumbers, 0, arrayOfNumbers.length);
    }

    /**
     * Accepts 0 to 65535, high byte first. For example, 0x1234 is written as 0x12 then 0x34.
     */
    public void writeShort(int v) {
        checkRange(v, 16);
        ensureCapacity(2);
        buffer[position++] = (byte) ((v >>> 8) & 0xff);
        buffer[position++] = (byte) (v & 0xff);
    }

    /**
     * where may be at most position - 2, so both bytes fall inside the written region.
     */
    public void putShort(int v, final int where) {
        checkRange(v, 16);
        if(where > position - 2)
            throw new IllegalArgumentException(strings[0]);
        buffer[where] = (byte) ((v >>> 8) & 0xff);
        buffer[where + 1] = (byte) (v & 0xff);
    }

    /**
     * Takes a long so the full unsigned 32-bit range 0 to 4294967295 can be passed. For example,
     * 0xFFFFFFFFL is written as FF FF FF FF.
     */
    public void writeInt(long v) {
        checkRange(v, 32);
        ensureCapacity(4);
        buffer[position++] = (byte) ((v >>> 24) & 0xff);
        buffer[position++] = (byte) ((v >>> 16) & 0xff);
        buffer[position++] = (byte) ((v >>> 8) & 0xff);
        buffer[position++] = (byte) (v & 0xff);
    }

    /**
     * Same rule as putShort, with four bytes: where must be at most position - 4.
     */
    public void putInt(long v, final int where) {
        checkRange(v, 32);
        if(where > position - 4)
            throw new IllegalArgumentException(strings[0]);
        buffer[where] = (byte) ((v >>> 24) & 0xff);
        buffer[where + 1] = (byte) ((v >>> 16) & 0xff);
        buffer[where + 2] = (byte) ((v >>> 8) & 0xff);
        buffer[where + 3] = (byte) (v & 0xff);
    }

    /**
     * No range check: any long is written as eight bytes, and negative values appear in two's
     * complement.
     */
    public void writeLong(long v) {
        ensureCapacity(8);
        buffer[position++] = (byte) ((v >>> 56) & 0xff);
        buffer[position++] = (byte) ((v >>> 48) & 0xff);
        buffer[position++] = (byte) ((v >>> 40) & 0xff);
        buffer[position++] = (byte) ((v >>> 32) & 0xff);
        buffer[position++] = (byte) ((v >>> 24) & 0xff);
        buffer[position++] = (byte) ((v >>> 16) & 0xff);
        buffer[position++] = (byte) ((v >>> 8) & 0xff);
        buffer[position++] = (byte) (v & 0xff);
    }

    /**
     * Writes at where without moving position. No value or position check is made here, so only
     * the array length limits the index.
     */
    public void putLong(long v, final int where) {
        buffer[where] = (byte) ((v >>> 56) & 0xff);
        buffer[where + 1] = (byte) ((v >>> 48) & 0xff);
        buffer[where + 2] = (byte) ((v >>> 40) & 0xff);
        buffer[where + 3] = (byte) ((v >>> 32) & 0xff);
        buffer[where + 4] = (byte) ((v >>> 24) & 0xff);
        buffer[where + 5] = (byte) ((v >>> 16) & 0xff);
        buffer[where + 6] = (byte) ((v >>> 8) & 0xff);
        buffer[where + 7] = (byte) (v & 0xff);
    }

    /**
     * Accepts 0 to 255; -1 is rejected instead of being written as 0xFF.
     */
    public void writeByte(int v) {
        checkRange(v, 8);
        ensureCapacity(1);
        buffer[position++] = (byte) (v & 0xff);
    }

    /**
     * limit is 2^bits. For example, with bits 16 the limit is 65536: 65535 passes, while 65536 and
     * -1 throw. For bits 32, 1L << 32 still fits in a long.
     */
    public static void checkRange(long v, int bits) {
        long limit = 1L << bits;
        if (v < 0L || v >= limit) {
            throw new IllegalArgumentException(v + strings[1] + bits + strings[2] + limit);
        }
    }

    /**
     * Six slots, used for the putShort/putInt message and the checkRange message parts. The
     * initializer below runs at class load, before any method uses the table.
     */
    public static final String[] strings;

    // decodes the class's obfuscated string table
    static {
        // Same decoding scheme as BufferReader, with its own five keys. The step/index pair fills
        // slots 0 to 5 in order, and step 4 ends the loop.
        String[] decoded = new String[6];
        String encoded = "";
        int step = -1;
        int index = 0;
        decoding: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int offset = 0;
            int xorPending;
            if (charCount <= 1) {
                xorPending = 1;
            } else {
                xorPending = 0;
            }
            while (true) {
                if (xorPending != 0) {
                    int counter = offset;
                    while (true) {
                        char ch = chars[offset];
                        int keyIndex = counter % 5;
                        chars[offset] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 51 : 75 : 124 : 91 : 32));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    offset = counter;
                    xorPending = 0;
                    continue;
                }
                if (length <= offset) {
                    String value = new String(chars).intern();
                    if (step != 0) {
                        if (step != 1) {
                            if (step != 2) {
                                if (step != 3) {
                                    if (step == 4) {
                                        decoded[index] = value;
                                        BigInteger.ONE.shiftLeft(64);
                                        break decoding;
                                    }
                                    decoded[index] = value;
                                    encoded = "";
                                    step = 0;
                                    index = 1;
                                } else {
                                    decoded[index] = value;
                                    index = 5;
                                    encoded = "";
                                    step = 4;
                                }
                            } else {
                                decoded[index] = value;
                                encoded = "";
                                step = 3;
                                index = 4;
                            }
                        } else {
                            decoded[index] = value;
                            encoded = "";
                            step = 2;
                            index = 3;
                        }
                    } else {
                        decoded[index] = value;
                        encoded = "";
                        step = 1;
                        index = 2;
                    }
                    break;
                }
                xorPending = 1;
            }
        }
        strings = decoded;
    }
}
