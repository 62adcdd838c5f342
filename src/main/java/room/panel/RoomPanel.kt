/*
 * Names three room panels; their declared order fixes each ordinal.
 */
package room.panel

enum class RoomPanel {
    MicSeat,
    MsgList,
    ToolPanel
}
