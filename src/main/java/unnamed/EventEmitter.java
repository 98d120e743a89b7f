package unnamed;

/** Forwards updater events to JS through its listener; events are dropped while it is null. */
public final class EventEmitter {
   public volatile StateHandler listener;
}
