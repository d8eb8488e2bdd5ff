/*
 * Drives a step-by-step tilt animation on a MyImageView, using messages it posts back to the
 * view's rotationHandler. Each message copies the view's current image matrix and passes the
 * current angle to applyRotation, as the first or second argument depending on rotateX, then may
 * post itself again. Message 1 resets the angle to zero and tilts up one degree per step until
 * getDegree(). Message 6 jumps to getDegree(), and message 3 comes back down two degrees per step,
 * then marks the animation done and fires the click callback unless the click was cancelled.
 */
package com.Sybero.Common;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ImageRotationHandler extends Handler {
    
    final MyImageView view;
    private Matrix matrix;
    
    /**
     * The current angle in degrees, shared across messages; a sequence must start with message 1
     * or 6 so that this value is set first.
     */
    private float progress = 0;
    
    ImageRotationHandler(MyImageView myimageview){
        super();
        matrix = new Matrix();
        view = myimageview;
    }
    
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        matrix.set(view.getImageMatrix());
        switch (msg.what) {
            case 1://recover degree = 0,progress = 0
                progress = 0;
                view.applyRotation(matrix,view.rotateX?progress:0, !view.rotateX?progress:0);
                view.rotationHandler.sendEmptyMessage(2); //send rotationMessage After recovry degree = 0 end
                break;
            case 2://positive rotation
                view.applyRotation(matrix,view.rotateX?progress:0, !view.rotateX?progress:0);
                progress += 1;
                // For example, with getDegree() of 10 the steps apply 0 through 9, and the
                // sequence stops once progress reaches 10.
                if(progress < view.getDegree()){
                    view.rotationHandler.sendEmptyMessage(2);
                }else{
                	view.animationDone = true;
                }
                break;
            case 3://negate rotation
                if(view.rotateX){
                    view.applyRotation(matrix,progress, 0);
                }else{
                    view.applyRotation(matrix,0, progress);
                }
                // The check comes before the decrement. From 10, the angles applied are 10, 8, 6,
                // 4, 2, 0 and then it is done; from 9 the last angle applied is -1.
                if(progress > 0){
                    view.rotationHandler.sendEmptyMessage(3);
                }else if(view.rotateX){
                		view.animationDone = true;
                        if (!view.clickCancelled)
                            if (view.clickListener != null) view.clickListener.onClick();
                }else{
                    view.animationDone = true;
                        if (!view.clickCancelled)
                            if (view.clickListener != null) view.clickListener.onClick();
                }
                progress -= 2;
                break;
            case 6: // negative degree rotation
                progress = view.getDegree();
                view.applyRotation(matrix,view.rotateX?progress:0, !view.rotateX?progress:0);
                view.rotationHandler.sendEmptyMessage(3); //send rotationMessage After recovry degree = 0
                break;
        }

    }

}
