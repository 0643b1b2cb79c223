package app.adapter

import app.car.ObdLinkInfo
import app.obd.AdapterChip
import app.obd.PidBatcher

/**
 * What the link screen shows of the adapter: its chip (known copy, STN), the protocol found, whether
 * the bus is slow (not CAN), the last batch's reply time and whether PIDs are read together.
 */
internal fun linkLabel(batcher: PidBatcher, chip: AdapterChip?): ObdLinkInfo {
    val protocol = batcher.ecuInfo
    val support = batcher.support
    return ObdLinkInfo(
        chip?.name,
        chip?.knownCopy == true,
        false,
        chip?.stn == true,
        protocol?.name,
        protocol?.usesCan == false,
        batcher.queryMs.toInt(),
        batcher.supported == true && support?.ecuCount == 1,
        support?.countPidsWithoutBlockMarkers,
    )
}
