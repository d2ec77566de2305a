// Stand-in for the maker's framework exception (com.ai.abc), which no registry serves.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String code, String message) {
        super(message);
    }
}
