/*
 * Maps numeric room-role codes to owner, manager or normal member.
 */
package app.room.role

enum class RoomRole {
    RoomOwner,  // 房主
    Manager,    // 房间管理员
    Normal;     // 普通成员

    companion object{
        /**
         * Only 500 and 400 are recognised; any other code, such as 0, gives Normal.
         */
        fun fromCode(code: Int):RoomRole = when(code){
            500->RoomOwner
            400->Manager
            else->Normal
        }

        // 判断当前角色的序号是否小于传入角色的序号
        fun RoomRole.isLowerThan(role: RoomRole):Boolean = ordinal < role.ordinal
    }


}
