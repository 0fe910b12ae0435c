/*
 * Wraps single reads from a ByteBuffer so that a failed read is logged and reported instead of
 * thrown. Every read method tries one relative get. On any exception it passes the exception, the
 * current packet and the buffer to logError, which writes a context line and the stack trace
 * through Logger. The method then sets the packet's errorCode to 10000 when a packet is given, and
 * returns a fallback value. The strings table that logError uses for prefixes and the log tag is
 * filled by the static initializer, which runs before any method can be called.
 */
package app.buffer;

import app.share.util.Packet;
import app.share.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class BufferReader {

    /**
     * Message prefixes and the log tag used by logError, held in five slots filled by the static
     * initializer below.
     */
    public static final String[] strings;

    // decodes the class's obfuscated string table
    static {
        // Each pass of the outer loop turns one encoded text into a char array, XORs every
        // character with a key picked by its position, interns the result and stores it. The
        // step/index pair then chooses the next slot, so slots 0 to 4 are filled in order and step
        // 3 ends the loop.
        String[] decoded = new String[5];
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
                        // The key repeats every five characters, chosen by counter % 5.
                        chars[offset] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 103 : 116 : 88 : 100 : 78));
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
                                if (step == 3) {
                                    decoded[index] = value;
                                    break decoding;
                                }
                                decoded[index] = value;
                                encoded = "";
                                step = 0;
                                index = 1;
                            } else {
                                decoded[index] = value;
                                index = 4;
                                encoded = "";
                                step = 3;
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

    /**
     * The context string is built only when packet is non-null: the packet's text, a separator,
     * then the buffer's toString (position, limit and capacity) or a fixed placeholder when buffer
     * is null. Both log lines use the tag strings[4]. An exception while rendering the trace is
     * swallowed, so the context is still returned. With a null packet the returned context is an
     * empty string.
     */
    public static String logError(Throwable throwable, Packet packet, ByteBuffer buffer) {
        final StringBuilder errorFieldBuilder = new StringBuilder();
        if (packet != null) {
            errorFieldBuilder.append(packet.toString())
                    .append(strings[3] + (buffer == null ? strings[2] : buffer.toString()));
        }
        final String errorField = errorFieldBuilder.toString();
        Logger.log(strings[4], strings[1] + errorField);
        try {
            final StringWriter errorsWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errorsWriter));
            final String errors = errorsWriter.toString();
            Logger.log(strings[4], strings[0] + errors);
        } catch (Exception ignored) {
        }
        return errorField;
    }

    /**
     * Returns a boxed Byte so that null can signal failure, because every real byte value is also
     * a valid result.
     */
    public static Byte readByte(ByteBuffer buffer, Packet packet) {
        try {
            return buffer.get();
        } catch (BufferUnderflowException underflowException) {
            logError(underflowException.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException overflowException) {
            logError(overflowException.fillInStackTrace(), packet, buffer);
        } catch (Exception ex) {
            logError(ex.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            // With a null packet there is nowhere to record the failure, so only the returned
            // sentinel remains.
            packet.errorCode = 10000;
        }
        return null;
    }

    /**
     * ByteBuffer.get(byte[]) throws BufferUnderflowException and transfers nothing when fewer than
     * bytes.length bytes remain, so the array is filled completely or left as it was. Returns the
     * same buffer on success and null on failure. A zero-length array always succeeds.
     */
    public static ByteBuffer readBytes(ByteBuffer buffer, byte[] bytes, Packet packet) {
        try {
            return buffer.get(bytes);
        } catch (BufferUnderflowException underflowException) {
            logError(underflowException.fillInStackTrace(), packet, buffer);
        } catch (BufferOverflowException overflowException) {
            logError(overflowException.fillInStackTrace(), packet, buffer);
        } catch (Exception ex) {
            logError(ex.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return null;
    }

    /**
     * Reads four bytes in the buffer's current byte order. -1 is also a value getInt can
     * legitimately return, so on a read that has a packet, only the packet's errorCode tells
     * success from failure.
     */
    public static int readInt(ByteBuffer buffer, Packet packet) {
        try {
            return buffer.getInt();
        }catch (BufferUnderflowException underflowException){
            logError(underflowException.fillInStackTrace(), packet, buffer);
        }catch (BufferOverflowException overflowException){
            logError(overflowException.fillInStackTrace(), packet, buffer);
        }catch (Exception ex){
            logError(ex.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return -1;
    }

    /**
     * Falls back to 0 rather than -1. As with readInt, 0 can be a real value, so errorCode is the
     * signal to check.
     */
    public static long readLong(ByteBuffer buffer, Packet packet) {
        try {
            return buffer.getLong();
        }catch (BufferUnderflowException underflowException){
            logError(underflowException.fillInStackTrace(), packet, buffer);
        }catch (BufferOverflowException overflowException){
            logError(overflowException.fillInStackTrace(), packet, buffer);
        }catch (Exception ex){
            logError(ex.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return 0;
    }

    /**
     * ByteCodec.readString treats any negative result as failure, which includes this -1 fallback.
     */
    public static short readShort(ByteBuffer buffer, Packet packet) {
        try {
            return buffer.getShort();
        }catch (BufferUnderflowException underflowException){
            logError(underflowException.fillInStackTrace(), packet, buffer);
        }catch (BufferOverflowException overflowException){
            logError(overflowException.fillInStackTrace(), packet, buffer);
        }catch (Exception ex){
            logError(ex.fillInStackTrace(), packet, buffer);
        }
        if (packet != null) {
            packet.errorCode = 10000;
        }
        return -1;
    }
}
