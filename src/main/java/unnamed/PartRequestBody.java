/*
 * Streams one part of the job's file as an HTTP body. writeTo opens the FileSource at offset and
 * copies exactly length bytes in 64 KiB chunks. After each chunk it passes the running total to
 * the callback and calls ensureActive, so a cancel stops the transfer between chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bytes of one part: length bytes of the file from offset. Reports progress and checks
 * cancellation after each chunk.
 */
public final class PartRequestBody extends HttpBody {
    public final FileSource source;
    public final long offset;
    public final long length;
    public final CancellationScope scope;
    public final PartProgressCallback progress;

    public PartRequestBody(final FileSource source, final long offset, final long length, final CancellationScope scope, final PartProgressCallback progress) {
        this.source = source;
        this.offset = offset;
        this.length = length;
        this.scope = scope;
        this.progress = progress;
    }

    @Override
    public long contentLength() {
        return this.length;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        try (InputStream in = this.source.open(this.offset)) {
            final byte[] buffer = new byte[65536];
            long sent = 0L;
            while (sent < this.length) {
                final int read;
                try {
                    // Each read is capped at the bytes still owed: with 10 bytes left, at most 10
                    // are read, so the body never runs past its part.
                    read = in.read(buffer, 0, (int) Math.min(buffer.length, this.length - sent));
                } catch (IOException e) {
                    throw new FileReadException("read", e);
                }
                // End of file before length bytes means the file is shorter than offset plus
                // length; this fails instead of sending a short body.
                if (read < 0) {
                    throw new FileReadException("unexpected end of file", null);
                }
                out.write(buffer, 0, read);
                sent += read;
                // The callback gets this part's cumulative count, not the chunk size.
                this.progress.invoke(sent);
                // Throws UploadCancelledException, which ends writeTo; try-with-resources still
                // closes the stream.
                this.scope.ensureActive();
            }
        }
    }
}
