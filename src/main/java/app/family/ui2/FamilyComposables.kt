/*
 * Holds reusable parameterless composable lambdas that can be passed wherever a slot expects
 * content. Each one renders a single localized string resource as a plain Text.
 */
package app.family.ui2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.km.core.R
import app.navigation.stringResource

object FamilyComposables {
    val successHintContent: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.create_family_success_hint))
    }

    val kindTipsContent: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.kind_tips))
    }
    val createFamilyContent: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.create_family))
    }
    /**
     * Renders the same create_family string as createFamilyContent, through a separate property.
     */
    val createFamilyAltContent: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.create_family))
    }
}
