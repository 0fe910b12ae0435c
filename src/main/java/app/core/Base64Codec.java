/*
 * Converts between byte arrays and standard Base64 text, with + and / as the last two symbols and
 * = as padding. Both lookup tables are filled once when the class loads. decode strips whitespace
 * in place, requires a multiple of four characters, decodes every group but the last in a loop,
 * and then handles padding in the last group. encode writes four characters per three bytes and
 * pads a one- or two-byte tail. The helper predicates are shared by both directions.
 */
package app.core;

/**
 * 封装了Base64编码方法。
 */
public final class Base64Codec {
    public static char PAD_CHAR = '=';

    /**
     * The table is indexed by ASCII code, and -1 marks characters outside the alphabet, so
     * isValidBase64Char rejects both non-ASCII and unmapped characters.
     */
    public static byte[] DECODE_TABLE = new byte[128];

    public static char[] ENCODE_TABLE = new char[64];

    static {
        int i, j;
        for (i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;
        // The descending loops give the same mapping as ascending ones: for example 'C' maps to 2,
        // 'c' to 28 and '5' to 57.
        for (i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // --- 编码表 ---
        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 用Base64解码的方法来解码传进来的字符串。
     *
     * @param str
     *            要被解码的字符串
     * @return 解码后的字节数组，格式错误时为null
     */
    public static byte[] decode(String str) {
        if (str == null)
            return null;
        // A copy is needed because stripWhitespace compacts the array in place; from then on only
        // the first len characters are meaningful.
        char[] str_chars = str.toCharArray();
        // 先剔除字符串中的空白字符。
        int len = stripWhitespace(str_chars);
        byte[] result;

        // The check runs after whitespace is removed, so embedded spaces or newlines do not count.
        // For example, nine remaining characters give a remainder of 1 and null.
        int remainder = len % 4;
        if (remainder != 0) {
            return null;
        }
        // 每4个字符对应24位二进制。
        int n = len / 4;
        if (n == 0) {
            // 传进来的str_chars长度为0，解码后结果为空字节数组
            result = new byte[0];
            return result;
        }
        // The buffer is sized for n full groups. If the last group is padded, its bytes go into a
        // shorter copy of 3n-2 or 3n-1 bytes.
        result = new byte[n * 3];
        int i, j; // j为结果数组的写入位置
        int b1, b2, b3, b4;
        int r1, r2, r3, r4;
        // remainder is reused here as the read position in str_chars and advances by four per
        // group. The loop leaves i equal to n-1.
        for (i = 0, j = 0, remainder = 0; i < n - 1; i++) {
            b1 = str_chars[remainder++];
            if (b1 < 0 || b1 > 127 || !isValidBase64Char((char) b1))
                return null;
            b2 = str_chars[remainder++];
            if (b2 < 0 || b2 > 127 || !isValidBase64Char((char) b2))
                return null;
            b3 = str_chars[remainder++];
            if (b3 < 0 || b3 > 127 || !isValidBase64Char((char) b3))
                return null;
            b4 = str_chars[remainder++];
            if (b4 < 0 || b4 > 127 || !isValidBase64Char((char) b4))
                return null;
            // 将Base64编码转码为二进制
            r1 = DECODE_TABLE[b1];
            r2 = DECODE_TABLE[b2];
            r3 = DECODE_TABLE[b3];
            r4 = DECODE_TABLE[b4];
            // Worked example: r = 19, 22, 5, 46 gives (76|1)=77, (96|1)=97 and (320|46)=366, which
            // the byte cast keeps as 110.
            result[j++] = (byte) ((r1 << 2) | (r2 >> 4));
            result[j++] = (byte) (((r2 & 0xf) << 4) | ((r3 >> 2) & 0xf));
            result[j++] = (byte) ((r3 << 6) | r4);
        }
        // 将最后的字符串转码
        b1 = str_chars[remainder++];
        if (b1 < 0 || b1 > 127 || !isValidBase64Char((char) b1))
            return null;
        b2 = str_chars[remainder++];
        if (b2 < 0 || b2 > 127 || !isValidBase64Char((char) b2))
            return null;
        // 将Base64编码转码为二进制
        r1 = DECODE_TABLE[b1];
        r2 = DECODE_TABLE[b2];
        b3 = str_chars[remainder++];
        b4 = str_chars[remainder++];
        // Four data characters mean no padding, so the full three bytes are written and the buffer
        // is returned without a copy.
        if (isValidBase64Char((char) b3) && isValidBase64Char((char) b4)) { // 转码
            r3 = DECODE_TABLE[b3];
            r4 = DECODE_TABLE[b4];
            result[j++] = (byte) ((r1 << 2) | (r2 >> 4));
            result[j++] = (byte) (((r2 & 0xf) << 4) | ((r3 >> 2) & 0xf));
            result[j++] = (byte) ((r3 << 6) | r4);
            return result;
        }

        // With two pad characters the last group yields one byte. The low 4 bits of r2 carry no
        // data and must be zero, or null is returned. For example, n=2 gives 3+1=4 bytes.
        if (isPadChar((char) b3) && isPadChar((char) b4)) {
            // --- 补充了12位
            if ((r2 & 0xf) != 0)
                return null;
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(result, 0, tmp, 0, i * 3);
            tmp[j] = (byte) ((r1 << 2) | (r2 >> 4));
            return tmp;
        }
        // With one pad character the group yields two bytes, and the low 2 bits of r3 must be
        // zero.
        if (!isPadChar((char) b3) && isPadChar((char) b4)) {
            // --- 补充了6位
            if (!isValidBase64Char((char) b3))
                return null;
            r3 = DECODE_TABLE[b3];
            if ((r3 & 3) != 0)
                return null;
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(result, 0, tmp, 0, i * 3);
            tmp[j++] = (byte) ((r1 << 2) | (r2 >> 4));
            tmp[j] = (byte) (((r2 & 0xf) << 4) | ((r3 >> 2) & 0xf));
            return tmp;
        }
        // Any other ending is rejected, such as a pad character followed by a data character.
        return null;
    }

    /**
     * 用Base64加密方法编码传进来的字节数组。
     *
     * @param data
     *            要编码的字节数组
     * @return String 被编码的字符串
     */
    public static String encode(byte[] data) {
        if (data == null)
            return null;
        int totalBits = data.length * 8;
        if (totalBits == 0)
            return "";
        // totalWidth is 0, 8 or 16, the bit count of the tail left after twComplete full 3-byte
        // groups. For example, 5 bytes are 40 bits: one full group plus 16 bits, so groups=2 and
        // the output is 8 characters.
        int totalWidth = totalBits % 24;
        int twComplete = totalBits / 24;
        int b1, b2, b3;
        byte r1, r2, r3, r4;
        byte q1 = 0, q2 = 0;
        int i = 0;
        int j = 0; // 结果数组的写入位置
        int groups = twComplete;
        if (totalWidth != 0)
            groups++;
        char[] result = new char[groups * 4];
        for (i = 0; i < twComplete; i++) {
            b1 = data[i * 3];
            b2 = data[i * 3 + 1];
            b3 = data[i * 3 + 2];
            // q1 and q2 keep the low bits of b2 and b1 that spill into the next 6-bit index.
            q1 = (byte) (b2 & 0xf);
            q2 = (byte) (b1 & 3);

            // In Java, >> copies the sign bit of a negative byte, and the XOR clears those copied
            // bits. For example, byte -1 >> 2 is still 0xFF, and XOR 0xC0 leaves 0x3F = 63.
            r1 = (byte) (b1 >> 2);
            if ((b1 & 0xffffff80) != 0) // 负数右移后清除符号扩展的高位
                r1 ^= 0xC0;

            r2 = (byte) (b2 >> 4);
            if ((b2 & 0xffffff80) != 0)
                r2 ^= 0xF0;

            r3 = (byte) (b3 >> 6);
            if ((b3 & 0xffffff80) != 0)
                r3 ^= 0xFC;

            // r4 keeps all of b3; the & 0x3f below takes its low six bits, which also drops any
            // sign extension.
            r4 = (byte) b3;

            // 编码成4个6位字符
            result[j++] = ENCODE_TABLE[r1];
            // Worked example: bytes 77, 97, 110 give r1=19, q2=1 and r2=6, so index 22; then q1=1
            // and r3=1 give index 5; and 110&63 gives 46.
            result[j++] = ENCODE_TABLE[(q2 << 4) | r2];
            result[j++] = ENCODE_TABLE[(q1 << 2) | r3];
            result[j++] = ENCODE_TABLE[r4 & 0x3f];
        }
        switch (totalWidth) {
            case 8: // 剩余1个字节，补两个填充字符
                // After the loop i equals twComplete, so data[i * 3] is the first leftover byte.
                q2 = (byte) (data[i * 3] & 3);
                r1 = (byte) (data[i * 3] >> 2);
                if ((data[i * 3] & 0xffffff80) != 0)
                    r1 ^= 0xC0;
                // --- 编码
                result[j++] = ENCODE_TABLE[r1];
                result[j++] = ENCODE_TABLE[q2 << 4];
                // The chained assignment puts PAD_CHAR in both of the last two slots, and j
                // advances by two.
                result[j++] = result[j++] = PAD_CHAR;
                break;

            case 16: // 剩余2个字节，补一个填充字符
                // --- 取第二个字节的低4位
                b2 = data[i * 3 + 1];
                q1 = (byte) (b2 & 0xf);
                // --- 取第一个字节的低2位
                q2 = (byte) (data[i * 3] & 3);
                r1 = (byte) (data[i * 3] >> 2);
                if ((data[i * 3] & 0xffffff80) != 0)
                    r1 ^= 0xC0;

                r2 = (byte) (b2 >> 4);
                if ((b2 & 0xffffff80) != 0)
                    r2 ^= 0xF0;
                // --- 编码
                result[j++] = ENCODE_TABLE[r1];
                result[j++] = ENCODE_TABLE[(q2 << 4) | r2];
                // The second byte's low 4 bits fill the top of a 6-bit index, and the lower two
                // bits are zero.
                result[j++] = ENCODE_TABLE[q1 << 2];
                result[j++] = PAD_CHAR;
                break;
        }
        return new String(result);
    }

    public static boolean isValidBase64Char(char c) {
        // c >= 128 is tested first, so the lookup never goes past the 128-entry table.
        if (c >= 128 || DECODE_TABLE[c] == -1)
            return false;
        return true;
    }

    public static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Moves the characters that are not whitespace to the front of the same array and returns how
     * many there are. Characters past that count are stale. Only space, CR, LF and tab count as
     * whitespace.
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null)
            return 0;

        int count = 0;
        for (int i = 0, j = chars.length; i < j; i++)
            if (!isWhitespace(chars[i]))
                chars[count++] = chars[i];
        return count;
    }
}
