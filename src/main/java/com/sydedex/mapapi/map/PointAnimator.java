/*
 * Moves the map centre from its current position to a target through a MoveTask. The task reports
 * each position through onArrived and completion through onFinished. Each reported point becomes
 * the controller's centre. On finish, the stored state is cleared first, then any pending Message
 * is sent to its Handler and the callback is run.
 */
package com.sydedex.mapapi.map;

import android.os.Handler;
import android.os.Message;

import com.sydedex.mapapi.core.GeoPoint;

public class PointAnimator implements MoveCallback {
   final MapController controller;
   private MoveTask moveTask;
   private Message pendingMessage;
   private Runnable pendingCallback;

   PointAnimator(MapController controller) {
      this.controller = controller;
      this.moveTask = null;
      this.pendingMessage = null;
      this.pendingCallback = null;
   }

   public final void moveTo(GeoPoint target, Runnable callback) {
      // Any running move is stopped before the new task replaces it.
      this.cancel();
      this.moveTask = new MoveTask(this.controller.mapContext.viewHolder.getCenter(), target, this);
      this.pendingMessage = null;
      this.pendingCallback = callback;
      this.moveTask.start();
   }

   public final void cancel() {
      if(this.moveTask != null) {
         this.moveTask.stop();
      }

   }

   @Override
   public final void onArrived(GeoPoint point) {
      long longitude = point.longitudeE6;
      long latitude = point.latitudeE6;
      // If either coordinate equals Long.MIN_VALUE, the point goes through
      // MapProjector.fromProjected before it is set as the centre.
      if(longitude != -9223372036854775808L && latitude != -9223372036854775808L) {
         this.controller.setCenter(point);
      } else {
         GeoPoint converted = MapProjector.fromProjected(point);
         this.controller.setCenter(converted);
      }

   }

   @Override
   public final void onFinished() {
      Message pending = this.pendingMessage;
      Runnable callback = this.pendingCallback;
      // State is cleared before callbacks so a new move started inside them is kept.
      this.moveTask = null;
      this.pendingMessage = null;
      this.pendingCallback = null;

      if(pending != null) {
         Handler target = pending.getTarget();
         Message message = pending;
         target.sendMessage(message);
      }

      if(callback != null) {
         callback.run();
      }
   }
}
