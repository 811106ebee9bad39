package com.lorvaria.cleaner.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Timer {
    /** Ticks once a second in [scope], with the seconds left (seconds-1 down to 0); [onCancel] if cancelled first. */
    fun countDown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onCancel: () -> Unit): Job =
        scope.launch {
            try {
                for (left in seconds - 1 downTo 0) {
                    delay(1000)
                    onTick(left)
                }
            } catch (e: CancellationException) {
                onCancel()
                throw e
            }
        }
}
