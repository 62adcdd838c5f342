package com.km.core.model

/**
 * 关系类型
 */
enum class RelationType(val value: Int) {
    /**
     * Values 1 to 3 match the codes in RelationUserItemBean.type.
     */
    BROTHER(1), //哥们
    SISTER(2),  //闺蜜
    CP(3);      //cp
}
