/*
 * Serializable holder for the enabled tool list plus two mutable nullable counts that start at 0.
 */
package app.chat.input

import java.io.Serializable

class ToolConfig(
    val functionList: List<ToolCategory>,
    var firstCount:Int? =0,
    var secondCount:Int? =0,
):Serializable
