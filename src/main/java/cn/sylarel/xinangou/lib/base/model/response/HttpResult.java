package cn.sylarel.xinangou.lib.base.model.response;

/**
 * The envelope of every API answer: code 0 is success and carries data; any other code carries the
 * server's message.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
