/*
 * Callback reporting a finished path, a progress value or a failure reason.
 */
package com.oblafen.media;

public interface TaskCallback {

    void onSuccess(String path);

    void onProgress(int progress);

    void onFailure(String reason);
}
