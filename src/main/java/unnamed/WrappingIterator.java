/*
 * Presents either an object array or an iterator of weak-reference holders as a plain iterator.
 * The kind fixed by the constructor chooses the path in each method: 0 for arrays, 1 for holders.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterator implements Iterator, MarkerInterface {
   public final int kind;
   public final Iterator iterator;

   public WrappingIterator(Object[] array) {
      this.kind = 0;
      this.iterator = new ArrayIterator(array);
   }

   public WrappingIterator(Iterator iterator) {
      this.kind = 1;
      this.iterator = iterator;
   }

   @Override
   public final boolean hasNext() {
      int kind = this.kind;
      Iterator iterator = this.iterator;
      switch (kind) {
         case 0:
            return ((ArrayIterator) iterator).hasNext();
         default:
            return iterator.hasNext();
      }
   }

   @Override
   public final Object next() {
      int kind = this.kind;
      Iterator iterator = this.iterator;
      switch (kind) {
         case 0:
            return ((ArrayIterator) iterator).next();
         default: {
            // Each holder is dereferenced. A collected referent is reported through ErrorReporter,
            // and if that call returns, null is handed back.
            Object ref = ((WeakReferenceHolder) iterator.next()).get();
            if (ref == null) {
               ErrorReporter.report("The next element was garbage collected.");
            }
            return ref;
         }
      }
   }

   @Override
   public final void remove() {
      // Array-backed iteration does not support removal, while the holder kind passes removal on
      // to the wrapped iterator.
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            this.iterator.remove();
            return;
      }
   }
}
