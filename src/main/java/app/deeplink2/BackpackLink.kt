/*
 * Maps app-scheme links whose host is "backpack" to the "/itemPackage" route. The numeric "type"
 * query value becomes an ItemPackageType, which is passed under "TYPE_KEY".
 */
package app.deeplink2

import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import navigation.deeplink.DeepLinkHandler

class BackpackLink : DeepLinkHandler.AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean = host == "backpack"
    override fun buildRoute(originHost: String): String {
        return "/itemPackage"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any> {
        // A missing or non-numeric type becomes 0. Like any value outside 1 to 12, it falls to the
        // else branch: type=abc gives 0, and 0 gives null.
        val type = uriParams["type"]?.toIntOrNull() ?: 0
        val itemType = when (type) {
            1 -> ItemPackageType.GIFT
            2 -> ItemPackageType.PENDANT
            3 -> ItemPackageType.IM_BUBBLE
            4 -> ItemPackageType.ROOM_BUBBLE
            5 -> ItemPackageType.CAR
            6 -> ItemPackageType.USER_PAGE_PENDANT
            7 -> ItemPackageType.USER_PAGE_BACKGROUND
            8 -> ItemPackageType.USER_CARD_PENDANT
            9 -> ItemPackageType.USER_CARD_BACKGROUND
            10 -> ItemPackageType.FANTASTIC_NICK
            11 -> ItemPackageType.ROOM_LIST_DECORATION
            12 -> ItemPackageType.ROOM_PENDANT
            else -> null
        }
        // When no type matches, the route gets no parameters rather than a null entry.
        return if (itemType == null) {
            emptyMap()
        } else {
            mapOf("TYPE_KEY" to itemType)
        }
    }
}
