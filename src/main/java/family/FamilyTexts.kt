package family

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.km.core.R
import app.navigation.getString

/**
 * 家族文案显示类
 */
object FamilyTexts {

    /** 家族描述文本 */
    val familyDescContent: @Composable () -> Unit = {
        Text(
            text = getString(R.string.family_desc)
        )
    }
    
    /** 请输入文本 */
    val pleaseInputContent: @Composable () -> Unit = {
        Text(
            text = getString(R.string.please_input)
        )
    }
    
    /** 家族管理文本 */
    val familyManagementContent: @Composable () -> Unit = {
        Text(
            text = getString(R.string.family_management)
        )
    }
}
