package com.pelmevia.common.entity.v3;

/**
 * v3 接口的统一回复：status（200 表示成功）、msg 和内容 result，键与其它接口的回复相同
 * （它们也读 "status"、"msg"、"result"）。回复只有成败时，调用方用不带类型参数的 Result。
 */
public class Result<T> {

    /**
     * The check against 200 happens before subscribers get the reply.
     */
    private int status;
    private String msg;
    /**
     * There is no initializer, so this stays null when the reply has no content. BaseSubscriber
     * then passes that null to onSuccess.
     */
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
