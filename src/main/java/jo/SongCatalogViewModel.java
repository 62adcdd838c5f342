package jo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavovo.solrivo.model.SongTagsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The song catalog's categories. No action of the code or the backend names the catalog's
 * request, so a load answers an empty list and the catalog shows its empty view.
 */
public class SongCatalogViewModel extends ViewModel {

    private final MutableLiveData<List<SongTagsBean>> tagList = new MutableLiveData<>();

    public void loadTags() {
        tagList.setValue(new ArrayList<>());
    }

    public LiveData<List<SongTagsBean>> getTagList() {
        return tagList;
    }
}
