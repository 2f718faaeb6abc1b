package app.bridge

import logging.UsageCounter

/** Runs once a usage batch is sent: records that send's elapsedRealtime as the counter's last log time. */
class UsageLogListener(private val counter: UsageCounter, private val elapsedRealtime: Long, kind: Int) : Runnable {
    override fun run() = counter.lastLogTime.set(elapsedRealtime)
}
