package result

import android.content.Intent

/** A screen's result as the older live room's pager hands it to its pages. */
class ActivityResultData(val resultCode: Int, val data: Intent?)
