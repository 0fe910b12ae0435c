/*
 * Holds one chapter's text as UTF-8 bytes and lays it out into DrawTextBean pages around a single
 * byte cursor, bytePosition. layoutForward reads newline-ended lines from a start offset and cuts
 * them to the page width. When the page fills mid-paragraph, it moves the cursor back so the
 * cursor ends where the next page starts. layoutBackward reads lines in reverse from an end offset
 * and moves the cursor forward past pieces that did not fit, so it ends at the page start. Callers
 * read getBytePosition right after a layout, because the next layout overwrites the cursor.
 */
package app.reader.storage;

import reader.draw.DrawTextBean;
import reader.draw.ReaderPageInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

public class TextPager{
    /**
     * Chapter size in bytes; page offsets run from 0 to this value.
     */
    public int byteLength = 0;

    /**
     * Cursor moved by every line read; setPosition stores any value without a range check.
     */
    public int bytePosition = 0;

    /**
     * Holds exactly byteLength bytes and is read only by absolute index, so its own position plays
     * no part.
     */
    public ByteBuffer buffer;

    /**
     * Selects the newline scan in the readLine methods; setContent always sets UTF-8.
     */
    public String charset;

    /**
     * Set once a forward layout reaches the last byte. layoutForward clears it first, layoutBackward
     * at its end; while it is set layoutForward adds no lines.
     */
    public boolean endReached = false;

    /**
     * Scratch list holding one paragraph's width-cut pieces in layoutBackward; it is cleared for
     * each paragraph.
     */
    public Vector<String> lineBuffer = new Vector<String>();

    /**
     * When true, the cursor is printed after each backward paragraph.
     */
    public boolean logEnabled = false;

    public TextPager(String text,int startPos) {
        setContent(text,startPos);
    }

    public int getBytePosition() {
        return bytePosition;
    }

    public int getByteLength() {
        return byteLength;
    }

