package com.km.core.mediabrowser;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.km.core.R;
import com.km.core.base.BasicFragment;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewFragment extends BasicFragment {
  private String picturePath;
  private View rootView;
  private PhotoView photoView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.image_detail_fragment, null);
    photoView = rootView.findViewById(R.id.imageView);
    // Any other kind of path leaves the view blank. picturePath must have been set through
    // setArguments before the view is created, or this call throws.
    if (picturePath.contains("content://")) {
     Glide.with(getActivity()).load(Uri.parse(picturePath)).into(photoView);
    }
    return rootView;
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
    if (args != null) {
      picturePath = args.getString("picture");
    }
  }
}
