package top.drararen.blackboxa.view.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import top.drararen.blackboxa.util.LocaleManager

/**
 * Base of the app's screens: each opens in the saved language.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.applyLanguage(newBase))
    }
}
