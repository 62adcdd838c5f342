package app.ui

/**
 * Only HAS_LOGGED counts as logged in; RETRYING does not.
 */
enum class LoginState {
    IDLE,          // 初始态（未登录）
    LOGGING_IN,    // 登录中
    RETRYING,      // 重试态
    HAS_LOGGED   // 已登录
}
