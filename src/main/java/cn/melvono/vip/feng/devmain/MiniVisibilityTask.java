/*
 * Runnable posted by setMiniVisible; because devMini is checked when it runs, a visibility set
 * before loadMiniDev is dropped.
 */
package cn.melvono.vip.feng.devmain;

final class MiniVisibilityTask
  implements Runnable
{
  private final int visibility;
  final DevInstance instance;

  MiniVisibilityTask(DevInstance instance, int visibility)
  {
    this.instance = instance;
    this.visibility = visibility;
  }

  public final void run()
  {
    if (this.instance.devMini != null)
      this.instance.devMini.setVisibility(this.visibility);
  }
}
