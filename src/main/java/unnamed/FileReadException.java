package unnamed;

import java.io.IOException;

/**
 * The job's file could not be opened, positioned or read; reason says which.
 */
public final class FileReadException extends IOException {
    public final String reason;

    public FileReadException(final String reason, final Throwable cause) {
        super(reason, cause);
        this.reason = reason;
    }
}
