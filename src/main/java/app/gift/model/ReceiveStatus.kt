package app.gift.model

/**
REJECT(2) 拒收
RECEIVE(1) 收下
WAIT_RECEIVE(0) 等待对方收下
 **/
enum class ReceiveStatus(val code: Int) {
    /**
     * Codes run 0 to 2 in declaration order, so ordinal currently matches code.
     */
    WAIT_RECEIVE(0),
    RECEIVE(1),
    REJECT(2)
}
