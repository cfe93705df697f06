/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, so callers must catch or declare it.
 */
package cn.jaltetra.ae.exceptions;

public class EffectException extends Exception {

    public static final long serialVersionUID = -5736327268996378800L;

    public EffectException() {
        super();
    }

    public EffectException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EffectException(String detailMessage) {
        super(detailMessage);
    }

    public EffectException(Throwable throwable) {
        super(throwable);
    }
}
