/*
 * Runnable posted by setInterVisible; because devInter is checked at run time, a visibility set
 * before loadInterDev is dropped rather than kept.
 */
package cn.melvono.vip.feng.devmain;

final class InterVisibilityTask
  implements Runnable
{
  private final int visibility;
  final DevInstance instance;

  InterVisibilityTask(DevInstance instance, int visibility)
  {
    this.instance = instance;
    this.visibility = visibility;
  }

  public final void run()
  {
    if (this.instance.devInter != null)
      this.instance.devInter.setVisibility(this.visibility);
  }
}
