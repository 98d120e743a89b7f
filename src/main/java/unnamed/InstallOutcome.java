package unnamed;

import java.util.List;

/**
 * The updater's install outcome (InstallFinished or ConfirmationRequired). R8 merged two static
 * roles into it: the updater's shared state and Expo's cached application listener list.
 */
public abstract class InstallOutcome {
   public static List applicationListeners;
   /** The held confirmation; the instance is also the lock. */
   public static final ConfirmationState pendingConfirmation = new ConfirmationState();
   /** True while a confirmation may be started at once (set by the updater module). */
   public static volatile boolean launchAllowed;
   public static final EventEmitter events = new EventEmitter();
}
