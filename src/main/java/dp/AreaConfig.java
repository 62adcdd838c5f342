package dp;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

/** The song rank's areas: with none picked, the rank of all areas is the one shown. */
public class AreaConfig {

    private AreaConfig() {
    }

    public static String getDefaultArea() {
        return App.getStringRes(R.string.all_list);
    }
}
