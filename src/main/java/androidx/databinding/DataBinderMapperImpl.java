package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper (com.km.solrivo, with its own layouts) is kept out of the build until the
    // views its bindings name compile (README, Still open); the module mappers it collects are added
    // here directly meanwhile.
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.km.core.DataBinderMapperImpl());
    addMapper(new com.km.live.DataBinderMapperImpl());
    addMapper(new com.km.login.DataBinderMapperImpl());
    addMapper(new com.km.tim.DataBinderMapperImpl());
    // dialog_at_list, dialog_share_friends_list and item_share_user_to_friends are bound only here.
    addMapper(new solrivo.DataBinderMapperImpl());
  }
}
