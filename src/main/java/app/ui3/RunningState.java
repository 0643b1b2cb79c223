/*
 * A value object for a running ReportState, holding the seconds left and a change count. Equality,
 * hashing and the text form are all based on those two ints.
 */
package app.ui3;

public final class RunningState implements ReportState {
    public final int secondsLeft;
    public final int changes;

    public RunningState(int i, int j) {
        secondsLeft = i;
        changes = j;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean flag = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunningState)) {
            return false;
        }
        obj = (RunningState)obj;
        if (secondsLeft != ((RunningState) (obj)).secondsLeft) {
            return false;
        }
        if (changes != ((RunningState) (obj)).changes) {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        // Example: secondsLeft 10 and changes 3 give 10 * 31 + 3 = 313, so equal objects always
        // hash alike.
        return secondsLeft * 31 + changes;
    }

    @Override
    public final String toString() {
        return (new StringBuilder("Running(secondsLeft=")).append(secondsLeft).append(", changes=").append(changes).append(')').toString();
    }
}
