package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/** Builds updater events; R8 merged React Native's Assertions.assertNotNull into it. */
public final class EventFactory {
   /** "type", "attempt", then each pair in order; null values are kept. */
   public static Map buildEvent(int attempt, String type, Pair... fields) {
      Map<Object, Object> event = new LinkedHashMap<>();
      event.put("type", type);
      event.put("attempt", attempt);
      for (Pair field : fields) {
         event.put(field.getFirst(), field.getSecond());
      }
      return event;
   }

   public static Object requireEvent(Object event) {
      if (event == null) {
         throw new AssertionError();
      }
      return event;
   }
}
