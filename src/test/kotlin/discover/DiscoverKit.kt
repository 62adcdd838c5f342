package discover

/** Posts a picture moment as the logged-in user straight to the stand-in (the publish screen uploads to COS first); its id. */
fun postMoment(server: stub.backend.BackendServer.Handle, content: String, topicId: String = "0"): String {
    val q = listOf(
        "action" to "Moment.addMoment", "uid" to session.UserSession.getUid().toString(), "token" to session.UserSession.getToken(),
        "type" to "1", "keyStr" to "moment/a.jpg", "coverRatio" to "300*400", "content" to content, "topicId" to topicId,
    ).joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8").replace("+", "%20") }
    val body = java.net.URL(server.baseUrl() + "/index.php?" + q).readText()
    return Regex("\"id\":\"?(\\d+)").find(body)?.groupValues?.get(1) ?: error(body)
}
