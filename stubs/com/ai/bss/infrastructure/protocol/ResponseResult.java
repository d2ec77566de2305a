// Stand-in for the maker's response envelope (com.ai.bss.infrastructure), which no registry serves.
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {
    private final Object data;

    private ResponseResult(Object data) {
        this.data = data;
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(data);
    }

    public boolean isSuccess() {
        return true;
    }

    public Object getData() {
        return data;
    }
}
