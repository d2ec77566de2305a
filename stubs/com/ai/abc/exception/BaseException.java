// Stand-in for the maker's framework exception (com.ai.abc), which no registry serves.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {
    private final String code;

    public BaseException(String message) {
        this(null, message);
    }

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
