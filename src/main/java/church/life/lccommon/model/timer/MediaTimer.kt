package church.life.lccommon.model.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaTimer(var executionBlock: (Int) -> Unit) {
    private var elapsedTime: Int = 0
    private var job: Job? = null

    // Reports the elapsed seconds at 30 seconds and then every full minute.
    private fun updateTime() {
        // The zero check matters because 0 % 60 == 0 would otherwise report immediately.
        if (elapsedTime != 0 && (elapsedTime == 30 || elapsedTime % 60 == 0)) {
            // Runs on a Dispatchers.Default thread, not the caller's.
            executionBlock(elapsedTime)
        }
    }

    fun start() {
        // Cancel any existing job to ensure only one is running.
        job?.cancel()
        // elapsedTime is not reset, so restarting after stop() continues the count.
        job = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                updateTime()
                delay(1000L) // Delay for 1 second.
                elapsedTime++
            }
        }
    }

    fun stop() {
        // Cancel the job when stopping the timer.
        job?.cancel()
        job = null
    }
}
