package mx.com.mitedor.shoppingapp.common;

/** The outcome of background work: the value on success, the cause on failure. */
public abstract class Result<T> {

    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final Exception exception;

        public Failure(Exception exception) {
            this.exception = exception;
        }
    }
}
