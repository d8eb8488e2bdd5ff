/*
 * Runs a press-and-release scale animation on a MyImageView through messages posted back to the
 * view's scaleHandler. Message 1 shrinks and message 6 restores, and each then runs five more
 * scale steps through message 2, starting from the view's current image matrix. The view's
 * animationDone flag keeps the two from overlapping: a request that arrives during an animation
 * posts itself again until that animation ends. Only the end of a restore can fire the click
 * callback, and only when the click was not cancelled.
 */
package com.Sybero.Common;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ImageScaleHandler extends Handler {
    
    private float scale;
    private Matrix matrix;
    /**
     * Counts message-2 steps; it is reset to 0 by messages 1 and 6, and the run stops after the
     * step where it equals 4.
     */
    int step = 0;
    
    final MyImageView view;
    
    ImageScaleHandler(MyImageView myimageview){
        super();
        matrix = new Matrix();
        view = myimageview;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        matrix.set(view.getImageMatrix());
        switch (msg.what) {
            case 1:
                // A scale-down starts only when no animation is running; otherwise the request
                // waits for it to finish, as message 6 does.
                if(view.animationDone){
                    view.animationDone = false;
                    view.scaledDown = true;// suppresses the click when this animation ends
                    step = 0;
                    // The fourth root of scaleFactor; for example, scaleFactor 16 gives 2.0,
                    // applied once here and then five more times through message 2 (steps 0 to 4).
                    scale = (float)Math.sqrt((Math.sqrt(view.scaleFactor)));
                    view.applyScale(matrix, scale);
                    view.scaleHandler.sendEmptyMessage(2);
                } else {
                    view.scaleHandler.sendEmptyMessage(1);
                }
                break;
            case 2:
                view.applyScale(matrix, scale);
                if (step < 4) {
                    view.scaleHandler.sendEmptyMessage(2);
                } else {
                    view.animationDone = true;
                    if (!view.scaledDown)
                        if (!view.clickCancelled)
                            if (view.clickListener != null) view.clickListener.onClick();
                }
                step++;
                break;
            case 6:
                // wait until the running animation has finished
                if(!view.animationDone){
                    view.scaleHandler.sendEmptyMessage(6);
                    break;
                }else{
                    view.animationDone = false;
                }
                step = 0;
                // The fourth root of 1/scaleFactor is the inverse of one shrink step; for example,
                // scaleFactor 16 gives 0.5.
                scale = (float)Math.sqrt((Math.sqrt(1/view.scaleFactor)));
                view.applyScale(matrix, scale);
                view.scaleHandler.sendEmptyMessage(2);
                
                // This is cleared after message 2 is posted but before that message is handled, so
                // the restore's final step sees false and may fire the click.
                view.scaledDown = false;
                break;
        }
    }

}
