/*
 * A PrintWriter that feeds what it writes into a MessageDigest. When no digest is given, it
 * behaves as a plain PrintWriter.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class DigestPrintWriter extends PrintWriter {
    public MessageDigest digest = null;
    public Charset charset = null;
    /**
     * A null filter means every String write is hashed. The filter sees the whole string, not the
     * off/len slice.
     */
    public WriteFilter filter = null;

    public static class WriteFilter {
        public boolean accept(String data) {
            return true;
        }
    }

    public DigestPrintWriter(@NonNull OutputStream out, MessageDigest digest, WriteFilter filter) {
        super(out);
        this.digest = digest;
        this.filter = filter;
        if (null != digest) {
            // charset is set only here, so it stays null whenever digest is null.
            charset = Charset.defaultCharset();
        }
    }

    @Override
    public void write(int c) {
        super.write(c);
        if (null != digest) {
            // Only the low eight bits of the char are hashed, not its charset encoding. For
            // example, 0x4E2D hashes the single byte 0x2D.
            digest.update((byte)c);
        }
    }

    @Override
    public void write(@NonNull String s, int off, int len) {
        super.write(s, off, len);
        if (null != digest) {
            if (null != filter) {
                // The text is already written, so a rejected string reaches the stream but not the
                // digest.
                if (!filter.accept(s)) return;
            }
            // This CharBuffer.wrap takes an end index, hence len+off. For example, off 3 and len 4
            // cover characters 3 to 6.
            ByteBuffer bb = charset.encode(CharBuffer.wrap(s, off, len+off));
            digest.update(bb);
        }
    }

    @Override
    public void write(@NonNull char[] buf, int off, int len) {
        super.write(buf, off, len);
        if (null != digest) {
            // The char[] overload of wrap takes a length, so len is passed unchanged.
            ByteBuffer bb = charset.encode(CharBuffer.wrap(buf, off, len));
            digest.update(bb);
        }
    }
}
