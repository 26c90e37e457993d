/*
 * Unchecked exception that carries a message, a cause, or both, and passes them straight to
 * RuntimeException.
 */
package com.elvaria.android.event.exception;

public class ElvaRiaRefactorFailedException extends RuntimeException {
    public ElvaRiaRefactorFailedException(String message) {
        super(message);
    }

    public ElvaRiaRefactorFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ElvaRiaRefactorFailedException(Throwable throwable) {
        super(throwable);
    }

}
