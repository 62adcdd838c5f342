package vo

import androidx.lifecycle.ViewModel

/**
 * The anchor's stage assistant (automatic welcome and thank-you messages, bean
 * com.quavovo.solrivo.live.bean.StageAssistInfo). Its callers (AutoResponseActivity) only create it,
 * and no request or action of the code names the assistant's data, so it holds none.
 */
class StageAssistViewModel : ViewModel()
