/*
 * Shows up to three card images and one type image from a layout inflated in the constructor.
 * setCards splits each array entry on ':' and builds drawable names from the parts. It looks those
 * names up in the app's resources, then clears any slot the array does not fill.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Music3NoticeCardView extends ConstraintLayout {

	private JSONArray cardData;
	private List<ImageView> cardViews;
	private int cardType;
	private ImageView cardTypeView;

	/**
	 * getIdentifier returns 0 when no drawable has the built name, and a resource of 0 leaves the
	 * view without that image.
	 */
	private int getCardIcon(String name) {
		return App.getInstance().getResources().getIdentifier("ic_card_"+name, "drawable", App.getInstance().getPackageName());
	}

	// Suits "a" and "c" use the blue images, the rest red
	private int getCardColorIcon(String color, String number) {
		String _color = "red";
		if(color.equalsIgnoreCase("a") || color.equalsIgnoreCase("c")){
			_color = "blue";
		}
		return App.getInstance().getResources().getIdentifier("ic_card_"+_color+number, "drawable", App.getInstance().getPackageName());
	}

	private int getCardTypeIcon(int type) {
		return App.getInstance().getResources().getIdentifier("ic_card_type"+type, "drawable", App.getInstance().getPackageName());
	}

	public Music3NoticeCardView(Context context) {
		this(context, null);
	}

	public Music3NoticeCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_music3_notice_card, this);
		cardViews = new ArrayList<>();
		cardViews.add((ImageView) findViewById(R.id.iv_card1));
		cardViews.add((ImageView) findViewById(R.id.iv_card2));
		cardViews.add((ImageView) findViewById(R.id.iv_card3));
		cardTypeView = (ImageView) findViewById(R.id.iv_card_type);
	}

	public void setCards(JSONArray c, int type) {
		cardData = c;
		cardType = type;
		cardTypeView.setBackgroundResource(getCardTypeIcon(type));
		// Entries past the third are ignored. For example, "a:5" sets background ic_card_a and
		// image ic_card_blue5, and "b:12" gives ic_card_b and ic_card_red12. An entry without ':'
		// makes cardText[1] throw.
		for(int i = 0; i < cardData.length() && i < cardViews.size(); i++) {
			String[] cardText = cardData.opt(i).toString().split(":");
			cardViews.get(i).setBackgroundResource(getCardIcon(cardText[0]));
			cardViews.get(i).setImageResource(getCardColorIcon(cardText[0], cardText[1]));
		}
		// With fewer than three entries, the remaining slots get resource 0, which clears both
		// layers; with three or more, this loop does nothing.
		for(int i = cardData.length(); i < cardViews.size(); i++) {
			cardViews.get(i).setBackgroundResource(0);
			cardViews.get(i).setImageResource(0);
		}
	}
}
