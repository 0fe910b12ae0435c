/*
 * Converts between Java values and raw bytes. intToBytes produces a big-endian int, and putIntAt
 * and putString copy bytes into an existing array at a given position. readString reads a 2-byte
 * length through BufferReader.readShort, then that many bytes through readBytes, and decodes them
 * with the charset named in the strings table. Failed reads are logged by BufferReader, which also
 * sets the packet's errorCode.
 */
package app.buffer;

import app.share.util.Packet;
import app.share.log.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteCodec {

    /**
     * The caller must leave room: position + 4 must not exceed buffer.length. For example,
     * 0x01020304 at position 6 sets buffer[6..9] to 01 02 03 04.
     */
    public static void putIntAt(byte[] buffer, int value, int position) {
        System.arraycopy(intToBytes(value), 0, buffer, position, 4);
    }

    /**
     * Each cast keeps the low 8 bits after the shift, so -1 becomes FF FF FF FF.
     */
    public static byte[] intToBytes(int value) {
        return new byte[] {
                (byte)(value >>> 24),
                (byte)(value >>> 16),
                (byte)(value >>> 8),
                (byte)value};
    }


    /**
     * Encodes with the platform default charset and writes no length, so the reader must know how
     * many bytes to take and the caller must ensure they fit.
     */
    public static void putString(byte[] buffer, String value, int position) {
        byte[] array = value.getBytes();
        System.arraycopy(array, 0, buffer, position, array.length);
    }

    /**
     * A length of 0 yields an empty string. The packet's errorCode shows whether readBytes found
     * enough data.
     */
    public static String readString(ByteBuffer buffer, Packet packet) {
        short length = BufferReader.readShort(buffer, packet);
        // Covers the -1 that readShort returns on failure as well as any negative length actually
        // stored in the buffer.
        if (length < 0) {
            Logger.print(strings[1], strings[0]);
            return null;
        }
        byte[] array = new byte[length];
        BufferReader.readBytes(buffer, array, packet);
        try {
            // The charset is given by name; if the name is unsupported, null is returned without
            // logging.
            return new String(array, strings[2]);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Six slots: a print tag and message for negative lengths, and the charset name.
     */
    public static final String[] strings;

    // decodes the class's obfuscated string table
    static {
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
                        chars[offset] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 14 : 40 : 44 : 85 : 60));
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
