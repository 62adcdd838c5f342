/*
 * Holds reusable, stateless composable lambdas for the profile-editing screens, most of which
 * render one localized string through stringResource. Because the string is looked up each time a
 * lambda composes, the text follows the current resources and locale. Field labels keep the
 * default alignment, while hint and input prompts are set to TextAlign.End. Several pairs (such as
 * LikeType and LikeTypeAlt) render the same resource as separate instances. ContentSlot wraps
 * another lambda in SettingRow, and EmptySlot emits nothing.
 */
package app.login.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.km.solrivo.R
import widget.SettingRow

/**
 * 资料编辑相关页面使用的可组合内容单例对象
 */
object ProfileComposables {
    /**
     * The saving message is the only text here that is centered rather than start- or end-aligned.
     */
    val SavingText: @Composable () -> Unit = {
        Text(stringResource(R.string.saving), textAlign = TextAlign.Center)
    }

    /**
     * Uses the same core_out_status resource as CoreOutStatus, with default alignment. The
     * end-aligned prompt for that field is CoreHintOutStatus, which uses core_hint_out_status.
     */
    val CoreOutStatusHint: @Composable () -> Unit = {
        Text(stringResource(R.string.core_out_status))
    }

    val LikeType: @Composable () -> Unit = {
        Text(stringResource(R.string.like_type))
    }

    /**
     * End alignment pushes prompt text to the trailing edge, so it sits opposite the start-aligned
     * label when the two share a row.
     */
    val CoreHintOutStatus: @Composable () -> Unit = {
        Text(stringResource(R.string.core_hint_out_status), textAlign = TextAlign.End)
    }

    val LikeFeatures: @Composable () -> Unit = {
        Text(stringResource(R.string.like_features))
    }

    val MyBodyShapeAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.my_body_shape))
    }

    val UserPageEditData: @Composable () -> Unit = {
        Text(stringResource(R.string.user_page_edit_data))
    }

    val HintMyBodyShape: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_body_shape), textAlign = TextAlign.End)
    }

    val UserPagePendant: @Composable () -> Unit = {
        Text(stringResource(R.string.user_page_pendant))
    }

    val MyFeaturesAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.my_features))
    }

    /**
     * Passes UserPagePendant to SettingRow as its title. The property is read only when this
     * lambda runs, after the object has finished initializing, so the declaration order of the two
     * fields does not matter.
     */
    val ContentSlot: @Composable () -> Unit = {
        SettingRow(title = UserPagePendant)
    }

    val HintMyFeatures: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_features), textAlign = TextAlign.End)
    }

    val UserPageMyPhoto: @Composable () -> Unit = {
        Text(stringResource(R.string.user_page_my_photo))
    }

    val MyHobby: @Composable () -> Unit = {
        Text(stringResource(R.string.my_hobby))
    }

    /**
     * Emits no UI at all. Supply it where a composable parameter needs a value but nothing should
     * be drawn.
     */
    val EmptySlot: @Composable () -> Unit = {
    }

    val MyAttributes: @Composable () -> Unit = {
        Text(stringResource(R.string.my_attributes))
    }

    val MyNick: @Composable () -> Unit = {
        Text(stringResource(R.string.my_nick))
    }

    val HintMyHobby: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_hobby), textAlign = TextAlign.End)
    }

    val LoginNickInput: @Composable () -> Unit = {
        Text(stringResource(R.string.login_nick_input))
    }

    val MyLikeTypeAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.my_like_type))
    }

    val CoreSignature: @Composable () -> Unit = {
        Text(stringResource(R.string.core_signature))
    }

    val HintMyLikeType: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_like_type), textAlign = TextAlign.End)
    }

    val CoreNick: @Composable () -> Unit = {
        Text(stringResource(R.string.core_nick))
    }

    /**
     * Renders the same like_type string as LikeType. Editing one of these lambdas leaves the other
     * unchanged.
     */
    val LikeTypeAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.like_type))
    }

    val CoreInputSignature: @Composable () -> Unit = {
        Text(stringResource(R.string.core_input_signature), textAlign = TextAlign.End)
    }

    /**
     * Reads hint_my_like_type2, a different resource from the hint_my_like_type string that
     * HintMyLikeType and HintMyLikeTypeAlt both use.
     */
    val HintMyLikeType2: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_like_type2), textAlign = TextAlign.End)
    }

    val MyAttributesAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.my_attributes))
    }

    val LikeFeaturesAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.like_features))
    }

    val HintMyAttributes: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_attributes), textAlign = TextAlign.End)
    }

    val HintMyLikeTypeAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.hint_my_like_type), textAlign = TextAlign.End)
    }

    val LoginHeightAndWeight: @Composable () -> Unit = {
        Text(stringResource(R.string.login_height_and_weight))
    }

    val MyHobbyAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.my_hobby))
    }

    val LoginHeightAndWeightInput: @Composable () -> Unit = {
        Text(stringResource(R.string.login_height_and_weight_input), textAlign = TextAlign.End)
    }

    val CoreCareer: @Composable () -> Unit = {
        Text(stringResource(R.string.core_career))
    }

    val LoginBirthdayTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.login_birthday_title))
    }

    val CoreOutStatus: @Composable () -> Unit = {
        Text(stringResource(R.string.core_out_status))
    }

    /**
     * The resource is login_birthday_input, not a name matching the property. Its end alignment
     * pairs it with the LoginBirthdayTitle label.
     */
    val BirthdayInput: @Composable () -> Unit = {
        Text(stringResource(R.string.login_birthday_input), textAlign = TextAlign.End)
    }

    val MyBodyShape: @Composable () -> Unit = {
        Text(stringResource(R.string.my_body_shape))
    }

    val CoreMyHomeland: @Composable () -> Unit = {
        Text(stringResource(R.string.core_my_homeland))
    }

    val MyFeatures: @Composable () -> Unit = {
        Text(stringResource(R.string.my_features))
    }

    val CoreSelectMyHomeland: @Composable () -> Unit = {
        Text(stringResource(R.string.core_select_my_homeland), textAlign = TextAlign.End)
    }

    val MyLikeType: @Composable () -> Unit = {
        Text(stringResource(R.string.my_like_type))
    }

    val CoreMyCareer: @Composable () -> Unit = {
        Text(stringResource(R.string.core_my_career))
    }

    val CoreLoveStatus: @Composable () -> Unit = {
        Text(stringResource(R.string.core_love_status))
    }

    val CoreSelectMyCareer: @Composable () -> Unit = {
        Text(stringResource(R.string.core_select_my_career), textAlign = TextAlign.End)
    }

    val CoreLoveStatusAlt: @Composable () -> Unit = {
        Text(stringResource(R.string.core_love_status))
    }

    /**
     * Acts as the end-aligned prompt for the love-status field, whose label is rendered by both
     * CoreLoveStatus and CoreLoveStatusAlt.
     */
    val CoreSelectLoveStatus: @Composable () -> Unit = {
        Text(stringResource(R.string.core_select_love_status), textAlign = TextAlign.End)
    }

}
