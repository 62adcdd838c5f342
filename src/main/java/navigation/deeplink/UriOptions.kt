package navigation.deeplink

/**
 * Extra settings a caller hands to a [DeepLinkHandler] with a URI (see PanelFlag); handlers check
 * for the kinds they understand.
 */
interface UriOptions
