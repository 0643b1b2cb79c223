package app.work

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.TaskExecutor

// Builds the system job scheduler and the constraint-based scheduler.
val CREATE_SCHEDULERS: (Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor) -> List<e2.h_2> =
    { context, configuration, taskExecutor, workDatabase, trackers, processor ->
        val systemJobScheduler = h2.b_2(context, workDatabase, configuration)
        n2.m_2.a(context, SystemJobService::class.java, true)
        d2.q_2.d().a(e2.k_2.a, "Created SystemJobScheduler and enabled SystemJobService")
        listOf(
            systemJobScheduler,
            f2.c_2(context, configuration, trackers, processor, m2.m_2(processor, taskExecutor), taskExecutor),
        )
    }
