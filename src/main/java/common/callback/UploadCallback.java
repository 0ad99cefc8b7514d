/*
 * Generic one-method callback that hands a single value of type T to its implementer.
 */
package common.callback;

/**
 * 上传完成后的回调，参数为上传结果（图片地址）
 */
public interface UploadCallback<T> {

    void call(T t);
}
