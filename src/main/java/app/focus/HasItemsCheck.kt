/*
 * Boolean callable that is true only when getDetailList() gives a non-empty list; a null
 * profileState counts as empty.
 */
package app.focus

/** 判断 ProfileEditState 的详细信息列表是否非空 */
internal class HasItemsCheck(private val profileState: ProfileEditState?) : () -> Boolean {
    override fun invoke(): Boolean = (profileState?.getDetailList() ?: emptyList()).isNotEmpty()
}
