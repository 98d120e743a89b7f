/*
 * Opens the job's URI through the ContentResolver and skips forward to the requested offset. Each
 * failure becomes a FileReadException with reason "open" or "seek". The caller owns the returned
 * stream and must close it.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A job's file (content:// or file://), read from an offset.
 */
public final class FileSource {
    public final ContentResolver resolver;
    public final Uri uri;

    public FileSource(final ContentResolver resolver, final Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    public InputStream open(final long offset) throws FileReadException {
        final InputStream in;
        try {
            in = this.resolver.openInputStream(this.uri);
            // openInputStream may return null; that case is raised here so it is also reported as
            // "open".
            if (in == null) {
                throw new IOException("no stream for " + this.uri);
            }
        } catch (Exception e) {
            throw new FileReadException("open", e);
        }
        try {
            // skip may move fewer bytes than asked, so it loops; offset 10,000,000 with skips of
            // 8,000,000 and then 2,000,000 ends after two rounds. A result of 0 or less stops the
            // loop instead of spinning forever.
            for (long left = offset; left > 0; ) {
                final long skipped = in.skip(left);
                if (skipped <= 0) {
                    throw new IOException("cannot skip to " + offset);
                }
                left -= skipped;
            }
        } catch (IOException e) {
            // The stream is not handed out on failure, so it is closed here before the error is
            // raised.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw new FileReadException("seek", e);
        }
        return in;
    }
}
