/*
 * Lazily created singleton. It preloads popup ads by executing a PopupAdTask when it is
 * constructed, and shows the queued ads on request.
 */
package cn.melvono.vip.feng.popup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class PopupManager
{
  private static PopupManager instance = null;
  private Context context;
  private PopupAdTask task = null;
  
  private PopupManager(Context context)
  {
    this.context = context;
    task = new PopupAdTask(context);
    task.execute(new Void[0]); // preload popups
  }

  public static PopupManager getInstance(Context context)
  {
    if (instance == null)
      instance = new PopupManager(context);
    return instance;
  }

  public void dismiss()
  {
    if (task.getDialog() != null)
      task.getDialog().dismiss();
  }

  public void show(Activity activity)
  {
    if (task.getPopupCount() > 0)
    {
      task.show(activity);
    }
    else if (task.getPopupCount() <= 0 && task.getStatus() == AsyncTask.Status.FINISHED) {
      task.show(activity);
      task = new PopupAdTask(this.context);
      task.execute(new Void[0]);
    }
  }
}
