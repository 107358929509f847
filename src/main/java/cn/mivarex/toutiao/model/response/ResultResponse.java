package cn.mivarex.toutiao.model.response;

/**
 * Wrapper of a result of type T with its message.
 */
public class ResultResponse<T> {

    public String message;
    public T data;
}
