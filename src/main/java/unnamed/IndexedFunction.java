package unnamed;

import java.io.IOException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 16: hands the HttpResponse back. 17: sleeps the given Long of ms. 18: reads the response's
 * body as text, closes it and returns Pair(response, body).
 */
public final class IndexedFunction implements Function1 {
    public final int index;

    public IndexedFunction(final int index) {
        this.index = index;
    }

    @Override
    public Object invoke(final Object arg) {
        try {
            switch (this.index) {
                case 16:
                    return arg;
                case 17:
                    Thread.sleep((Long) arg);
                    return Unit.INSTANCE;
                default:
                    try (HttpResponse response = (HttpResponse) arg) {
                        return new Pair(response, response.string());
                    }
            }
        } catch (InterruptedException | IOException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
