package hostroute

/**
 * Each value may appear at most once in a HostRoute's environments list.
 */
enum class Environment2 {
    RELEASE,    // 正式环境
    PRE,        // 预发布环境
    DEBUG       // 开发环境
}
