// Stand-in for the maker's response envelope (com.ai.bss.infrastructure), which no registry serves.
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {
    private final boolean success;
    private final Object data;

    private ResponseResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(true, data);
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
