package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper first, as the first mapper that knows a layout binds it: nine of its
    // layouts are also in the solrivo mapper. For six its binding classes extend solrivo's; for
    // ac_circle_publish, layout_refresh and item_at the screens cast to its classes
    // (AcCirclePublishBinding, LiveRefreshHeaderBinding, yj.ItemAtBinding). dialog_at_list,
    // dialog_share_friends_list and item_share_user_to_friends are bound only by solrivo's.
    addMapper(new com.km.solrivo.DataBinderMapperImpl());
    addMapper(new solrivo.DataBinderMapperImpl());
  }
}
