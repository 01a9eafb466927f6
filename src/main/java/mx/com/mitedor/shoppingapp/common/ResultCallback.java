package mx.com.mitedor.shoppingapp.common;

/** Told the outcome of background work. */
public interface ResultCallback<T> {
    void onComplete(Result<T> result);
}