    /**
     * Encodes text as UTF-8 and puts the cursor at position. A position equal to the length marks
     * the end as reached, while a smaller one leaves endReached as it was.
     */
    public final void setContent(String text,int position) {
        charset = "UTF-8";
        byte[] bytes = null;
        try {
            bytes = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byteLength = bytes.length;
        bytePosition = position;

        if (position == getByteLength()) {
            endReached = true;
        }
        buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
    }

    public boolean isAtStart() {
        return bytePosition == 0;
    }


    /**
     * Fills page from currentPos and returns it with startPosition and endPosition set. An offset
     * at or past the end clamps the cursor to the length and returns the page empty.
     */
    public DrawTextBean layoutForward(DrawTextBean page, ReaderPageInfo config, int currentPos) {
        if (page == null) {
            page = new DrawTextBean(config);
        }
        page.reset();
        setPosition(currentPos);
        endReached = false;
        if (bytePosition >= getByteLength()) {
            bytePosition = getByteLength();
            endReached = true;
            return page;
        }
        // Each pass consumes one paragraph up to and including its newline.
        while (!page.isFull() && !endReached) {
            byte[] bytes = readLineBytesForward();
            String line = null;
            try {
                line = new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                line = "";
            }
            String lineend = null;
            // The line end is stripped for measuring but remembered, so its bytes can be counted
            // if the paragraph is handed back.
            if (line.indexOf("\r\n") != -1) {
                line = line.replaceAll("\r\n", "");
                lineend = "\r\n";
            } else if (line.indexOf("\n") != -1) {
                line = line.replaceAll("\n", "");
                lineend = "\n";
            } else {
                lineend = "";
            }

            while (line.length() > 0) {

                // measure gives how many characters fit on one line; only the final piece of a
                // paragraph is appended with the true flag.
                int width = page.measure(line);
                String subString = line.substring(0, width);
                line = line.substring(width);
                if (line.length() > 0) {
                    page.appendLine(subString,
                            false);
                } else {
                    page.appendLine(subString, true);
                }
                if (page.isFull()) {
                    break;
                }
            }
            // 未排入本页的剩余内容退回到读取位置
            if (line.length() > 0) {
                // Example: paragraph ABCDEF plus a newline is 7 bytes. If only ABCD fits, EF plus
                // the newline is 3 bytes, so the cursor moves back 3 and the next page starts at
                // E.
                String remaining = line + lineend;
                int byteLength = 0;
                try {
                    byteLength = remaining.getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bytePosition -= byteLength;
            }

            // The end counts as reached here only while the page still has room and every byte has
            // been read.
            if (!page.isFull())
                if (bytePosition == getByteLength()) {
                    endReached = true;
                    break;
                }
        }
        int startPosition = currentPos;
        int endPosition = bytePosition;
        // A page that fills exactly at the last byte also marks the end.
        if (bytePosition == byteLength) {
            endReached = true;
        }
        page.startPosition = startPosition;
        page.endPosition = endPosition;
        return page;
    }

    /**
     * resetBuffer zeroes the cursor, then setContent swaps in the new bytes and sets the cursor to
     * pos.
     */
    public void replaceContent(String text,int pos){
        resetBuffer();
        setContent(text,pos);
    }

    /**
     * Builds the page that ends at currentPos by reading paragraphs backward and inserting their
     * pieces at the top, so the result reads in order. At byte 0 it returns an empty page.
     */
    public DrawTextBean layoutBackward(DrawTextBean page, ReaderPageInfo config, int currentPos) {
        if (page == null) {
            page = new DrawTextBean(config);
        }
        page.reset();

        setPosition(currentPos);
        if (isAtStart()) {
            return page;
        }

        boolean notFirstParagraph = false;
        boolean pageFilled = false;
        while (!page.isFull() && !isAtStart()) {
            lineBuffer.clear();
            byte[] bytes = readLineBytesBackward();
            String line = null;
            try {
                line = new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                line = "";
            }
            String lineend = null;
            if (line.indexOf("\r\n") != -1) {
                line = line.replaceAll("\r\n", "");
                lineend = "\r\n";
            } else if (line.indexOf("\n") != -1) {
                line = line.replaceAll("\n", "");
                lineend = "\n";
            } else {
                lineend = "";
            }
            // A read that yields only a newline, as the first read from a paragraph end does, is
            // skipped and not counted as a paragraph.
            if (!lineend.equals("")) {
                if (line.equals("")) {
                    continue;
                }
            }
            while (line.length() > 0) {
                int width = page.measure(line);
                String subString = line.substring(0, width);
                lineBuffer.add(subString);
                line = line.substring(width);
            }

            // When every piece fits, they are inserted last to first at index 0. The first
            // paragraph read ends at currentPos, so its final piece gets no paragraph-end flag;
            // later paragraphs' final pieces do.
            int lineCount = lineBuffer.size();
            if (page.getRemaining() > lineCount) {
                for (int i = (lineCount - 1); i >= 0; i--) {
                    String txtLine = lineBuffer.get(i);
                    if (txtLine != null && !txtLine.equals("\r")) {
                        if (notFirstParagraph && i == lineCount - 1) {
                            page.addLine(0, lineBuffer.get(i), true);
                        } else {
                            page.addLine(0, lineBuffer.get(i), false);
                        }
                    }
                }
            } else {
                // Otherwise only the trailing pieces fit. Example: 5 pieces and 3 free lines put
                // pieces 2 to 4 on the page, and the bytes of pieces 0 and 1 plus the line end go
                // back onto the cursor. A later paragraph gives up one more line when
                // page.isIdle() is true; zero lines left ends the loop after this pass.
                int remainingLines = page.getRemaining();
                if (notFirstParagraph && page.isIdle())
                    remainingLines--;

                if (remainingLines == 0)
                    pageFilled = true;
                for (int i = lineBuffer.size() - 1; i >= lineBuffer.size() - remainingLines; i--) {
                    String txtLine = lineBuffer.get(i);
                    if (txtLine != null && !txtLine.equals("\r")) {
                        if (notFirstParagraph && i == lineCount - 1) {
                            page.addLine(0, lineBuffer.get(i), true);
                        } else {
                            page.addLine(0, lineBuffer.get(i), false);
                        }
                    }
                }
                // 未排入本页的行退回到读取位置
                String remaining = "";
                // Only the byte count of the skipped pieces is used, so the reversed concatenation
                // order has no effect.
                for (int i = lineBuffer.size() - remainingLines - 1; i >= 0; i--) {
                    remaining += lineBuffer.get(i);
                }
                remaining += lineend;
                int byteLength = 0;
                try {
                    byteLength = remaining.getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bytePosition += byteLength;
            }

            // Reaching byte 0 ends the page, even with lines still free.
            if (bytePosition <= 0) {
                bytePosition = 0;
                break;
            }
            if (logEnabled)
                System.out.println("TxtFileReader.readPreIn()-->mReadingPosition"
                        + bytePosition);

            if (pageFilled)
                break;
            notFirstParagraph = true;
        }
        // A backward layout always leaves the end flag cleared.
        endReached = false;
        if (bytePosition <= 0)
            bytePosition = 0;
        // The page spans from the cursor where reading stopped up to currentPos.
        int startPosition = bytePosition;
        int endPosition = currentPos;
        page.startPosition = startPosition;
        page.endPosition = endPosition;
        return page;
    }

    /**
     * Returns the bytes from the cursor up to and including the next newline, or up to the
     * buffer's end, and advances the cursor past them. In UTF-8 the newline byte never occurs
     * inside a multi-byte character, so a single-byte scan finds line ends.
     */
    public final byte[] readLineBytesForward() {
        if (bytePosition < 0)
            bytePosition = 0;
        int start = bytePosition;
        int end = bytePosition;
        if (charset.equals("GBK")) {
            while (end < buffer.capacity()) {

                if (buffer.get(end++) == 0x0a) {
                    break;
                }
            }
        } else if (charset.equals("UTF-8")) {
            while (end < buffer.capacity()) {

                if (buffer.get(end++) == 0x0a) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16LE")) {
            // The UTF-16 branches look for the two-byte newline in the matching byte order and
            // step over its second byte.
            while (end < buffer.capacity()) {
                byte current = buffer.get(end++);
                byte next = buffer.get(end);
                if (current == 0x0a && next == 0x00) {
                    end++;
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            while (end < buffer.capacity()) {
                byte current = buffer.get(end++);
                byte next = buffer.get(end);
                if (current == 0x00 && next == 0x0a) {
                    end++;
                    break;
                }
            }
        }
        byte[] bytes = new byte[end - start];
        for (int i = 0; i < (end - start); ++i) {
            bytes[i] = buffer.get(start + i);
        }
        bytePosition += (end - start);

        return bytes;
    }

    /**
     * Scans down from the cursor to the nearest earlier newline byte, returns the bytes from that
     * newline up to the cursor, and moves the cursor onto the newline. Example: for AB, newline,
     * CD, newline with the cursor at 6, the first call returns only the last newline (cursor 5),
     * and the next returns newline plus CD (cursor 2).
     */
    public final byte[] readLineBytesBackward() {
        if (bytePosition > getByteLength())
            bytePosition = getByteLength();
        int start = bytePosition;
        int end = bytePosition;
        if (charset.equals("GBK")) {
            while (end > 0) {
                end--;
                if (buffer.get(end) == 0x0a) {
                    break;
                }
            }
        } else if (charset.equals("UTF-8")) {
            while (end > 0) {
                end--;
                if (buffer.get(end) == 0x0a) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16LE")) {
            // The scan starts one byte below the cursor and stops on the two bytes of a newline in
            // this byte order.
            end = start - 1;
            while (end > 0) {
                byte current = buffer.get(end--);
                byte before = buffer.get(end);
                if (current == 0x00 && before == 0x0a) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            end = start - 1;
            while (end > 0) {
                byte current = buffer.get(end--);
                byte before = buffer.get(end);
                if (current == 0x0a && before == 0x00) {
                    break;
                }
            }
        }
        if (end < 0) {
            end = 0;
        }
        byte[] bytes = new byte[start - end];
        for (int i = 0; i < (start - end); ++i) {
            bytes[i] = buffer.get(end + i);
        }
        bytePosition -= (start - end);

        return bytes;
    }

    public void setPosition(int pos) {
        bytePosition = pos;
    }
    /**
     * buffer.clear() resets the buffer's position and limit, not its bytes.
     */
    public void resetBuffer() {
        buffer.clear();
        bytePosition = 0;
    }
}
