package app.report

/**
 * 提醒弹窗（生日提醒）上的操作，以 "birthdayRemindAct" 上报。
 * Codes are explicit, so reordering entries keeps their values; new entries need an unused code.
 */
enum class TipsAction(val value: Int) {
    /** 去看看 */
    GO_LOOK(1),

    /** 关闭 */
    CLOSE(2),
}
