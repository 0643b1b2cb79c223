/*
 * Carries the resumed result and a label between calls to GhostCarRepository.loadGhostCar. When
 * resumed, it calls that method again with itself as the last argument.
 */
package app.dashboard;

public final class SuspendContinuation extends F3.c_2 {
   public Object result;
   public int label;
   public final GhostCarRepository repository;

   public SuspendContinuation(GhostCarRepository repository, F3.c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the continuation as resumed before re-entering the suspend call
      this.label |= Integer.MIN_VALUE;
      // Passes null as the first argument and this object last, so the stored result and label
      // travel with the repeated call.
      return this.repository.loadGhostCar(null, this);
   }
}
