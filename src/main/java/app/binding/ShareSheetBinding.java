/*
 * Holds nine views of a share sheet layout as public final fields: two ConstraintLayouts, an
 * EmptyView, an ImageView, a LoadingDialogView, a RecyclerView and three TextViews. The
 * constructor takes them in the same alphabetical order as the fields, after the ViewDataBinding
 * arguments. The three TextViews share a type, as do the two ConstraintLayouts, so a subclass that
 * passed them out of order would still compile.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;

public abstract class ShareSheetBinding extends androidx.databinding.ViewDataBinding {

  public final ConstraintLayout clBottom;

  public final ConstraintLayout content;

  public final EmptyView emptyView;

  public final ImageView ivClose;

  public final LoadingDialogView loadingView;

  public final RecyclerView recycler;

  public final TextView tvShare;

  public final TextView tvShareCount;

  public final TextView tvTitle;

  protected ShareSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ConstraintLayout content, EmptyView emptyView, ImageView ivClose,
      LoadingDialogView loadingView, RecyclerView recycler, TextView tvShare, TextView tvShareCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.content = content;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.tvShare = tvShare;
    this.tvShareCount = tvShareCount;
    this.tvTitle = tvTitle;
  }
}
