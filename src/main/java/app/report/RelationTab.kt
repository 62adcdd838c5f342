package app.report

/**
 * 关系墙的标签页，以 "relationWallType" 上报。
 */
enum class RelationTab(val value: Int) {
    /** 关系墙 */
    RelationWall(1),

    /** 荣耀榜 */
    RelationRank(2),
}
