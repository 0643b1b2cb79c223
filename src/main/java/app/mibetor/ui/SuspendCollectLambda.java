/*
 * Suspend lambda with six parameters that turns five values and a Continuation into one result
 * without ever suspending. invoke casts the five values to the types its branch expects, copies
 * them into a fresh instance built with that branch and the given continuation, and calls
 * invokeSuspend on it. invokeSuspend rethrows any failure carried in result, then packs the stored
 * fields back into an Object array in parameter order. Branch 2 differs: it unpacks a Triple and a
 * Pair into a Notices.
 */
package app.mibetor.ui;

import app.car.MibeTorSelection;
import app.car.ConnectionProgress;
import app.car.DrivingSettings;
import app.car.MediaInfo;
import app.car.TelemetrySnapshot;
import app.car.Trip;
import app.car.MibeTorTripSummary;
import app.car.VehicleState;
import app.car.Weather;
import app.vehicle.BatteryState;
import app.vehicle.EcoScore;
import app.vehicle.FuelLedger;
import app.vehicle.OverheatWatch;
import app.vehicle.SpeedCalibrationState;
import java.util.List;

public final class SuspendCollectLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
   /**
    * These five fields are scratch slots filled by invoke on the new instance. Which field holds
    * which value depends on the branch; for example, listOne holds a Triple in branch 2 and a List
    * elsewhere.
    */
   public Object sourceValue;
   public Object itemsValue;
   public Object listOne;
   public Object listTwo;
   public Object stateValue;
   public final int branch;

   public SuspendCollectLambda(int branch, kotlin.coroutines.Continuation continuation) {
      // The arity 6 passed to the superclass matches the six invoke parameters, the last of which
      // is the Continuation.
      super(6, continuation);
      this.branch = branch;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
      SuspendCollectLambda lambda;
      switch (this.branch) {
         case 0: {
            // Every branch requires the first five arguments to have exactly these types. A
            // mismatch throws ClassCastException before any instance is created.
            MibeTorTab event = (MibeTorTab)first;
            MibeTorSelection selection = (MibeTorSelection)second;
            TelemetrySnapshot telemetry = (TelemetrySnapshot)third;
            List list = (List)fourth;
            List otherList = (List)fifth;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)sixth;
            // A new instance is created on each call instead of storing into this, so repeated or
            // concurrent invocations of one lambda never share field values.
            lambda = new SuspendCollectLambda(0, continuation);
            lambda.sourceValue = event;
            lambda.itemsValue = selection;
            lambda.stateValue = telemetry;
            lambda.listOne = list;
            lambda.listTwo = otherList;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
         }
         case 1: {
            MibeTorTripSummary summary = (MibeTorTripSummary)first;
            List list = (List)second;
            List otherList = (List)third;
            List thirdList = (List)fourth;
            DrivingSettings settings = (DrivingSettings)fifth;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)sixth;
            lambda = new SuspendCollectLambda(1, continuation);
            lambda.sourceValue = summary;
            lambda.listOne = list;
            lambda.listTwo = otherList;
            lambda.itemsValue = thirdList;
            lambda.stateValue = settings;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
         }
         case 2: {
            String title = (String)first;
            ConnectionProgress progress = (ConnectionProgress)second;
            CheckupState status = (CheckupState)third;
            kotlin.Triple triple = (kotlin.Triple)fourth;
            kotlin.Pair pair = (kotlin.Pair)fifth;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)sixth;
            lambda = new SuspendCollectLambda(2, continuation);
            lambda.sourceValue = title;
            lambda.itemsValue = progress;
            lambda.stateValue = status;
            lambda.listOne = triple;
            lambda.listTwo = pair;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
         }
         case 3: {
            MediaInfo media = (MediaInfo)first;
            VehicleState vehicle = (VehicleState)second;
            DrivingSettings settings = (DrivingSettings)third;
            List list = (List)fourth;
            Trip trip = (Trip)fifth;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)sixth;
            lambda = new SuspendCollectLambda(3, continuation);
            lambda.sourceValue = media;
            lambda.itemsValue = vehicle;
            lambda.stateValue = settings;
            lambda.listOne = list;
            lambda.listTwo = trip;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
         }
         // Branch 4 and any other branch value land here, but the copy is built with branch 4, so
         // invokeSuspend decodes it as branch 4.
         default: {
            TelemetrySnapshot telemetry = (TelemetrySnapshot)first;
            MibeTorTripSummary summary = (MibeTorTripSummary)second;
            List list = (List)third;
            Weather weather = (Weather)fourth;
            List otherList = (List)fifth;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)sixth;
            lambda = new SuspendCollectLambda(4, continuation);
            // Branch 4 stores the telemetry in stateValue and the summary in sourceValue.
            // invokeSuspend reads them back so that the array starts with the telemetry.
            lambda.stateValue = telemetry;
            lambda.sourceValue = summary;
            lambda.listOne = list;
            lambda.itemsValue = weather;
            lambda.listTwo = otherList;
            return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int selected = this.branch;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended;
      switch (selected) {
         case 0:
            // throwOnFailure rethrows if result holds a failure. invoke always passes Unit, so on
            // that path it returns normally.
            suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            // The array lists the values in the order they entered invoke: tab, selection,
            // telemetry, then the two lists.
            return new Object[]{(MibeTorTab)this.sourceValue, (MibeTorSelection)this.itemsValue, (TelemetrySnapshot)this.stateValue, (List)this.listOne, (List)this.listTwo};
         case 1:
            suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            return new Object[]{(MibeTorTripSummary)this.sourceValue, (List)this.listOne, (List)this.listTwo, (List)this.itemsValue, (DrivingSettings)this.stateValue};
         case 2:
            suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            String title = (String)this.sourceValue;
            ConnectionProgress progress = (ConnectionProgress)this.itemsValue;
            CheckupState status = (CheckupState)this.stateValue;
            kotlin.Triple triple = (kotlin.Triple)this.listOne;
            kotlin.Pair pair = (kotlin.Pair)this.listTwo;
            // The Triple must hold FuelLedger, BatteryState and EcoScore in that order, and the
            // Pair must hold OverheatWatch then SpeedCalibrationState. A null triple or pair
            // throws NullPointerException.
            FuelLedger fuelLedger = (FuelLedger)triple.getFirst();
            BatteryState battery = (BatteryState)triple.getSecond();
            EcoScore ecoScore = (EcoScore)triple.getThird();
            OverheatWatch overheatWatch = (OverheatWatch)pair.getFirst();
            SpeedCalibrationState calibration = (SpeedCalibrationState)pair.getSecond();
            // Notices takes ecoScore last, after the values from the Pair, so its argument order
            // differs from the order of the Triple.
            return new Notices(title, progress, status, fuelLedger, battery, overheatWatch, calibration, ecoScore);
         case 3:
            suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            // Branch 3 keeps parameter order: media, vehicle state, settings, list, trip.
            return new Object[]{(MediaInfo)this.sourceValue, (VehicleState)this.itemsValue, (DrivingSettings)this.stateValue, (List)this.listOne, (Trip)this.listTwo};
         default:
            suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            return new Object[]{(TelemetrySnapshot)this.stateValue, (MibeTorTripSummary)this.sourceValue, (List)this.listOne, (Weather)this.itemsValue, (List)this.listTwo};
      }
   }
}
