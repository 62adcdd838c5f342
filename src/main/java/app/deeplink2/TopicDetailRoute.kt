/*
 * Maps app-scheme links with host topicDetail to the /moment/topic route, forwarding the topicId
 * query value under topic_id_key.
 */
package app.deeplink2

import navigation.deeplink.DeepLinkHandler.AppSchemeLinkHandler

class TopicDetailRoute : AppSchemeLinkHandler() {
    override fun isHostSupported(host: String): Boolean {
        return host == "topicDetail"
    }

    override fun buildRoute(originHost: String): String {
        return "/moment/topic"
    }

    override fun buildRouteParams(uriParams: Map<String, String>): Map<String, Any?> {
        // topicId is required: a link without it throws from !! instead of opening the route.
        return mapOf("topic_id_key" to uriParams["topicId"]!!)
    }
}
