package top.drararen.blackboxa.view.main

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import top.drararen.blackboxa.databinding.ActivityMainBinding

// Inflates the binding through its static inflate(LayoutInflater) method.
internal fun Activity.inflateActivityMainBinding(): ViewBinding =
    ActivityMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as ActivityMainBinding
