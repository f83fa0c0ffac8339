package top.drararen.blackboxa.view.main

import android.app.Activity
import top.drararen.blackboxa.databinding.ActivityMainBinding

// Inflates the binding through its static inflate(LayoutInflater) method.
internal fun Activity.inflateActivityMainBinding(): ActivityMainBinding =
    ActivityMainBinding.inflate(layoutInflater)
