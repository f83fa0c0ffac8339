/*
 * Collects home screen UI effects and shows each ShowToast message as a toast on the activity;
 * other effects are dropped.
 */
package top.drararen.blackboxa.view.main

import kotlinx.coroutines.flow.FlowCollector
import top.drararen.blackboxa.presentation.home.HomeUiEffect
import top.drararen.blackboxa.util.toast

internal class HomeEffectCollector(private val activity: MainActivity) : FlowCollector<HomeUiEffect> {
    override suspend fun emit(value: HomeUiEffect) {
        if (value is HomeUiEffect.ShowToast) {
            activity.toast(value.message)
        }
    }
}
