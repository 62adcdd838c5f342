package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.km.solrivo.DataBinderMapperImpl());
    // dialog_at_list, dialog_share_friends_list and item_share_user_to_friends are bound only here.
    addMapper(new solrivo.DataBinderMapperImpl());
  }
}
