// Stand-in for AndroidX's BackStackRecord.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransactionRecord {
  private final FragmentManager manager;
  private final List<BaseFragment> removes = new ArrayList<>();

  public FragmentTransactionRecord(FragmentManager m) { manager = m; }

  public FragmentTransactionRecord remove(BaseFragment f) { removes.add(f); return this; }

  // commitInternal: enqueued on the manager; -1 as no back-stack entry is added.
  public int commit(boolean allowStateLoss, boolean enqueue) {
    manager.pendingRemoves.addAll(removes);
    return -1;
  }
}
