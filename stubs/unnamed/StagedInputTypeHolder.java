// Stand-in for React Native's ReactEditText (its staged input type).
package unnamed;

public class StagedInputTypeHolder {
  private int stagedInputType;

  public int getStagedInputType() { return stagedInputType; }

  public void setStagedInputType(int type) { stagedInputType = type; }
}
