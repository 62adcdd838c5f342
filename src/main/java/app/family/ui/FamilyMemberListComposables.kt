/*
 * Holds a composable lambda that shows the family member list string as Text.
 */
package app.family.ui

import androidx.compose.runtime.Composable
import app.navigation.stringResource
import com.km.core.R
import androidx.compose.material3.Text

object FamilyMemberListComposables {
    val familyMemberListContent: @Composable () -> Unit = {
        Text(stringResource(R.string.family_member_list))
    }
}
