package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function0;

/**
 * R8-merged start-up lambda. Only index 22 exists in the app: it builds the React host for the
 * captured MainApplication (here a ReactApplicationContext over it).
 */
public final class IndexedCallback implements Function0 {
   public final int index;
   public final Object captured;

   public IndexedCallback(int index, Object captured) {
      this.index = index;
      this.captured = captured;
   }

   @Override
   public final Object invoke() {
      return new ReactApplicationContext((Context) this.captured);
   }
}
