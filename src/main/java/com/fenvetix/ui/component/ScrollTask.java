/*
 * Runs the grid's periodic tick, reposting itself on the grid's handler every 25 ms. During a drag
 * it auto-scrolls 20 px per tick when the finger's last y is within half a cell of the top or
 * bottom. Otherwise, after release, it applies the decaying fling velocity. Each tick then calls
 * handleScroll(0) to clamp or spring back, and relayouts if anything moved.
 */
package com.fenvetix.ui.component;

class ScrollTask implements Runnable {

    final DraggableGridView grid;


    ScrollTask(DraggableGridView grid) {
        this.grid = grid;
    }


    @Override
    public void run() {
        grid.autoScrolling = false;
        if (grid.dragPosition != -1) { // 拖动,自动滚动
            int drawingRect = grid.downY;
            int top = grid.itemHeight / 2;
            int bottom = grid.getBottom() - grid.getTop() - grid.itemHeight / 2;
            if (drawingRect < top && grid.scrollOffset > 0) {
                grid.subtractScrollOffset(20);
                grid.autoScrolling = true;
            } else if (drawingRect > bottom) {
                if (grid.scrollOffset < grid.getMaxScroll()) {
                    grid.addScrollOffset(20);
                    grid.autoScrolling = true;
                }
            }
        } else if (grid.scrollVelocity != 0 && !grid.touching) {
            // 松手
            grid.addScrollOffset((int) grid.scrollVelocity);
            // Decays by 10% per tick, e.g. 30, 27, 24.3, until it drops under 0.25.
            grid.scrollVelocity *= 0.9;
            if (Math.abs(grid.scrollVelocity) < 0.25) {
                grid.scrollVelocity = 0;
            }
            grid.needsLayout = true;
        }

        grid.handleScroll(0);

        if (grid.needsLayout) {
            grid.onLayout(false, grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        }

        grid.handler.postDelayed(this, 25);
    }
}
