/*
 * Runs queued map animations one after another: when one ends, the next Animation in the queue
 * starts on the map's animation view. When the queue is empty, the handler stops running, gestures
 * are re-enabled and the map's callbacks are told of a change.
 */
package com.sydedex.mapapi.map;

import android.view.animation.Animation;

import java.util.LinkedList;

class AnimationHandler implements Animation.AnimationListener {
   final MapController owner;
   /**
    * Animations waiting to run, removed from the head as each one ends.
    */
   LinkedList pending;
   boolean running;
   MapAnimation animation = null;

   public AnimationHandler(MapController controller) {
      this.owner = controller;
      this.pending = new LinkedList();
      this.running = false;
      this.animation = null;
      this.animation = new MapAnimation(controller.mapContext.viewHolder.mapView, this);
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      MapView mapView = this.owner.mapContext.viewHolder.mapView;
      if(this.pending.size() == 0) {
         this.running = false;
         mapView.gestures.setEnabled(true);
         this.owner.mapContext.callbacks.notifyChanged();
      } else {
         Animation next = (Animation)this.pending.remove();
         mapView.animationView.startAnimation(next);
      }
   }
}
