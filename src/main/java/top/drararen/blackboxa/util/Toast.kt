package top.drararen.blackboxa.util

import android.content.Context
import android.widget.Toast
import top.drararen.blackboxa.app.App

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun toast(message: String) = App.context.toast(message)

@JvmName("toastIn")
fun toast(context: Context, message: String) = context.toast(message)
