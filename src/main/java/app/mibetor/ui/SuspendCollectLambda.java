package app.mibetor.ui;

import app.car.MibeTorSelection;
import app.car.ConnectionProgress;
import app.car.DrivingSettings;
import app.car.MediaInfo;
import app.car.TelemetrySnapshot;
import app.car.Trip;
import app.car.TripSummary;
import app.car.VehicleState;
import app.car.Weather;
import app.vehicle.BatteryState;
import app.vehicle.EcoScore;
import app.vehicle.FuelLedger;
import app.vehicle.OverheatWatch;
import app.vehicle.SpeedCalibrationState;
import java.util.List;

/**
 * Combines five values into one result, with one shape per branch. The five Object fields are
 * untyped slots whose contents depend on branch, and their names do not describe what they hold in
 * every branch.
 */
public final class SuspendCollectLambda extends F3.i_2 implements M3.t_2 {
   public Object sourceValue;
   public Object itemsValue;
   public Object listOne;
   public Object listTwo;
   public Object stateValue;
   public final int branch;

   public SuspendCollectLambda(int branch, D3.d_2 continuation) {
      super(6, continuation);
      this.branch = branch;
   }

   /**
    * Takes five values plus the continuation. A fresh instance is built per call, so slots written
    * for one call are never shared with another call on this lambda. Branches above 3 are stored
    * as 4.
    */
   @Override
   public final Object d(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
      SuspendCollectLambda lambda;
      switch (this.branch) {
         case 0: {
            MibeTorEvent event = (MibeTorEvent)first;
            MibeTorSelection selection = (MibeTorSelection)second;
            TelemetrySnapshot telemetry = (TelemetrySnapshot)third;
            List list = (List)fourth;
            List otherList = (List)fifth;
            D3.d_2 continuation = (D3.d_2)sixth;
            lambda = new SuspendCollectLambda(0, continuation);
            lambda.sourceValue = event;
            lambda.itemsValue = selection;
            lambda.stateValue = telemetry;
            lambda.listOne = list;
            lambda.listTwo = otherList;
            return lambda.invokeSuspend(z3.B_2.a);
         }
         case 1: {
            TripSummary summary = (TripSummary)first;
            List list = (List)second;
            List otherList = (List)third;
            List thirdList = (List)fourth;
            DrivingSettings settings = (DrivingSettings)fifth;
            D3.d_2 continuation = (D3.d_2)sixth;
            lambda = new SuspendCollectLambda(1, continuation);
            lambda.sourceValue = summary;
            lambda.listOne = list;
            lambda.listTwo = otherList;
            // In this branch itemsValue holds the third list. invokeSuspend reads it back as the
            // fourth array element.
            lambda.itemsValue = thirdList;
            lambda.stateValue = settings;
            return lambda.invokeSuspend(z3.B_2.a);
         }
         case 2: {
            String title = (String)first;
            ConnectionProgress progress = (ConnectionProgress)second;
            ScanStatus status = (ScanStatus)third;
            z3.q_2 triple = (z3.q_2)fourth;
            z3.j pair = (z3.j)fifth;
            D3.d_2 continuation = (D3.d_2)sixth;
            lambda = new SuspendCollectLambda(2, continuation);
            lambda.sourceValue = title;
            lambda.itemsValue = progress;
            lambda.stateValue = status;
            lambda.listOne = triple;
            lambda.listTwo = pair;
            return lambda.invokeSuspend(z3.B_2.a);
         }
         case 3: {
            MediaInfo media = (MediaInfo)first;
            VehicleState vehicle = (VehicleState)second;
            DrivingSettings settings = (DrivingSettings)third;
            List list = (List)fourth;
            Trip trip = (Trip)fifth;
            D3.d_2 continuation = (D3.d_2)sixth;
            lambda = new SuspendCollectLambda(3, continuation);
            lambda.sourceValue = media;
            lambda.itemsValue = vehicle;
            lambda.stateValue = settings;
            lambda.listOne = list;
            lambda.listTwo = trip;
            return lambda.invokeSuspend(z3.B_2.a);
         }
         default: {
            TelemetrySnapshot telemetry = (TelemetrySnapshot)first;
            TripSummary summary = (TripSummary)second;
            List list = (List)third;
            Weather weather = (Weather)fourth;
            List otherList = (List)fifth;
            D3.d_2 continuation = (D3.d_2)sixth;
            lambda = new SuspendCollectLambda(4, continuation);
            // Slots are assigned differently here: telemetry goes in stateValue and the summary in
            // sourceValue. invokeSuspend restores the argument order.
            lambda.stateValue = telemetry;
            lambda.sourceValue = summary;
            lambda.listOne = list;
            lambda.itemsValue = weather;
            lambda.listTwo = otherList;
            return lambda.invokeSuspend(z3.B_2.a);
         }
      }
   }

   /**
    * Rebuilds the combined value from the slots filled in d. Each case must cast a slot to the
    * type its matching d case stored, or the cast fails here.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      int selected = this.branch;
      E3.a_2 suspended;
      switch (selected) {
         case 0:
            suspended = E3.a_2.COROUTINE_SUSPENDED;
            z3.n_2.c(result);
            // Array order matches the argument order of d: event, selection, telemetry, then the
            // two lists.
            return new Object[]{(MibeTorEvent)this.sourceValue, (MibeTorSelection)this.itemsValue, (TelemetrySnapshot)this.stateValue, (List)this.listOne, (List)this.listTwo};
         case 1:
            suspended = E3.a_2.COROUTINE_SUSPENDED;
            z3.n_2.c(result);
            return new Object[]{(TripSummary)this.sourceValue, (List)this.listOne, (List)this.listTwo, (List)this.itemsValue, (DrivingSettings)this.stateValue};
         case 2:
            suspended = E3.a_2.COROUTINE_SUSPENDED;
            z3.n_2.c(result);
            String title = (String)this.sourceValue;
            ConnectionProgress progress = (ConnectionProgress)this.itemsValue;
            ScanStatus status = (ScanStatus)this.stateValue;
            z3.q_2 triple = (z3.q_2)this.listOne;
            z3.j pair = (z3.j)this.listTwo;
            // The triple's d, e and f components and the pair's d and e components are read as
            // these types, so producers must emit them in exactly this order.
            FuelLedger fuelLedger = (FuelLedger)triple.d;
            BatteryState battery = (BatteryState)triple.e;
            EcoScore ecoScore = (EcoScore)triple.f;
            OverheatWatch overheatWatch = (OverheatWatch)pair.d;
            SpeedCalibrationState calibration = (SpeedCalibrationState)pair.e;
            // Constructor order differs from the unpack order: overheatWatch and calibration come
            // before ecoScore.
            return new Notices(title, progress, status, fuelLedger, battery, overheatWatch, calibration, ecoScore);
         case 3:
            suspended = E3.a_2.COROUTINE_SUSPENDED;
            z3.n_2.c(result);
            return new Object[]{(MediaInfo)this.sourceValue, (VehicleState)this.itemsValue, (DrivingSettings)this.stateValue, (List)this.listOne, (Trip)this.listTwo};
         default:
            suspended = E3.a_2.COROUTINE_SUSPENDED;
            z3.n_2.c(result);
            return new Object[]{(TelemetrySnapshot)this.stateValue, (TripSummary)this.sourceValue, (List)this.listOne, (Weather)this.itemsValue, (List)this.listTwo};
      }
   }
}
