/*
 * Gives the COS SDK session credentials built from the temporary secret id, key, session token and
 * expiry held in one QCloudToken. Every fetchNewCredentials call rebuilds them from that same
 * token, so no fresher keys are obtained once it expires.
 */
package app.media

import com.km.core.model.QCloudToken
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/**
 * 腾讯云 COS 临时凭证提供者
 * 继承 BasicLifecycleCredentialProvider，由上传凭证中的临时密钥生成会话凭证
 */
class CosCredentialProvider(private val qcloudToken: QCloudToken) : BasicLifecycleCredentialProvider() {

    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        val sTmpSecretId = qcloudToken.tempKeys.credentials.tmpSecretId
        val sTmpSecretKey = qcloudToken.tempKeys.credentials.tmpSecretKey
        val sSessionToken = qcloudToken.tempKeys.credentials.sessionToken
        val expiredTime = qcloudToken.tempKeys.expiredTime.toLong()

        return SessionQCloudCredentials(sTmpSecretId, sTmpSecretKey, sSessionToken, expiredTime)
    }
}
