package top.drararen.blackboxa.view.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import top.drararen.blackboxa.util.LocaleManager

/**
 * Base of the app's screens: each opens in the saved language, and one left open in the
 * background is rebuilt in the new language when the user comes back to it.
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
    }
}
