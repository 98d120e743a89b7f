/*
 * Value record holding a single DigestEncoding, with a static RecordCodec instance for it.
 * Equality, hashing and the text form all depend only on that encoding.
 */
package expo.modules.crypto;

import io.github.expo.modules.v2.records.Record;
import io.github.expo.modules.v2.records.RecordCodec;

import unnamed.DigestEncoding;

public final class DigestOptions implements Record {
   public final DigestEncoding encoding;
   private static final RecordCodec<DigestOptions> recordCodec$ExpoModulesV2 = new DigestOptions$RecordCodec$ExpoModulesV2();

   public DigestOptions(DigestEncoding encoding) {
      this.encoding = encoding;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DigestOptions)) {
         return false;
      }
      DigestOptions options = (DigestOptions) other;
      // The comparison uses ==, so two options are equal only when they hold the identical
      // encoding object.
      return this.encoding == options.encoding;
   }

   @Override
   public final int hashCode() {
      // A null encoding makes this throw NullPointerException.
      return this.encoding.hashCode();
   }

   @Override
   public final String toString() {
      return "DigestOptions(encoding=" + this.encoding + ")";
   }
}
