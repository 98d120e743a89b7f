package unnamed;

/**
 * Supplies UploadNotificationController's values: the notification strings as a Map, or the colour.
 */
public interface Provider {
    Object invoke();
}
