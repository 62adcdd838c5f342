/*
 * Binds user models of different room kinds to an avatar through the inherited bindUser, passing
 * null as its third argument. The single-argument overloads use type 0.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;

import com.km.core.model.UserInfo;
import com.km.core.view.PortraitView;
import com.quavovo.solrivo.model.KRoomUserInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

public class HeadPortraitView extends PortraitView
{
  public HeadPortraitView(Context context)
  {
    super(context, null);
  }

  public HeadPortraitView(Context context, AttributeSet attr)
  {
    super(context, attr, 0);
  }

  public HeadPortraitView(Context context, AttributeSet attr, int defStyleAttr)
  {
    super(context, attr, defStyleAttr);
  }

  public void bindKRoomUser(KRoomUserInfo bean, int type)
  {
  }

  public void bindKRoomUser(KRoomUserInfo bean)
  {
    bindKRoomUser(bean, 0);
  }

  public void bindLRoomUser(LRoomUserInfo bean, int type)
  {
    // A null room user is forwarded as a null UserInfo instead of being converted.
    bindUser(bean == null ? null : LRoomUserInfo.getUserInfoFromLRoomUserInfo(bean), type, null);
  }

  public void bindLRoomUser(LRoomUserInfo bean)
  {
    bindLRoomUser(bean, 0);
  }

  public void setUserInfoWithType(UserInfo userInfo, int tag)
  {
    // Same as bindLRoomUser but for a ready UserInfo, with tag passed as the type.
    bindUser(userInfo, tag, null);
  }
}
