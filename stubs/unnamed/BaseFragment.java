// Stand-in for AndroidX's Fragment.
package unnamed;

import android.os.Bundle;

public class BaseFragment {
  FragmentManager manager;

  /**
   * Empty here, unlike AndroidX's Fragment, whose onCreate restores saved child fragment state and
   * creates the child fragments.
   */
  public void onCreate(Bundle savedInstanceState) {}

  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {}

  public FragmentManager getParentManager() {
    if (manager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
    return manager;
  }
}
