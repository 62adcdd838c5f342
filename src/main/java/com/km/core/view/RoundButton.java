/*
 * Material button that sets its letter spacing to 0.05 em in both constructors, so buttons built
 * in code and from XML match.
 */
package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public final class RoundButton extends MaterialButton {
   public RoundButton(Context context) {
      super(context);
      this.setLetterSpacing(0.05F);
   }

   public RoundButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setLetterSpacing(0.05F);
   }
}
