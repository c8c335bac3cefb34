package wendu.dsbridge.appointment;

/**
 * Given to a JS-bridge method that answers the page later: complete sends the answer to the
 * page's callback.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);
}
