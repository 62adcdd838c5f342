/*
 * Receives incoming V2TIMMessage objects, arbitrary result data, and failure or success strings.
 */
package app.im3;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface MessageCallback  {
    void onRecvMessage(V2TIMMessage message);
    void onResult(Object data);

    void onFailure(String error);

    void onSuccess(String error);
}
