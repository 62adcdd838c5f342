package hostroute

/**
 * 动态域名管理注解。
 * 说明：
 * 1. environments 是环境集合
 * 2. hosts 和 schemes 按下标一一对应，组成 scheme、host

 * 约束：
 * - hosts 和 schemes 的数量必须一致
 * - 如果 environments 为空，则只能存在一套 scheme、host
 * - 如果 environments 不为空，则其中不能有重复的值，且数量必须和 hosts 一致
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HostRoute(
    val environments: Array<Environment2> =  [],
    val hosts: Array<String>,
    val schemes: Array<Scheme>,
)
