package com.km.core.function.family.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exitdialog.FamilyPanel

object FamilyMenuContent {
    /**
     * The small label drawn beside a recommended family's name; it shows the tag's own name
     * (NEW, HOT) on the family palette's first colour.
     */
    @Composable
    fun drawTag(modifier: Modifier = Modifier, fTag: FamilyPanel.RecommendTag) {
        Text(
            text = fTag.name,
            modifier = modifier
                .background(FamilyPanel.colors[0], RoundedCornerShape(50))
                .padding(horizontal = 4.dp),
            style = FamilyPanel.textStyles[0],
        )
    }
}
