package app.ui3

import android.app.Activity

/** An action on an activity; [kind] 6 (the navigation sheet's choice made) closes it. */
class ActivityCallback(val kind: Int, val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
