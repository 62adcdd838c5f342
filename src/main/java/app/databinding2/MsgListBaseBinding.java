package app.databinding2;

import android.view.View;
import android.widget.ImageView;

/**
 * Fields are declared in a different order from the constructor's parameters, which start with
 * groupHeader and clContent. Subclasses must follow the parameter list.
 */
public abstract class MsgListBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout clContent;
	public final androidx.constraintlayout.widget.Group groupHeader;
	public final androidx.constraintlayout.widget.Group groupList;
	public final com.km.core.view.HSingTextXView hitMessageTip;
	public final androidx.constraintlayout.widget.ConstraintLayout list;
	public final androidx.constraintlayout.widget.ConstraintLayout listLoading;
	public final ImageView mIvEmptyIcon;
	public final android.widget.TextView mTvCount;
	public final android.widget.TextView mTvFooter;
	public final com.km.core.view.HSingTextXView mTvItemNick;
	public final com.km.core.view.HSingTextXView mTvItemSubtitle;
	public final android.widget.TextView mTvTitle;
	public final View sepline;
	public final androidx.recyclerview.widget.RecyclerView recycler;
	public final androidx.constraintlayout.widget.ConstraintLayout toolBar;


	/**
	 * Four ConstraintLayout arguments come in a row (clContent, toolBar, listLoading, list). Two
	 * Group arguments and several text views share types too, so a transposed argument compiles
	 * and a field ends up holding another view.
	 */
	protected MsgListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.Group groupHeader
		, androidx.constraintlayout.widget.ConstraintLayout clContent
		, androidx.constraintlayout.widget.ConstraintLayout toolBar
		, androidx.constraintlayout.widget.ConstraintLayout listLoading
		, androidx.constraintlayout.widget.ConstraintLayout list
		, ImageView mIvEmptyIcon
		, androidx.constraintlayout.widget.Group groupList
		, View sepline
		, androidx.recyclerview.widget.RecyclerView recycler
		, com.km.core.view.HSingTextXView hitMessageTip
		, android.widget.TextView mTvTitle
		, android.widget.TextView mTvCount
		, com.km.core.view.HSingTextXView mTvItemNick
		, com.km.core.view.HSingTextXView mTvItemSubtitle
		, android.widget.TextView mTvFooter
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.groupHeader = groupHeader;
		this.clContent = clContent;
		this.toolBar = toolBar;
		this. listLoading = listLoading;
		this.list = list;
		this.mIvEmptyIcon = mIvEmptyIcon;
		this.groupList = groupList;
		this.sepline = sepline;
		this.recycler = recycler;
		this.hitMessageTip = hitMessageTip;
		this.mTvTitle = mTvTitle;
		this.mTvCount = mTvCount;
		this.mTvItemNick = mTvItemNick;
		this.mTvItemSubtitle = mTvItemSubtitle;
		this.mTvFooter = mTvFooter;
	}
}
