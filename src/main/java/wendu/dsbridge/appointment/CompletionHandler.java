package wendu.dsbridge.appointment;

/**
 * Answers a page's call of a bridge method: complete hands the answer back to the page.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
