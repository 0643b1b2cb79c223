package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

// Creates the segment with the given id that follows prev.
internal val SegmentFactory: (Long, SemaphoreSegment?) -> SemaphoreSegment =
    { id, prev -> SemaphoreSegment(id, prev, 0) }
