package discover

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The texts an activity's window shows: Compose semantics texts and TextViews. */
fun shownTexts(activity: Activity): List<String> = texts(activity.window.decorView)

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun texts(view: View): List<String> {
    val out = mutableListOf<String>()
    if (view is ViewRootForTest) {
        // as the Compose test rule does before it reads the tree: lazy lists compose their items while measured
        view.measureAndLayoutForTest()
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        }
    }
    if (view is TextView && view.isShown && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
    return out
}

/** Posts a picture moment as the logged-in user straight to the stand-in (the publish screen uploads to COS first); its id. */
fun postMoment(server: stub.backend.BackendServer.Handle, content: String, topicId: String = "0"): String {
    val q = listOf(
        "action" to "Moment.addMoment", "uid" to session.UserSession.getUid().toString(), "token" to session.UserSession.getToken(),
        "type" to "1", "keyStr" to "moment/a.jpg", "coverRatio" to "300*400", "content" to content, "topicId" to topicId,
    ).joinToString("&") { (k, v) -> k + "=" + java.net.URLEncoder.encode(v, "UTF-8").replace("+", "%20") }
    val body = java.net.URL(server.baseUrl() + "/index.php?" + q).readText()
    return Regex("\"id\":\"?(\\d+)").find(body)?.groupValues?.get(1) ?: error(body)
}
