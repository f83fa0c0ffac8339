package top.drararen.blackboxa.view.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lorrarel.app.ota.coordinator.UpdateCoordinator
import top.drararen.blackboxa.util.LocaleManager

/**
 * Base of the app's screens: each opens in the saved language, and one left open in the
 * background is rebuilt in the new language when the user comes back to it; each can host the
 * update sheet.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var appliedLanguage: String? = null

    override fun attachBaseContext(newBase: Context) {
        appliedLanguage = LocaleManager.getLanguage(newBase)
        super.attachBaseContext(LocaleManager.applyLanguage(newBase))
    }

    override fun onResume() {
        super.onResume()
        if (appliedLanguage != LocaleManager.getLanguage(this)) recreate()
        // The update sheet's install-permission round trip and the Play flow resume here.
        UpdateCoordinator.getInstance(this).onActivityResume(this)
    }
}
