// Stand-in for AndroidX's FragmentManager: holds fragments, runs queued transactions on its next pass.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
  public final List<BaseFragment> fragments = new ArrayList<>();
  final List<BaseFragment> pendingRemoves = new ArrayList<>();

  public void add(BaseFragment f) {
    f.manager = this;
    fragments.add(f);
    f.onCreate(null);
  }

  public void executePendingTransactions() {
    for (BaseFragment f : pendingRemoves) { fragments.remove(f); f.manager = null; }
    pendingRemoves.clear();
  }
}
