/*
 * Unchecked counterpart of EffectException: it extends RuntimeException, needs no throws clause,
 * and its four constructors forward message and cause unchanged.
 */
package cn.jaltetra.ae.exceptions;

public class EffectRuntimeException extends RuntimeException {

    public EffectRuntimeException() {
        super();
    }

    public EffectRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EffectRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public EffectRuntimeException(Throwable throwable) {
        super(throwable);
    }

}
