/*
 * Subclass of the checked EffectException, so any catch of EffectException also catches it; its
 * four constructors forward message and cause unchanged.
 */
package cn.jaltetra.ae.exceptions;

public class InvalidVideoSourceException extends EffectException {

    public InvalidVideoSourceException() {
        super();
    }

    public InvalidVideoSourceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InvalidVideoSourceException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidVideoSourceException(Throwable throwable) {
        super(throwable);
    }
}
