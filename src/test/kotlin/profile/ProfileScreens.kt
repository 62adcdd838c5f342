package profile

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host

/** Runs the screen the app just asked for (the route's intent) and lets it load. */
fun <T : Activity> launchStarted(type: Class<T>): T {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    Host.idle(1)
    val intent: Intent = shadowOf(app).nextStartedActivity ?: error("nothing was started")
    check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
    val activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get()
    Host.idle(5)
    return activity
}

/** Drops what the splash started, so the next started screen is the one under test. */
fun drainStarted() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    while (shadowOf(app).nextStartedActivity != null) Unit
}
