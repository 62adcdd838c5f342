package app.network2

import app.util.LocalizedStrings
import retrofit2.converter.gson.GsonConverterFactory
import call.result.ResultCallAdapterFactory
import com.km.core.R
import retrofit2.Retrofit

/**
 * API配置
 * 配置API的基础地址和客户端
 */
object ApiConfig {
    /**
     * API客户端实例
     * 用于创建API服务接口的实现类
     *
     * 配置：
     * - Base URL: "https://act." 加上本地化的域名
     * - Client: 使用[NetworkModule.client]
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://act." + LocalizedStrings.getInstance().getString(R.string.real_domain))
        .client(NetworkModule.client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ResultCallAdapterFactory.create())
        .build()
}
