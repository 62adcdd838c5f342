package app.network2

import app.util.LocalizedStrings
import az.a_2
import call.result.ResultCallAdapterFactory
import com.km.core.R
import zy.a0_2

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
    val retrofit: a0_2 = a0_2.b_2()
        .c("https://act." + LocalizedStrings.getInstance().getString(R.string.real_domain))
        .g(NetworkModule.client)
        .b(a_2.f())
        .a(ResultCallAdapterFactory.create())
        .e()
}
