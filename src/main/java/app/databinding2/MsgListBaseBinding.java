package app.databinding2;

import android.view.View;
import android.widget.ImageView;

/**
 * Fields are declared in a different order from the constructor's parameters, which start with
 * albumGroup and bottomLayout. Subclasses must follow the parameter list.
 */
public abstract class MsgListBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
	public final androidx.constraintlayout.widget.Group albumGroup;
	public final androidx.constraintlayout.widget.Group noDataView;
	public final com.km.core.view.HSingTextXView tvAlbum;
	public final androidx.constraintlayout.widget.ConstraintLayout clSnapCount;
	public final androidx.constraintlayout.widget.ConstraintLayout clFairCount;
	public final ImageView ivEmpty;
	public final android.widget.TextView tvFairCount;
	public final android.widget.TextView tvSnapCount;
	public final com.km.core.view.HSingTextXView tvPrevAlbum;
	public final com.km.core.view.HSingTextXView tvSend;
	public final android.widget.TextView tvEmpty;
	public final View pop;
	public final androidx.recyclerview.widget.RecyclerView recycler;
	public final androidx.constraintlayout.widget.ConstraintLayout clCount;


	/**
	 * Four ConstraintLayout arguments come in a row (bottomLayout, clCount, clFairCount, clSnapCount). Two
	 * Group arguments and several text views share types too, so a transposed argument compiles
	 * and a field ends up holding another view.
	 */
	protected MsgListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.Group albumGroup
		, androidx.constraintlayout.widget.ConstraintLayout bottomLayout
		, androidx.constraintlayout.widget.ConstraintLayout clCount
		, androidx.constraintlayout.widget.ConstraintLayout clFairCount
		, androidx.constraintlayout.widget.ConstraintLayout clSnapCount
		, ImageView ivEmpty
		, androidx.constraintlayout.widget.Group noDataView
		, View pop
		, androidx.recyclerview.widget.RecyclerView recycler
		, com.km.core.view.HSingTextXView tvAlbum
		, android.widget.TextView tvEmpty
		, android.widget.TextView tvFairCount
		, com.km.core.view.HSingTextXView tvPrevAlbum
		, com.km.core.view.HSingTextXView tvSend
		, android.widget.TextView tvSnapCount
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.albumGroup = albumGroup;
		this.bottomLayout = bottomLayout;
		this.clCount = clCount;
		this. clFairCount = clFairCount;
		this.clSnapCount = clSnapCount;
		this.ivEmpty = ivEmpty;
		this.noDataView = noDataView;
		this.pop = pop;
		this.recycler = recycler;
		this.tvAlbum = tvAlbum;
		this.tvEmpty = tvEmpty;
		this.tvFairCount = tvFairCount;
		this.tvPrevAlbum = tvPrevAlbum;
		this.tvSend = tvSend;
		this.tvSnapCount = tvSnapCount;
	}
}
